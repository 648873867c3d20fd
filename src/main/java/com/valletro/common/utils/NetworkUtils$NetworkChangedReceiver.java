/*
 * Turns connectivity broadcasts into connect and disconnect calls on registered
 * LoginStateListeners. Each CONNECTIVITY_ACTION schedules a check with a delay of 1000 that reads
 * ToastUtils.getNetworkType() and compares it with the cached networkType. A switch to
 * RoomEvent.NETWORK_NO calls onDisconnected, and a switch to any other type calls onConnected with
 * that type. InstanceHolder keeps one shared receiver.
 */
package com.valletro.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.base.core.util.LoginStateListener;
import app.base.core.util.RoomEvent;
import app.base.core.util.ThreadHelper;
import com.valletro.zalrivo.common.base.ToastUtils;

import java.util.HashSet;
import java.util.Set;

public final class NetworkUtils$NetworkChangedReceiver extends BroadcastReceiver {


    /**
     * A HashSet, so adding the same listener twice registers it once and the notification order is
     * unspecified.
     */
    public Set<LoginStateListener> listeners = new HashSet<>();
    /**
     * Starts as null, so the first delayed check notifies unless getNetworkType() itself returns
     * null.
     */
    public RoomEvent networkType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Re-read the network type after a delay and notify listeners only when it changed.
            ThreadHelper.runDelayed(new Runnable() {
                public void run() {
                    RoomEvent networkType1 = ToastUtils.getNetworkType();
                    // A broadcast that leaves the type unchanged produces no calls; for example,
                    // two changes that both end on the same type notify only once.
                    if (NetworkUtils$NetworkChangedReceiver.this.networkType == networkType1) {
                        return;
                    }
                    NetworkUtils$NetworkChangedReceiver.this.networkType = networkType1;
                    if (networkType1 == RoomEvent.NETWORK_NO) {
                        for (LoginStateListener listener : NetworkUtils$NetworkChangedReceiver.this.listeners) {
                            listener.onDisconnected();
                        }
                    } else {
                        for (LoginStateListener listener : NetworkUtils$NetworkChangedReceiver.this.listeners) {
                            listener.onConnected(networkType1);
                        }
                    }
                }
            }, 1000);
        }
    }
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed, through ordinary class initialization.
         */
        public static final NetworkUtils$NetworkChangedReceiver INSTANCE = new NetworkUtils$NetworkChangedReceiver();
    }

    /**
     * A plain int 0, separate from the RoomEvent.NETWORK_NO that the delayed check compares
     * against.
     */
    public static final int NETWORK_NO = 0;

}
