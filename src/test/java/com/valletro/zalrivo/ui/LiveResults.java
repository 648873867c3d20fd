package com.valletro.zalrivo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.mi.milink.sdk.session.common.ResponseListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: waits (up to 10 s) for a LiveData fed from the network thread, or until a condition holds, running the main looper meanwhile; holds the link's replies back as a slow network would. */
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

    /** Sends a request on the link, whose replies are handed on one at a time: its own waits for hold, as a slow network would; the latch returned opens once it is handed on. */
    public static CountDownLatch sendBehind(CountDownLatch hold) {
        CountDownLatch handedOn = new CountDownLatch(1);
        PacketData packet = new PacketData();
        packet.setCommand("zalrivo.user.getbusinessinfo");
        packet.setData(new byte[0]);
        MiLinkClient.sendAsync(packet, 3000, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int code, PacketData packetData) {
                handOn();
            }

            @Override
            public void onDataSendFailed(int code, String message) {
                handOn();
            }

            private void handOn() {
                try {
                    hold.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                handedOn.countDown();
            }
        });
        return handedOn;
    }
}
