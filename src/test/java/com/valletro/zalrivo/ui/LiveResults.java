package com.valletro.zalrivo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

/** Test helper: waits (up to 10 s) for a LiveData fed from the network thread, running the main looper meanwhile. */
public final class LiveResults {
    private LiveResults() {
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(result -> { });
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }
}
