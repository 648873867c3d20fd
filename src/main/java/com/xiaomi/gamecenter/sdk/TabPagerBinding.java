/*
 * Data-binding base for a tabbed pager layout with an ImageView, a MoSmartTabLayout and a
 * ViewPager. Subclasses supply the root and these views through the constructor, which keeps them
 * in final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.common.widget.motablayout.MoSmartTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final MoSmartTabLayout tabLayout;
    public final ViewPager pager;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView imageView, MoSmartTabLayout tabLayout, ViewPager pager) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}
