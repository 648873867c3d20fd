/*
 * Binds a layout holding two SiLottieAnimationView instances, exposing them as public final fields
 * set by the constructor in the order passed.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.widget.SiLottieAnimationView;

public abstract class LottieDualBinding extends ViewDataBinding {
    public final SiLottieAnimationView firstLottieView;

    public final SiLottieAnimationView secondLottieView;

    protected LottieDualBinding(Object obj, View view, int i, SiLottieAnimationView firstLottieView, SiLottieAnimationView secondLottieView) {
        // The local field count is fixed at 0, so the i argument has no effect here.
        super(obj, view, 0);
        this.firstLottieView = firstLottieView;
        this.secondLottieView = secondLottieView;
    }
}
