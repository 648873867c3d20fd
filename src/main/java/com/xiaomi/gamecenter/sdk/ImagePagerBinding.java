/*
 * Data-binding base for a layout with an ImageView and a ViewPager. Subclasses pass the root and
 * both views to the constructor, which stores them in final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ImagePagerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ViewPager pager;

    protected ImagePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView imageView, ViewPager pager) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.pager = pager;
    }
}
