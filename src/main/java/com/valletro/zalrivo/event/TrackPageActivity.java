package com.valletro.zalrivo.event;

import androidx.appcompat.app.AppCompatActivity;

import com.xiaomi.gamecenter.sdk.ViewTipTracker;

/**
 * Base of the app's activities: each time a screen shows, its page view is tracked under the
 * page code the track map gives its class name (screens without a code are not tracked).
 */
public abstract class TrackPageActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ViewTipTracker.trackView(getClass().getSimpleName(), null);
    }
}
