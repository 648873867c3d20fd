// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the pages' service workers.
package com.miui.webkit_api;

public abstract class ServiceWorkerController {
}
