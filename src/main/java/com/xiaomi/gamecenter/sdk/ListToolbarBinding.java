/*
 * Abstract data-binding holder for a screen that has a RecyclerView and a ToolBar. The constructor
 * stores both views in public final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.ToolBar;

public abstract class ListToolbarBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ToolBar toolBar;

    protected ListToolbarBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ToolBar toolBar) {
        // The superclass is passed 0 instead of localFieldCount.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }
}
