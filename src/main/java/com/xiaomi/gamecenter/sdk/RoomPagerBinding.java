/*
 * Data-binding base for a room pager layout. It holds an ImageView, four TextViews (title,
 * subtitle, count and status) and a ViewPager in final fields. Subclasses supply the root and
 * these views through the constructor, and the binding itself declares no variables or setters.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class RoomPagerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final TextView statusText;
    public final ViewPager pager;

    protected RoomPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imageView, TextView titleText, TextView subtitleText,
                               TextView countText, TextView statusText, ViewPager pager) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.statusText = statusText;
        this.pager = pager;
    }
}
