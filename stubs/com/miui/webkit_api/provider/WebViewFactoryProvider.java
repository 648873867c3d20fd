// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// what a WebView factory offers (SystemWebViewFactory is the one this build has).
package com.miui.webkit_api.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.miui.webkit_api.adapter.WebViewProvider;

import java.io.InputStream;
import java.util.Map;

public interface WebViewFactoryProvider {
    boolean isSystemWebView();

    boolean isMiuiWebView();

    WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context);

    WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context, AttributeSet attributeSet);

    WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context, AttributeSet attributeSet, int defStyle);

    WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context, AttributeSet attributeSet, int defStyle, boolean privateBrowsing);

    WebViewTransportProvider createWebViewTransport(Object object);

    void clearClientCertPreferences(Runnable onCleared);

    String findAddress(String address);

    void enableSlowWholeDocumentDraw();

    void setWebContentsDebuggingEnabled(boolean enabled);

    com.miui.webkit_api.CookieManager getCookieManager();

    boolean allowFileSchemeCookies();

    void setAcceptFileSchemeCookies(boolean accept);

    com.miui.webkit_api.CookieSyncManager getCookieSyncManager();

    com.miui.webkit_api.CookieSyncManager createCookieSyncManager(Context context);

    ContextProvider createContextProvider(Context context);

    com.miui.webkit_api.GeolocationPermissions getGeolocationPermissions();

    String getFileExtensionFromUrl(String url);

    com.miui.webkit_api.MimeTypeMap getMimeTypeMap();

    com.miui.webkit_api.ServiceWorkerController getServiceWorkerController();

    String guessUrl(String url);

    String composeSearchUrl(String query, String template, String mimeType);

    byte[] decode(byte[] url);

    boolean isAssetUrl(String url);

    boolean isCookielessProxyUrl(String url);

    boolean isFileUrl(String url);

    boolean isAboutUrl(String url);

    boolean isDataUrl(String url);

    boolean isJavaScriptUrl(String url);

    boolean isHttpUrl(String url);

    boolean isHttpsUrl(String url);

    boolean isNetworkUrl(String url);

    boolean isContentUrl(String url);

    boolean isValidUrl(String url);

    String stripAnchor(String url);

    String guessFileName(String url, String contentDisposition, String mimeType);

    Uri[] parseFileChooserResult(int resultCode, Intent intent);

    com.miui.webkit_api.WebIconDatabase getWebIconDatabase();

    WebResourceResponseProvider createWebResourceResponse(String mimeType, String encoding, InputStream inputStream);

    WebResourceResponseProvider createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream inputStream);

    String getDefaultUserAgent(Context context);

    com.miui.webkit_api.WebStorage getWebStorage();

    com.miui.webkit_api.WebViewDatabase getWebViewDatabase(Context context);
}
