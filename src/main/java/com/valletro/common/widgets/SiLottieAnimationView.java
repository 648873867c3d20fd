/*
 * A Lottie animation view whose state saving returns null, so nothing is restored for it after
 * recreation.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class SiLottieAnimationView extends LottieAnimationView {
    public SiLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No instance state is kept for this view.
    @Override
    public Parcelable onSaveInstanceState() {
        // View requires the super call to run, or dispatching the save fails.
        super.onSaveInstanceState();
        return null;
    }
}
