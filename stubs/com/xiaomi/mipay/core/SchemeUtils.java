// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): the pay screen's return links.
package com.xiaomi.mipay.core;

import android.net.Uri;

import java.util.HashMap;

public class SchemeUtils {

    public static String getSchemeAliRequestFrom(String packageName) {
        return "mipaysdk" + packageName + "://alipay/request";
    }

    public static HashMap<String, String> parseScheme(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
