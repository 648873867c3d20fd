/*
 * A PopupWindow whose `dismiss()` first asks an optional `OnInterceptDismiss`, which can veto the
 * dismissal. When no interceptor is set, or it returns false, the popup closes normally.
 * `realDismiss()` always closes it, bypassing the interceptor. The constructors only forward to
 * the matching PopupWindow constructors.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class InterceptPopupWindow extends PopupWindow {
    private OnInterceptDismiss onInterceptDismiss;

    public void setOnInterceptDismiss(OnInterceptDismiss onInterceptDismiss) {
        this.onInterceptDismiss = onInterceptDismiss;
    }


    public InterceptPopupWindow(Context context) {
        super(context);
    }

    public InterceptPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public InterceptPopupWindow() {
    }

    public InterceptPopupWindow(View contentView) {
        super(contentView);
    }

    public InterceptPopupWindow(int width, int height) {
        super(width, height);
    }

    public InterceptPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public InterceptPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
        // Every call to dismiss() goes through the interceptor while one is set.
        if (onInterceptDismiss != null) {
            if (onInterceptDismiss.onDismiss()) {
                return;
            }
        }
        super.dismiss();
    }

    /**
     * Calls the parent's dismiss() directly, so the popup closes even when the interceptor would
     * veto it.
     */
    public void realDismiss() {
        super.dismiss();
    }

    /**
     * Return true to keep the popup open; false lets dismiss() go on.
     */
    public interface OnInterceptDismiss {
        boolean onDismiss();
    }
}
