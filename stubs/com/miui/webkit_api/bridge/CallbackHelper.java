// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served): turns a
// com.miui.webkit_api.ValueCallback into the MIUI WebView's own callback type (com.miui.webkit.ValueCallback).
package com.miui.webkit_api.bridge;

import com.miui.webkit_api.ValueCallback;

import java.lang.reflect.Proxy;

final class CallbackHelper {
    private static final String VALUE_CALLBACK_CLASS = "com.miui.webkit.ValueCallback";

    private CallbackHelper() {
    }

    static Class<?> getValueCallbackClass() throws ClassNotFoundException {
        return ClassLoaderHelper.loadClass(VALUE_CALLBACK_CLASS);
    }

    @SuppressWarnings("unchecked")
    static Object wrapValueCallback(final ValueCallback<?> callback) {
        try {
            return Proxy.newProxyInstance(ClassLoaderHelper.getClassLoader(),
                    new Class<?>[]{getValueCallbackClass()}, (proxy, method, args) -> {
                        if ("onReceiveValue".equals(method.getName())) {
                            ((ValueCallback<Object>) callback).onReceiveValue(args[0]);
                        }
                        return null;
                    });
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
