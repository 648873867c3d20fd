// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform WebResourceRequest.
package com.miui.webkit_api.adapter;

import android.net.Uri;

import com.miui.webkit_api.WebResourceRequest;

class WebResourceRequestAdapter implements WebResourceRequest {
    private final android.webkit.WebResourceRequest delegate;

    WebResourceRequestAdapter(android.webkit.WebResourceRequest delegate) {
        this.delegate = delegate;
    }

    android.webkit.WebResourceRequest getDelegate() {
        return delegate;
    }

    @Override
    public Uri getUrl() {
        return delegate.getUrl();
    }
}
