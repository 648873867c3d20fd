package com.xiaomi.gamecenter.sdk;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.TouchDelegate;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click helpers for views: a click listener that ignores taps coming faster than the interval the
 * app uses for single clicks, and a touch area widened around a small view.
 */
public final class ClickUtils {
    /** Taps closer together than this after a handled tap are dropped. */
    static final long INTERVAL_MS = 500L;

    private ClickUtils() {
    }

    /**
     * Sets a click listener on view that runs onClick at most once per interval.
     */
    public static void setOnSingleClickListener(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                onClick.invoke(v);
            }
        });
    }

    /**
     * Widens the touch area of child by extra pixels on each side, through its parent once it is
     * laid out.
     */
    public static void expandTouchArea(View parent, View child, int extra) {
        parent.post(() -> {
            Rect bounds = new Rect();
            child.getHitRect(bounds);
            bounds.inset(-extra, -extra);
            View host = parent == child && child.getParent() instanceof View ? (View) child.getParent() : parent;
            host.setTouchDelegate(new TouchDelegate(bounds, child));
        });
    }
}
