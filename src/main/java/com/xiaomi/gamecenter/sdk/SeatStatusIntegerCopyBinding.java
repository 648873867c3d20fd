/*
 * Binds a Seat.SeatStatus and an Integer position to a seat view with the same ten widget fields,
 * setters and final getPosition as SeatStatusIntegerBinding. The two are separate types sharing
 * only ViewDataBinding as a parent, so one cannot be used where the other is expected. The
 * constructor stores each view once in a public final field.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;

public abstract class SeatStatusIntegerCopyBinding extends ViewDataBinding {
  public final SVGAImageView svgaView;

  public final SimpleDraweeView avatarDrawee;

  public final AvatarView avatarView;

  public final FrameLayout frameLayout;

  public final ImageView statusIcon;

  public final ImageView micIcon;

  public final SiLottieAnimationView lottieView;

  public final ImageView badgeIcon;

  public final TextView nameText;

  public final MoGradualChangeTextView levelText;

  protected Seat.SeatStatus mSeatStatus;

  /**
   * Unassigned by this class, so it is null until subclass code stores a position.
   */
  protected Integer mPosition;

  protected SeatStatusIntegerCopyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SVGAImageView svgaView, SimpleDraweeView avatarDrawee,
      AvatarView avatarView, FrameLayout frameLayout, ImageView statusIcon, ImageView micIcon,
      SiLottieAnimationView lottieView, ImageView badgeIcon, TextView nameText,
      MoGradualChangeTextView levelText) {
    super(_bindingComponent, _root, 0);
    this.svgaView = svgaView;
    this.avatarDrawee = avatarDrawee;
    this.avatarView = avatarView;
    this.frameLayout = frameLayout;
    this.statusIcon = statusIcon;
    this.micIcon = micIcon;
    this.lottieView = lottieView;
    this.badgeIcon = badgeIcon;
    this.nameText = nameText;
    this.levelText = levelText;
  }

  public abstract void setSeatStatus(Seat.SeatStatus seatStatus);

  public abstract void setPosition(Integer position);

  /**
   * Returns mPosition as stored, with no default; a caller unboxing the result while it is null
   * gets a NullPointerException, so check for null before using it as an int.
   */
  public final Integer getPosition() {
    return mPosition;
  }
}
