/*
 * Lottie animation view that hands the framework no saved state, so animation progress is not
 * restored when the view is recreated.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class SiLottieAnimationView extends LottieAnimationView {

  public SiLottieAnimationView(Context context) {
    super(context);
  }

  public SiLottieAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SiLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // 不保存动画状态
  @Override
  public Parcelable onSaveInstanceState() {
    // The framework throws if an override skips the super call; its result is discarded.
    super.onSaveInstanceState();
    return null;
  }
}
