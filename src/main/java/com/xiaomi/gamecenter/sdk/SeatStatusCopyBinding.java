/*
 * Binds one Seat.SeatStatus to a seat view with the same nine widget fields and the same setter as
 * SeatStatusBinding. The two classes are separate types with no shared parent other than
 * ViewDataBinding, so a reference of one type cannot hold the other. The constructor fixes each
 * view in a public final field.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;

public abstract class SeatStatusCopyBinding extends ViewDataBinding {
  public final SVGAImageView svgaView;

  public final SimpleDraweeView backgroundImage;

  public final AvatarView avatarView;

  public final FrameLayout frameLayout;

  public final ImageView statusIcon;

  public final ImageView micIcon;

  public final SiLottieAnimationView lottieView;

  public final ImageView badgeIcon;

  public final MoGradualChangeTextView nameText;

  /**
   * Protected and never assigned in this class, so it stays null until subclass code stores the
   * status.
   */
  protected Seat.SeatStatus mSeatStatus;

  protected SeatStatusCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView svgaView, SimpleDraweeView backgroundImage, AvatarView avatarView,
      FrameLayout frameLayout, ImageView statusIcon, ImageView micIcon,
      SiLottieAnimationView lottieView, ImageView badgeIcon, MoGradualChangeTextView nameText) {
    super(_bindingComponent, _root, 0);
    this.svgaView = svgaView;
    this.backgroundImage = backgroundImage;
    this.avatarView = avatarView;
    this.frameLayout = frameLayout;
    this.statusIcon = statusIcon;
    this.micIcon = micIcon;
    this.lottieView = lottieView;
    this.badgeIcon = badgeIcon;
    this.nameText = nameText;
  }

  /**
   * Abstract, so each concrete subclass decides how the status is stored and shown.
   */
  public abstract void setSeatStatus(Seat.SeatStatus seatStatus);
}
