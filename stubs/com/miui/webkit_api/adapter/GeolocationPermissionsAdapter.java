// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform GeolocationPermissions.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.GeolocationPermissions;
import com.miui.webkit_api.ValueCallback;

import java.util.Set;

class GeolocationPermissionsAdapter extends GeolocationPermissions {
    private final android.webkit.GeolocationPermissions delegate;

    GeolocationPermissionsAdapter(android.webkit.GeolocationPermissions delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getOrigins(ValueCallback<Set<String>> callback) {
        delegate.getOrigins(callback == null ? null : new ValueCallbackAdapter<>(callback));
    }

    @Override
    public void getAllowed(String origin, ValueCallback<Boolean> callback) {
        delegate.getAllowed(origin, callback == null ? null : new ValueCallbackAdapter<>(callback));
    }

    @Override
    public void clear(String origin) {
        delegate.clear(origin);
    }

    @Override
    public void allow(String origin) {
        delegate.allow(origin);
    }

    @Override
    public void clearAll() {
        delegate.clearAll();
    }
}
