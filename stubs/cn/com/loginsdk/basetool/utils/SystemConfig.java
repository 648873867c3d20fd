// Stand-in for the Xiaomi login SDK's base tools (cn.com.loginsdk.basetool, not served): e() tells
// whether the device has a network connection.
package cn.com.loginsdk.basetool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SystemConfig {
    private SystemConfig() {
    }

    public static boolean e(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
