/*
 * Overlay for the send flow that inflates layout_redpackage_send_loading_view into itself and
 * shows one of its three panels at a time. Every constructor calls init, which resolves the panels
 * and the retry button and leaves the container and all panels GONE. Each show method makes the
 * container visible with exactly one panel visible, and dismiss hides everything, so these calls
 * can be made in any order.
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
 * 红包发送Loading视图，支持三种状态切换:加载中、加载失败、空数据
 */
public class RedPackageSendLoadingView extends FrameLayout {

    private LinearLayout llLoading;
    private LinearLayout llError;
    private LinearLayout llEmpty;

    /**
     * Stays null until setRetryListener is called; the click handler checks it on every tap.
     */
    private View.OnClickListener retryListener;

    public RedPackageSendLoadingView(Context context) {
        super(context);
        init();
    }

    public RedPackageSendLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPackageSendLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RedPackageSendLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true puts the layout's views directly under this
        // FrameLayout, so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_redpackage_send_loading_view, this, true);
        llLoading = findViewById(R.id.ll_loading);
        llError = findViewById(R.id.ll_error);
        llEmpty = findViewById(R.id.ll_empty);
        // Starting GONE keeps the overlay out of layout until a show method is called.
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
                // The tap is tracked even when no retry listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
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
