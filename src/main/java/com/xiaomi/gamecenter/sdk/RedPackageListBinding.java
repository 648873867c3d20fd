/*
 * Data-binding holder for a red package list, pairing the RecyclerView with its loading view as
 * public final fields taken from the inflated layout. Its superclass receives 0 observable local
 * fields, so the binding watches no data.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.RedPackageLoadingView;

public abstract class RedPackageListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final RedPackageLoadingView loadingView;
    protected RedPackageListBinding(Object _bindingComponent, View _root, int localFieldCount
        , RecyclerView recyclerView, RedPackageLoadingView loadingView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }
}
