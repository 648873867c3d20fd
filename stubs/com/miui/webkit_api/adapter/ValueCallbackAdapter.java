// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// hands a platform callback's value on to a com.miui.webkit_api.ValueCallback.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ValueCallback;

class ValueCallbackAdapter<T> implements android.webkit.ValueCallback<T> {
    private final ValueCallback<T> delegate;

    ValueCallbackAdapter(ValueCallback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceiveValue(T value) {
        delegate.onReceiveValue(value);
    }
}
