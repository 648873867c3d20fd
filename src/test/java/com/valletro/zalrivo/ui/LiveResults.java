package com.valletro.zalrivo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.function.BooleanSupplier;

/** Test helper: waits (up to 10 s) for a LiveData fed from the network thread, or until a condition holds, running the main looper meanwhile. */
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

    /** Runs the main looper (and lets background work go on) until done holds, for at most about ten seconds, as await waits. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
