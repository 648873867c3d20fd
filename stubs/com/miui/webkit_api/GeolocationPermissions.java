// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// which origins may read the location.
package com.miui.webkit_api;

import java.util.Set;

public abstract class GeolocationPermissions {
    public static GeolocationPermissions getInstance() {
        return WebViewFactoryRoot.getProvider().getGeolocationPermissions();
    }

    public abstract void getOrigins(ValueCallback<Set<String>> callback);

    public abstract void getAllowed(String origin, ValueCallback<Boolean> callback);

    public abstract void clear(String origin);

    public abstract void allow(String origin);

    public abstract void clearAll();

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
