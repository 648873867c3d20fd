/*
 * Data-binding base for a layout holding a FrameLayout container, an ImageView and a divider View.
 * Subclasses pass the root and these views to the constructor, which keeps them in final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FrameImageBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView imageView;
    public final View divider;

    protected FrameImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout container, ImageView imageView, View divider) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.imageView = imageView;
        this.divider = divider;
    }
}
