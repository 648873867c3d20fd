/*
 * Holds one shared no-argument function object that builds a new, unconfigured GradientDrawable on
 * each call, for use as a lazy initializer.
 */
package com.valletro.common.widgets;

import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GradientDrawableFactory extends Lambda<GradientDrawable> implements Function0<GradientDrawable> {
    public static final GradientDrawableFactory INSTANCE = new GradientDrawableFactory();

    @Override
    public GradientDrawable invoke() {
        return new GradientDrawable();
    }

    public GradientDrawableFactory() {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
    }
}
