// Plain stand-in for the Mi Push SDK (com.xiaomi.mipush.sdk, not served). There is no Mi Push service here:
// registerPush registers nothing, so no register result reaches the app's receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey, PushConfiguration configuration) {
    }
}
