/*
 * Overlay that switches a screen between loading, error and empty states, all inflated from one
 * layout. The container starts hidden. Each show method makes it visible and displays exactly one
 * of the three panels, and dismiss hides everything again. The empty panel hosts a view supplied
 * by the caller, and the retry button forwards clicks to a listener the caller sets.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BindDateLoadingView extends FrameLayout {
    private LinearLayout llLoading;
    private LinearLayout llError;
    private FrameLayout flEmpty;
    private View.OnClickListener retryListener;

    public BindDateLoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public BindDateLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BindDateLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BindDateLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot true places the inflated content directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_view, this, true);
        llLoading = findViewById(R.id.ll_loading);
        llError = findViewById(R.id.ll_error);
        flEmpty = findViewById(R.id.fl_empty);
        setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llError.setVisibility(GONE);
        flEmpty.setVisibility(GONE);
        // A null listener is skipped, but the click is still tracked.
        findViewById(R.id.tv_retry).setOnClickListener((v) -> {
            if (retryListener != null) retryListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        llLoading.setVisibility(VISIBLE);
        flEmpty.setVisibility(GONE);
        llError.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        flEmpty.setVisibility(GONE);
        // Clearing the empty panel releases any view handed to showEmpty while the panel is
        // hidden.
        flEmpty.removeAllViews();
        llError.setVisibility(VISIBLE);
    }

    public void showEmpty(View v) {
        setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        // Removing the previous child first keeps at most one empty view. The view passed in must
        // not already have a parent, or addView throws.
        flEmpty.removeAllViews();
        flEmpty.setVisibility(VISIBLE);
        flEmpty.addView(v);
        llError.setVisibility(GONE);
    }

    public void dismiss() {
        setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llError.setVisibility(GONE);
        flEmpty.setVisibility(GONE);
    }
}
