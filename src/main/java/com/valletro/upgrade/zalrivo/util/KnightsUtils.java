package com.valletro.upgrade.zalrivo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.valletro.upgrade.zalrivo.handler.MainHandler;
import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Small helpers of the upgrade dialog: toasts, size text, the Wi-Fi check.
 */
public class KnightsUtils {

    public static void showToast(String text, int duration) {
        MainHandler.getInstance().post(() -> Toast.makeText(AppContextProvider.getContext(), text, duration).show());
    }

    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** Bytes as text in the largest unit that keeps the value at 1 or more, e.g. 1536 gives "1.50KB". */
    public static String formatSize(long bytes, String format, Context context) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(format, size) + units[unit];
    }

    /** XOR with the key repeated; the same call encrypts and decrypts. */
    public static byte[] crypt(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
