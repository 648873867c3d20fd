// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served): loads the MIUI WebView's own
// classes, which this build does not have (every load fails with ClassNotFoundException).
package com.miui.webkit_api.bridge;

final class ClassLoaderHelper {
    private ClassLoaderHelper() {
    }

    static ClassLoader getClassLoader() {
        return ClassLoaderHelper.class.getClassLoader();
    }

    static Class<?> loadClass(String name) throws ClassNotFoundException {
        return getClassLoader().loadClass(name);
    }
}
