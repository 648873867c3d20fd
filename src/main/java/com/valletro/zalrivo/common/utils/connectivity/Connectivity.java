/*
 * Answers whether the device has an active network that is connected, by asking the system's
 * ConnectivityManager, either for a given context or for the app-wide one.
 */
package com.valletro.zalrivo.common.utils.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Network state checks used before sending requests.
 */
public final class Connectivity {
    private Connectivity() {
    }

    /** The same, for the app's own context. */
    public static boolean isConnected() {
        return isConnected(AppContextProvider.getContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end in false, so the caller always
        // gets a plain answer and never has to check for null.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
