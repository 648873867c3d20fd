/*
 * Abstract data-binding holder for a layout with four LinearLayout sections, a ToolBar and title
 * and subtitle texts. The constructor stores each view in a public final field that cannot be
 * reassigned.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.widget.ToolBar;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout footerLayout;
    public final ToolBar toolBar;
    public final TextView titleText;
    public final TextView subtitleText;

    protected ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout, LinearLayout footerLayout, ToolBar toolBar, TextView titleText, TextView subtitleText) {
        // The superclass gets 0 rather than localFieldCount. The four LinearLayout parameters
        // share one type, so they must be passed in top, middle, bottom, footer order or the
        // fields will hold the wrong sections.
        super(bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.toolBar = toolBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
