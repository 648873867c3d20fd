// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform SslErrorHandler.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.SslErrorHandler;

class SslErrorHandlerAdapter extends SslErrorHandler {
    private final android.webkit.SslErrorHandler delegate;

    SslErrorHandlerAdapter(android.webkit.SslErrorHandler delegate) {
        this.delegate = delegate;
    }

    android.webkit.SslErrorHandler getDelegate() {
        return delegate;
    }

    @Override
    public void proceed() {
        delegate.proceed();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }
}
