// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform HttpAuthHandler.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.HttpAuthHandler;

class HttpAuthHandlerAdapter extends HttpAuthHandler {
    private final android.webkit.HttpAuthHandler delegate;

    HttpAuthHandlerAdapter(android.webkit.HttpAuthHandler delegate) {
        this.delegate = delegate;
    }

    android.webkit.HttpAuthHandler getDelegate() {
        return delegate;
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return delegate.useHttpAuthUsernamePassword();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        delegate.proceed(username, password);
    }
}
