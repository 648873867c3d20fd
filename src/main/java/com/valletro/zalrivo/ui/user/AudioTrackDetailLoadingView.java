/*
 * An overlay that shows either a loading state or an error state with a retry button, or hides
 * itself entirely. Every constructor runs initViews, which inflates the layout, starts the overlay
 * and all three sections as gone, and forwards retry taps to the listener given to
 * setRetryListener. Callers switch states with showLoading, showError and hideAll; none of the
 * methods here makes the empty section visible.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AudioTrackDetailLoadingView extends FrameLayout {

    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private OnClickListener retryListener;
    private FrameLayout emptyLayout;

    public AudioTrackDetailLoadingView(Context context) {
        super(context);
        initViews();
    }

    public AudioTrackDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioTrackDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AudioTrackDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_view,this,true);
        loadingLayout = findViewById(R.id.ll_loading);
        errorLayout = findViewById(R.id.ll_error);
        emptyLayout = findViewById(R.id.fl_empty);
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        // A retry tap made before any listener is set only records the click for analytics.
        findViewById(R.id.tv_retry).setOnClickListener(view -> {
            if(retryListener != null){
                retryListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void setRetryListener(OnClickListener retryListener){
        this.retryListener = retryListener;
    }

    /**
     * Makes the overlay visible with only the loading section showing.
     */
    public final void showLoading(){
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        emptyLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    public final void showError(){
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        // Unlike the other states, the error state also clears the empty section's child views.
        emptyLayout.removeAllViews();
        errorLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the overlay and all three sections, returning to the state set at construction.
     */
    public final void hideAll() {
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }
}
