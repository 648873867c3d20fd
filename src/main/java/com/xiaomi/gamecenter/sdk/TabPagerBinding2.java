/*
 * Abstract data-binding holder for a tabbed page: loading view, back button, tab layout, title
 * text and ViewPager. The constructor stores each view in a public final field, and the tab layout
 * and pager sit side by side for code that links them.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.common.widget.motablayout.MoSmartTabLayout;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;

public abstract class TabPagerBinding2 extends ViewDataBinding {
    public final AudioTrackDetailLoadingView loadingView;
    public final ImageView backButton;
    public final MoSmartTabLayout tabLayout;
    public final TextView titleText;
    public final ViewPager viewPager;

    protected TabPagerBinding2(Object bindingComponent, View root, int localFieldCount, AudioTrackDetailLoadingView loadingView, ImageView backButton, MoSmartTabLayout tabLayout, TextView titleText, ViewPager viewPager) {
        // The superclass is given 0 rather than localFieldCount. Views must be passed in the
        // declared order so each field gets the right one.
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
