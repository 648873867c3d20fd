package com.valletro.zalrivo.common.router;

import android.net.Uri;

/**
 * Builds the route URLs that Router.route opens ("zalrivo://enter_im?userId=1"), for screens that
 * hand a route to MainActivity as its "route_url".
 */
public final class RouterHelper {
    private RouterHelper() {
    }

    public static String buildUrl(String name, String key, String value) {
        return new Uri.Builder().scheme("zalrivo").authority(name).appendQueryParameter(key, value).build().toString();
    }
}
