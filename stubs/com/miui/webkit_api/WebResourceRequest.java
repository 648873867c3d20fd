// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// one request a page makes.
package com.miui.webkit_api;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
