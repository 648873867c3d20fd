/*
 * Exposes two BroadcastItemLayout seats and one SiLottieAnimationView as public final fields, each
 * set once by the protected constructor when a subclass builds the binding over its root view. No
 * data is bound here, so callers drive the seat views directly.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room.seatmanager.BroadcastItemLayout;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;

public abstract class BroadcastSeatBinding extends ViewDataBinding {
  public final BroadcastItemLayout firstSeat;

  public final BroadcastItemLayout secondSeat;

  public final SiLottieAnimationView animationView;

  protected BroadcastSeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BroadcastItemLayout firstSeat, BroadcastItemLayout secondSeat,
      SiLottieAnimationView animationView) {
    super(_bindingComponent, _root, 0);
    this.firstSeat = firstSeat;
    this.secondSeat = secondSeat;
    this.animationView = animationView;
  }
}
