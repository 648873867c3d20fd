// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform WebIconDatabase.
package com.miui.webkit_api.adapter;

class WebIconDatabaseAdapter extends com.miui.webkit_api.WebIconDatabase {
    private final android.webkit.WebIconDatabase delegate;

    WebIconDatabaseAdapter(android.webkit.WebIconDatabase delegate) {
        this.delegate = delegate;
    }
}
