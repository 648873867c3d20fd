/*
 * Shows a loading state for voice data inside a frame that starts hidden: the constructors all
 * inflate a layout and bind its children, showLoading reveals the loading panel and plays a Lottie
 * animation from the app's assets, and hideLoading hides everything and stops the animation. A tap
 * on the retry text is passed to a listener the caller sets, then reported to the analytics
 * helper. The child views are public fields, so callers can also change them directly.
 */
package com.valletro.zalrivo.voicematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VoiceDataLoadingView extends FrameLayout {
    public LinearLayout loadingLayout;
    public SiLottieAnimationView loadingAnimView;
    public LinearLayout errorLayout;
    public TextView errorText;
    private View.OnClickListener retryListener;

    public VoiceDataLoadingView(Context context) {
        super(context);
        initView();
    }

    public VoiceDataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceDataLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VoiceDataLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the layout's contents become children of this frame,
     * then binds the fields. Every constructor calls this first because the show and hide methods
     * use these fields without null checks. The view and both panels start out GONE.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_loading_view, this, true);

        loadingLayout = findViewById(R.id.ll_loading);
        loadingAnimView = findViewById(R.id.sav_loading);
        errorLayout = findViewById(R.id.ll_error);
        errorText = findViewById(R.id.tv_error);
        TextView retryText = findViewById(R.id.tv_retry);
        retryText.setText(getContext().getString(R.string.voice_match_data_create_retry));

        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);

        // The listener field is read when the tap happens, so setRetryListener works whether it is
        // called before or after construction. With no listener set, a tap is only reported to the
        // analytics helper.
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null)
                    retryListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * The isAnimating check stops repeated calls from reloading the asset and restarting the
     * animation from its first frame. The error panel is hidden here so only the loading panel
     * shows.
     */
    public final void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        if (!loadingAnimView.isAnimating()) {
            loadingAnimView.setImageAssetsFolder("anim/voicematch_description_3/images/");
            loadingAnimView.setAnimation("anim/voicematch_description_3/anim.json");
            loadingAnimView.playAnimation();
        }
        errorLayout.setVisibility(GONE);
    }

    /**
     * Cancels the animation as well as hiding it, so it does not keep running while the view is
     * GONE.
     */
    public final void hideLoading() {
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        loadingAnimView.cancelAnimation();
    }

    /**
     * Stops the animation when the view leaves the window, even if hideLoading was never called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingAnimView.cancelAnimation();
    }
}
