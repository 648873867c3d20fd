/*
 * Holds the two views of the empty music-list state; ActivityBgmlistBinding keeps it as
 * mboundView41.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_bgmlist_empty: the empty state of the background music list.
 */
public abstract class LayoutBgmlistEmptyBinding extends ViewDataBinding {
    public final LinearLayout emptyLayout;

    /**
     * The add entry shown when the list is empty.
     */
    public final TextView tvAdd;

    protected LayoutBgmlistEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout emptyLayout, TextView tvAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.tvAdd = tvAdd;
    }
}
