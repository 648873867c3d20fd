/*
 * Turns an app bar's raw offsets into two callbacks: onStateChanged when the bar moves between
 * fully expanded, fully collapsed and in between, and onOffsetProgress on every offset with the
 * collapsed fraction and its complement. lastState starts as expanded, so an initial offset of 0
 * reports no state change.
 */
package com.valletro.zalrivo.common.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Interface definition for a callback to be invoked when the layout has expanded or collapsed
 * or just some offset changed
 */
public abstract class OnAppBarLayoutOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
    // 1: expanded, 2: collapsed, 0: in between
    private int lastState = 1;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of -150 with a scroll range of 300 gives a fraction of 0.5 and a reverse of
        // 0.5; onStateChanged runs before lastState is updated.
        float fraction = Math.abs(offset) * 1.0f / appBarLayout.getTotalScrollRange();
        float fractionReverse = 1 - fraction;
        if (offset == 0) {
            if (lastState != 1) {
                onStateChanged(appBarLayout);
            }
            lastState = 1;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (lastState != 2) {
                onStateChanged(appBarLayout);
            }
            lastState = 2;
        } else {
            if (lastState != 0) {
                onStateChanged(appBarLayout);
            }
            lastState = 0;
        }
        onOffsetProgress(appBarLayout, fractionReverse, fraction);
    }

    protected abstract void onStateChanged(AppBarLayout appBarLayout);

    protected abstract void onOffsetProgress(AppBarLayout appBarLayout, float ratioReverse, float ratio);
}
