/*
 * Displays the splash picture named by its "ad_url" argument with a skip label that counts down
 * from five seconds. It talks to the hosting activity only by posting SplashAdEvents on the
 * default event bus: a tap on the view posts a click, while a tap on skip or the end of the
 * countdown posts play end. The countdown is rebuilt in onResume from remainingMillis and
 * cancelled in onPause, so paused time does not count.
 */
package com.valletro.zalrivo.ui.ad;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SplashAdFragment extends BaseFragment {

    /**
     * The URL travels in the arguments bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static SplashAdFragment newInstance(String adImageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_url", adImageUrl);
        SplashAdFragment adFragment = new SplashAdFragment();
        adFragment.setArguments(bundle);
        return adFragment;
    }

    private View rootView;
    private TextView skipView;
    private SimpleDraweeView splashImage;
    private MCountDownTimer countDownTimer;
    /**
     * Milliseconds left on the countdown, updated on each tick. It is zero once the ad has ended
     * or been tapped, which keeps onResume from starting a new timer.
     */
    private long remainingMillis = 5000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_ad, container, false);
        skipView = view.findViewById(R.id.tvSkip);
        splashImage = view.findViewById(R.id.dvSplashImage);
        rootView = view;
        // Splash image
        String imageUrl = getArguments().getString("ad_url");
        // Without a URL there is nothing to show, so the host activity is finished directly.
        if (TextUtils.isEmpty(imageUrl)) {
            getActivity().finish();
            return view;
        }
        splashImage.setImageURI(imageUrl);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor presets the play-end message, so it must be overwritten to
                // report a click.
                SplashAdEvent event = new SplashAdEvent();
                event.setMessage("splash_ad_clicked");
                EventBus.getDefault().post(event);
                // Cancelling and zeroing the countdown keeps a later play-end event from following
                // the click.
                cancelCountDown();
                remainingMillis = 0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAdEvent event = new SplashAdEvent();
                event.setMessage("splash_ad_play_end");
                EventBus.getDefault().post(event);
                cancelCountDown();
                remainingMillis = 0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling first means a resume without a matching pause never leaves two timers
        // running.
        cancelCountDown();
        if (remainingMillis <= 0) {
            return;
        }
        // Each resume builds a fresh timer for the time that was left, ticking once a second.
        countDownTimer = new MCountDownTimer(remainingMillis, this);
        countDownTimer.start();
    }

    static class MCountDownTimer extends CountDownTimer {
        /**
         * The weak reference lets the fragment be collected while a timer is pending; each
         * callback checks that the fragment still exists and is attached before touching its
         * views.
         */
        private WeakReference<SplashAdFragment> fragmentRef;

        public MCountDownTimer(long millisInFuture, SplashAdFragment fragment) {
            super(millisInFuture, 1000);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (fragmentRef == null || fragmentRef.get() == null
                    || !fragmentRef.get().isAdded() || fragmentRef.get().isDetached()) {
                return;
            }
            fragmentRef.get().remainingMillis = millisUntilFinished;
            // The label shows whole seconds rounded up: with 4300 ms left, 4300/1000 + 1 gives
            // "5s".
            fragmentRef.get().skipView.setText(String.format("%s %ss",
                    fragmentRef.get().getContext().getString(R.string.splash_skip),
                    (fragmentRef.get().remainingMillis / 1000 + 1)));
            // Under one second left, the timer is cancelled and play end is posted right away.
            if (fragmentRef.get().remainingMillis < 1000) {
                cancel();
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            if (fragmentRef == null || fragmentRef.get() == null
                    || !fragmentRef.get().isAdded() || fragmentRef.get().isDetached()) {
                return;
            }
            fragmentRef.get().remainingMillis = 0;
            // The label is pinned at 1s for the final moment before the host moves on.
            fragmentRef.get().skipView.setText(String.format("%s 1s",
                    fragmentRef.get().getContext().getString(R.string.splash_skip)
                    ));
            // A freshly built event carries the play-end message, so no setMessage call is needed
            // here.
            SplashAdEvent event = new SplashAdEvent();
            EventBus.getDefault().post(event);
        }
        
    }
}
