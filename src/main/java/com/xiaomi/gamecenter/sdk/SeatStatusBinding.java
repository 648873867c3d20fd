/*
 * Binds one Seat.SeatStatus to a seat view built from an SVGA player, a background
 * SimpleDraweeView, an AvatarView, a frame layout, status, mic and badge icons, a Lottie view and
 * a MoGradualChangeTextView name. The constructor fixes the nine view references in public final
 * fields. A subclass implements setSeatStatus, which is the declared way to hand the status to the
 * binding.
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

public abstract class SeatStatusBinding extends ViewDataBinding {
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
   * Declared protected so subclasses can read and write it; nothing in this class assigns it, so
   * it stays null until subclass code stores a status.
   */
  protected Seat.SeatStatus mSeatStatus;

  protected SeatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Declared abstract, so every concrete subclass must decide how the status reaches mSeatStatus
   * and the views.
   */
  public abstract void setSeatStatus(Seat.SeatStatus seatStatus);
}
