/*
 * Data-binding holder that keeps a title TextView and a Lottie animation view from the inflated
 * layout in public final fields; the superclass is given zero observable local fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.widget.SiLottieAnimationView;

public abstract class LottieBinding extends ViewDataBinding {
    public final TextView titleText;
    public final SiLottieAnimationView lottieView;
    protected LottieBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView titleText, SiLottieAnimationView lottieView) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.lottieView = lottieView;
    }
}
