/*
 * Abstract data-binding holder for a layout with two FrameLayouts, a content LinearLayout and a
 * title text. Each view is stored once in a public final field.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoFrameBinding extends ViewDataBinding {
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final LinearLayout contentLayout;
    public final TextView titleText;

    protected TwoFrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout leftFrame, FrameLayout rightFrame, LinearLayout contentLayout, TextView titleText) {
        // The superclass receives 0 instead of localFieldCount. leftFrame and rightFrame share a
        // type, so argument order decides which is which.
        super(bindingComponent, root, 0);
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
}
