/*
 * Presents the platform's web storage through the library's WebStorage type by forwarding each
 * call to one wrapped platform instance. The query methods return results through callbacks, so
 * each library callback is wrapped in a ValueCallbackAdapter that the platform can call. The
 * setter and delete methods pass their arguments through unchanged.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ValueCallback;
import com.miui.webkit_api.WebStorage;

import java.util.Map;

public class WebStorageAdapter extends WebStorage {

    private android.webkit.WebStorage delegate;

    public WebStorageAdapter(android.webkit.WebStorage delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getOrigins(ValueCallback<Map> callback) {
        // The callback is wrapped even when it is null, so the platform always gets a non-null
        // adapter here, unlike the usage and quota queries.
        delegate.getOrigins(new ValueCallbackAdapter<>(callback));
    }
    @Override
    public void getUsageForOrigin(String origin, ValueCallback<Long> callback) {
        // A null callback stays null instead of being wrapped, so the platform sees the same null
        // the caller passed.
        android.webkit.ValueCallback<Long> valueCallback = (callback == null ? null : new ValueCallbackAdapter<>(callback));
        delegate.getUsageForOrigin(origin,valueCallback);
    }
    @Override
    public void getQuotaForOrigin(String origin, ValueCallback<Long> callback) {
        android.webkit.ValueCallback<Long> valueCallback = (callback == null ? null : new ValueCallbackAdapter<>(callback));
        delegate.getQuotaForOrigin(origin,valueCallback);
    }
    @Override
    public void setQuotaForOrigin(String origin, long quota) {
        // The quota value is passed to the platform unchanged, with no range check here.
        delegate.setQuotaForOrigin(origin, quota);
    }
    @Override
    public void deleteOrigin(String origin) {
        delegate.deleteOrigin(origin);
    }
    @Override
    public void deleteAllData() {
        delegate.deleteAllData();
    }
}
