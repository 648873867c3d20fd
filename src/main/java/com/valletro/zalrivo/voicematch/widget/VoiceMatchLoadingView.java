/*
 * Shows the matching progress for voice data in one of three states: a Lottie animation, a
 * progress bar with a text label, or an error message with a retry link. The view starts hidden.
 * showLoading(true or false) picks one of the two loading styles, showError switches to the error
 * panel, and hide clears everything. Each of these methods sets the visibility of both panels, so
 * calls can come in any order and only the newest state shows. A tap on retry goes to the caller's
 * listener and is then reported to the analytics helper.
 */
package com.valletro.zalrivo.voicematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VoiceMatchLoadingView extends FrameLayout {
    private LinearLayout loadingLayout;
    private SiLottieAnimationView loadingAnimView;
    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView retryText;
    private OnClickListener retryListener;
    private TextView loadText;
    private ProgressBar progressBar;
    private ImageView bgImage;

    public VoiceMatchLoadingView(Context context) {
        super(context);
        initView();
    }

    public VoiceMatchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceMatchLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VoiceMatchLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Binds every child before the public methods run, since they use the fields without null
     * checks. The progress bar id comes from another module's R class, so the inflated layout must
     * contain a view with that id. The retry label gets a default string that setRetryText can
     * replace later.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voicematch_loading_view, this, true);

        loadingLayout = findViewById(R.id.ll_loading);
        loadingAnimView = findViewById(R.id.sav_loading);
        errorLayout = findViewById(R.id.ll_error);
        errorText = findViewById(R.id.tv_error);
        retryText = findViewById(R.id.tv_retry);
        loadText = findViewById(R.id.tv_load);
        progressBar = findViewById(com.valletro.zalrivo.im.R.id.progressBar);
        bgImage = findViewById(R.id.iv_bg);
        retryText.setText(getContext().getString(R.string.voice_match_data_match_retry));

        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);

        // The listener is read at tap time, so it can be set or replaced at any point. If it is
        // null, the tap is only tracked.
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null)
                    retryListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the default retry label set in initView.
     */
    public void setRetryText(String text) {
        retryText.setText(text);
    }

    /**
     * Colours only the text label next to the progress bar, which shows only in non-Lottie mode.
     */
    public void setProgressLabelColor(int color) {
        loadText.setTextColor(color);
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * lottieMode true shows the animation over the background image and hides the bar. false shows
     * the bar and label and hides the animation and the background.
     */
    public final void showLoading(boolean lottieMode) {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        if (lottieMode)
        {
            // If the animation is already running, this whole block is skipped, visibility changes
            // included. Repeated calls in Lottie mode therefore keep the current frame instead of
            // restarting it.
            if (!loadingAnimView.isAnimating()) {
                progressBar.setVisibility(View.INVISIBLE);
                loadingAnimView.setVisibility(View.VISIBLE);
                loadingAnimView.setAnimation("anim/voice_match_loading/anim.json");
                loadingAnimView.setImageAssetsFolder("anim/voice_match_loading/images/");
                loadingAnimView.playAnimation();
                loadText.setVisibility(View.GONE);
                bgImage.setVisibility(View.VISIBLE);
            }
        } else {
            // The animation view is hidden and cancelled here, so a previous Lottie run does not
            // overlap the bar and label.
            loadingAnimView.cancelAnimation();
            loadingAnimView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.VISIBLE);
            bgImage.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(GONE);
    }

    /**
     * Cancels the animation because the loading panel that holds it is hidden. The parameter hides
     * the errorText field, so the field has to be reached through this.
     */
    public final void showError(String errorText) {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        loadingAnimView.cancelAnimation();
        this.errorText.setText(errorText);
    }

    /**
     * Resets to the state right after construction: the frame and both panels are GONE and the
     * animation is stopped.
     */
    public final void hide() {
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        loadingAnimView.cancelAnimation();
        errorLayout.setVisibility(GONE);
    }

    /**
     * Cancels the animation on detach so it does not keep running after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingAnimView.cancelAnimation();
    }
}
