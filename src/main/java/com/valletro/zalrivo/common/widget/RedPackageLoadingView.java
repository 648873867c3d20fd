/*
 * Overlay that inflates its own layout and switches among three child panels while hiding or
 * showing itself. init runs from every constructor, looks up the panels and the retry button, and
 * starts with the container and all panels GONE, so nothing appears until a show method runs. Each
 * show method makes the container visible with exactly one panel visible, and dismiss hides the
 * container and all panels again.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 红包Loading视图，支持三种状态切换:加载中、加载失败、空数据
 */
public class RedPackageLoadingView extends FrameLayout {

    private LinearLayout llLoading;
    private LinearLayout llError;
    private LinearLayout llEmpty;

    /**
     * Read at click time, so it may be set or replaced after inflation.
     */
    private View.OnClickListener retryListener;

    public RedPackageLoadingView(Context context) {
        super(context);
        init();
    }

    public RedPackageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPackageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RedPackageLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout must supply ll_loading, ll_error, ll_empty and tv_retry; otherwise these
        // lookups return null and the calls on them throw.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_redpackage_loading_view, this, true);
        llLoading = findViewById(R.id.ll_loading);
        llError = findViewById(R.id.ll_error);
        llEmpty = findViewById(R.id.ll_empty);
        setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        View retry = findViewById(R.id.tv_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
                // Tracking runs after the retry callback, whether or not one is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        // The container is shown first, since panels inside a GONE container stay hidden whatever
        // their own visibility.
        setVisibility(VISIBLE);
        llLoading.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        llLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        llLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
    }

    public void dismiss() {
        setVisibility(GONE);
        llLoading.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
    }

}
