package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup at the bottom of the screen whose views a subclass puts into the container in
 * onInitCustomView; that runs in this constructor, so the views are there when the subclass's own
 * constructor goes on. A tap outside or back closes it.
 */
public abstract class CustomPopupWindow extends PopupWindow {

    private final Context context;

    public CustomPopupWindow(Context context) {
        super(context);
        this.context = context;
        FrameLayout container = new FrameLayout(context);
        onInitCustomView(container);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public Context getContext() {
        return context;
    }

    public abstract void onInitCustomView(FrameLayout container);

    /** Shows the popup at the bottom of the window that parent is in. */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
