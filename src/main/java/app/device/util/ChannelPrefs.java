/*
 * Keeps string values in the shared preferences file "pref_first_channel", opened in multi-process
 * mode, and reads them back. saveFirstChannel writes on the HyUtils thread pool, so a
 * getFirstChannel right after it may not see the new value yet. The key "channel" keeps its first
 * stored value, while any other key is overwritten on every save.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.mipay.core.base.utils.HyUtils;

public class ChannelPrefs {
    /**
     * A null context or empty key returns without scheduling any work.
     */
    public static void saveFirstChannel(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        HyUtils.getThreadPool().submit(new Runnable() {

            public void run() {
                if (!"channel".equals(key)) {
                    SharedPreferences.Editor edit = ChannelPrefs.getChannelPrefs(context).edit();
                    edit.putString(key, value);
                    // commit writes synchronously, but it runs on the pool thread, so the caller
                    // is not blocked.
                    edit.commit();
                } else if (TextUtils.isEmpty(ChannelPrefs.getFirstChannel(context, key)) && !TextUtils.isEmpty(value)) {
                    // The channel is stored only once; values starting with meng_100_ are skipped except meng_100_1_android
                    if ("meng_100_1_android".equals(value) || !value.startsWith("meng_100_")) {
                        SharedPreferences.Editor edit2 = ChannelPrefs.getChannelPrefs(context).edit();
                        edit2.putString(key, value);
                        edit2.commit();
                    }
                }
            }
        });
    }

    public static String getFirstChannel(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        // A missing key gives "".
        return context.getSharedPreferences("pref_first_channel", Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    /**
     * Same file and mode as getFirstChannel, but with no null check on context.
     */
    public static SharedPreferences getChannelPrefs(Context context) {
        return context.getSharedPreferences("pref_first_channel", Context.MODE_MULTI_PROCESS);
    }
}
