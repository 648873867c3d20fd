/*
 * Binds a Seat.SeatStatus and an Integer position to a seat view. Here the avatar is drawn by two
 * SimpleDraweeView fields instead of an AvatarView, the name is a plain TextView, and a
 * MoGradualChangeTextView carries levelText. The SVGA player, frame, status, mic and badge icons
 * and Lottie view match the other seat bindings. The constructor fixes all ten views, and the two
 * abstract setters leave it to a subclass to store and apply the data.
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
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;

public abstract class SeatStatusDraweeBinding extends ViewDataBinding {
  public final SVGAImageView svgaView;

  public final SimpleDraweeView avatarDrawee;

  public final SimpleDraweeView secondAvatarDrawee;

  public final FrameLayout frameLayout;

  public final ImageView statusIcon;

  public final ImageView micIcon;

  public final SiLottieAnimationView lottieView;

  public final ImageView badgeIcon;

  public final TextView nameText;

  public final MoGradualChangeTextView levelText;

  /**
   * Neither this field nor mPosition is assigned here, so both stay null until subclass code sets
   * them.
   */
  protected Seat.SeatStatus mSeatStatus;

  /**
   * A boxed Integer rather than an int, so "no position" can be represented as null; unboxing it
   * into an int while null throws NullPointerException.
   */
  protected Integer mPosition;

  protected SeatStatusDraweeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView svgaView, SimpleDraweeView avatarDrawee, SimpleDraweeView secondAvatarDrawee,
      FrameLayout frameLayout, ImageView statusIcon, ImageView micIcon,
      SiLottieAnimationView lottieView, ImageView badgeIcon, TextView nameText,
      MoGradualChangeTextView levelText) {
    super(_bindingComponent, _root, 0);
    this.svgaView = svgaView;
    this.avatarDrawee = avatarDrawee;
    this.secondAvatarDrawee = secondAvatarDrawee;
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
}
