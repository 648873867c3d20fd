/*
 * Process-wide singleton that posts GNSS navigation messages, and a bare signal, to a handler as
 * message codes 11 and 7. Sends do nothing unless running is true and a handler is set. The class
 * itself only clears handler, thread and running, in stop. Stop also clears the location service's
 * o flag and calls its c method, but only when that flag was set.
 */
package com.xiaomi.gamecenter.sdk;

import android.location.GnssNavigationMessage;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public final class GnssNavigationDispatcher {
    private static Object lock = new Object();

    public Handler handler;
    public HandlerThread thread;
    public boolean running = false;

    private static GnssNavigationDispatcher instance = null;

    public final void stop() {
        if (!running) {
            return;
        }
        com.baidu.location.b.g locationService = com.baidu.location.b.g.a();
        if (locationService.o) {
            locationService.o = false;
            locationService.c();
        }
        try {
            // Pending messages are removed before the handler reference is dropped, so queued work
            // is discarded.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = null;
        try {
            if (thread != null) {
                // quit stops the looper; interrupt also wakes the thread if it is blocked.
                thread.quit();
                thread.interrupt();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        thread = null;
        running = false;
    }

    GnssNavigationDispatcher() {
    }

    public static Handler getHandler(GnssNavigationDispatcher gnssNavigationDispatcher) {
        return gnssNavigationDispatcher.handler;
    }

    /**
     * Creation and read both happen under the static lock, so concurrent callers share one
     * instance.
     */
    public static GnssNavigationDispatcher getInstance() {
        GnssNavigationDispatcher gnssNavigationDispatcher;
        synchronized (lock) {
            if (instance == null) {
                instance = new GnssNavigationDispatcher();
            }
            gnssNavigationDispatcher = instance;
        }
        return gnssNavigationDispatcher;
    }

    public final void sendNavigationMessage(GnssNavigationMessage navigationMessage, long gpsTime) {
        if (!running || navigationMessage == null) {
            return;
        }
        try {
            if (handler != null) {
                // Code 11 carries the message and GPS time in a Bundle under fixed keys, which the
                // receiving handler must read with the same names.
                Message message = handler.obtainMessage(11);
                Bundle bundle = new Bundle();
                bundle.putParcelable("gnss_navigation_message", navigationMessage);
                bundle.putLong("gps_time", gpsTime);
                message.setData(bundle);
                message.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSignal() {
        if (!running) {
            return;
        }
        try {
            if (handler != null) {
                Message message = handler.obtainMessage(7);
                message.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
