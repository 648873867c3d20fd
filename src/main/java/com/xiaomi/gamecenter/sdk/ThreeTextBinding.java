/*
 * Abstract data-binding holder for a layout with a RecyclerView and three text views. The
 * constructor stores each one in a public final field.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    protected ThreeTextBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView firstText, TextView secondText, TextView thirdText) {
        // The superclass is passed 0 instead of localFieldCount. The three TextView arguments
        // share a type, so their order alone decides which field gets which view.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
