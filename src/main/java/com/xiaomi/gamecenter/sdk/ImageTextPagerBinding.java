/*
 * Data-binding base for a layout with an ImageView, title and subtitle TextViews and a ViewPager.
 * Subclasses hand the root and these views to the constructor, which keeps them in final fields
 * for direct access.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ImageTextPagerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager pager;

    protected ImageTextPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView imageView, TextView titleText, TextView subtitleText, ViewPager pager) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }
}
