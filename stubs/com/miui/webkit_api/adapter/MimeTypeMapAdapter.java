// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform MimeTypeMap.
package com.miui.webkit_api.adapter;

class MimeTypeMapAdapter extends com.miui.webkit_api.MimeTypeMap {
    private final android.webkit.MimeTypeMap delegate;

    MimeTypeMapAdapter(android.webkit.MimeTypeMap delegate) {
        this.delegate = delegate;
    }
}
