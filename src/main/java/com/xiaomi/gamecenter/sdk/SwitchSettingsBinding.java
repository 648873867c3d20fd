/*
 * Abstract data-binding holder for a settings screen: a list, a switch button, a ToolBar and a
 * divider view. Each view is kept in a public final field set once by the constructor.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.valletro.zalrivo.common.widget.ToolBar;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwitchButton switchButton;
    public final ToolBar toolBar;
    public final View divider;

    protected SwitchSettingsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwitchButton switchButton, ToolBar toolBar, View divider) {
        // The superclass receives 0 instead of localFieldCount. Arguments are stored in parameter
        // order.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.switchButton = switchButton;
        this.toolBar = toolBar;
        this.divider = divider;
    }
}
