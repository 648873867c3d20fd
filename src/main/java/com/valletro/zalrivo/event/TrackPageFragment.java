package com.valletro.zalrivo.event;

import androidx.fragment.app.Fragment;

import com.xiaomi.gamecenter.sdk.ViewTipTracker;

/**
 * Base of the app's fragments: a page shown inside another screen tracks its view under the page
 * code of its class name, while it is resumed and not hidden.
 */
public abstract class TrackPageFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            ViewTipTracker.trackView(getClass().getSimpleName(), null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            ViewTipTracker.trackView(getClass().getSimpleName(), null);
        }
    }
}
