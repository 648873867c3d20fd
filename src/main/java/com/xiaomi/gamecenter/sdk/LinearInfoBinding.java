/*
 * Data-binding base for a layout with an ImageView, a LinearLayout container and title and
 * subtitle TextViews. Subclasses hand the root and these views to the constructor, which keeps
 * them in final fields for direct access.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearInfoBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    protected LinearInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView imageView, LinearLayout container, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
