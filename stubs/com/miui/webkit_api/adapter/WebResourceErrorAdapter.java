// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform WebResourceError.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.WebResourceError;

class WebResourceErrorAdapter extends WebResourceError {
    private final android.webkit.WebResourceError delegate;

    WebResourceErrorAdapter(android.webkit.WebResourceError delegate) {
        this.delegate = delegate;
    }

    android.webkit.WebResourceError getDelegate() {
        return delegate;
    }

    @Override
    public int getErrorCode() {
        return delegate.getErrorCode();
    }

    @Override
    public CharSequence getDescription() {
        return delegate.getDescription();
    }
}
