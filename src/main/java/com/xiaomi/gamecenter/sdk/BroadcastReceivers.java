/*
 * Keeps one lazily created connectivity receiver for the whole app. The first call to
 * getConnectivityChangeReceiver builds it, seeds its LiveData with the current state and registers
 * it for connectivity broadcasts on the application context. Later calls return the same object,
 * and nothing here unregisters it.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;

/**
 * The app's broadcast receivers: the connectivity receiver is registered with the application the
 * first time it is asked for, and tells its observers whether the phone has a network.
 */
public final class BroadcastReceivers {
    public static final BroadcastReceivers INSTANCE = new BroadcastReceivers();

    private ConnectivityChangeReceiver connectivityChangeReceiver;

    private BroadcastReceivers() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create and register two
     * receivers.
     */
    public synchronized ConnectivityChangeReceiver getConnectivityChangeReceiver() {
        if (connectivityChangeReceiver == null) {
            Context context = AppContextProvider.getAppContext();
            connectivityChangeReceiver = new ConnectivityChangeReceiver();
            // Posted before registering, so observers get a state even if no broadcast ever
            // arrives. postValue delivers it on the main thread later, not at once.
            connectivityChangeReceiver.connectivityState.postValue(ConnectivityChangeReceiver.stateOf(context));
            context.registerReceiver(connectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return connectivityChangeReceiver;
    }

    public static final class ConnectivityChangeReceiver extends BroadcastReceiver {
        /** 0: no network, 2: connected. */
        public final MutableLiveData<Integer> connectivityState = new MutableLiveData<>();

        static int stateOf(Context context) {
            return Connectivity.isConnected(context) ? 2 : 0;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. Each matching broadcast posts a fresh state, even when it
            // equals the last one.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                connectivityState.postValue(stateOf(context));
            }
        }
    }
}
