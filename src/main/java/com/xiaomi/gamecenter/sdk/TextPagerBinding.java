/*
 * Data-binding base for a layout with an ImageView, a title TextView and a ViewPager. Subclasses
 * supply the root and these views through the constructor, which keeps them in final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class TextPagerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleText;
    public final ViewPager pager;

    protected TextPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imageView, TextView titleText, ViewPager pager) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.titleText = titleText;
        this.pager = pager;
    }
}
