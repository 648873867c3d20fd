// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform ServiceWorkerController.
package com.miui.webkit_api.adapter;

class ServiceWorkerControllerAdapter extends com.miui.webkit_api.ServiceWorkerController {
    private final android.webkit.ServiceWorkerController delegate;

    ServiceWorkerControllerAdapter(android.webkit.ServiceWorkerController delegate) {
        this.delegate = delegate;
    }
}
