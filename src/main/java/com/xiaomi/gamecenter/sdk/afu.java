package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Generated-style binding of room_ads_layout: its views with ids, in the order that
 * RoomAdsLayoutBindingImpl hands them up.
 */
public abstract class afu extends ViewDataBinding {
    public final LinearLayout e;
    public final ViewStubProxy f;
    public final ViewStubProxy g;
    public final ViewStubProxy h;

    protected afu(Object bindingComponent, View root, int localFieldCount, LinearLayout e, ViewStubProxy f, ViewStubProxy g, ViewStubProxy h) {
        super(bindingComponent, root, localFieldCount);
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
