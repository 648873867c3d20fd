/*
 * Adapts the platform WebView.WebViewTransport to WebViewTransportProvider. The untyped object is
 * cast when the adapter is constructed, and setWebView hands the transport the platform view
 * behind a webkit_api WebView.
 */
package com.miui.webkit_api.adapter;

import android.webkit.WebView;

import com.miui.webkit_api.provider.WebViewTransportProvider;

class WebViewTransportAdapter implements WebViewTransportProvider {

    private WebView.WebViewTransport transport;

    WebViewTransportAdapter(Object transport) {
        this.transport = (WebView.WebViewTransport) transport;
    }

    @Override
    public void setWebView(com.miui.webkit_api.WebView webView) {
        // The cast requires getView to return a platform WebView.
        transport.setWebView((WebView) webView.getView());
    }
}
