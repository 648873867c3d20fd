/*
 * Gives the com.miui.webkit_api layer its WebView backend on the stock android.webkit
 * implementation. Factory methods wrap platform objects in the adapter classes of this package,
 * either new ones (WebViewAdapter, WebResourceResponseAdapter) or platform singletons (cookie,
 * storage, icon, geolocation, MIME and database managers). When a platform getter returns null,
 * the factory returns null instead of wrapping it. Static helpers on WebView, URLUtil,
 * MimeTypeMap, CookieManager and WebSettings are called straight through. Methods added after
 * older Android releases are guarded by an SDK_INT check that logs through Logger.d and then does
 * nothing or returns null.
 */
package com.miui.webkit_api.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.ServiceWorkerController;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.miui.webkit_api.provider.ContextProvider;
import com.miui.webkit_api.provider.WebResourceResponseProvider;
import com.miui.webkit_api.provider.WebViewFactoryProvider;
import com.miui.webkit_api.adapter.WebViewProvider;
import com.miui.webkit_api.provider.WebViewTransportProvider;
import com.miui.webkit_api.util.Logger;

import java.io.InputStream;
import java.util.Map;

public class SystemWebViewFactory implements WebViewFactoryProvider {

    /**
     * Log tag for the debug messages written when an API is skipped on an older platform.
     */
    private final static String TAG = "SystemWebViewFactory";

    /**
     * Fixed identity of this backend: it reports itself as the system WebView and, in the next
     * method, not as the MIUI one.
     */
    @Override
    public boolean isSystemWebView() {
        return true;
    }

    @Override
    public boolean isMiuiWebView() {
        return false;
    }

    /**
     * Each createWebView overload builds a fresh WebViewAdapter, passing the webkit_api WebView
     * wrapper on with the same construction arguments.
     */
    @Override
    public WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context) {
        return new WebViewAdapter(webView, context);
    }

    @Override
    public WebViewProvider createWebView(com.miui.webkit_api.WebView webView, Context context, AttributeSet attributeSet) {
        return new WebViewAdapter(webView, context, attributeSet);
    }

    @Override
    public WebViewProvider createWebView(
            com.miui.webkit_api.WebView webView, Context context, AttributeSet attributeSet, int defStyle) {
        return new WebViewAdapter(webView, context, attributeSet, defStyle);
    }

    @Override
    public WebViewProvider createWebView(
            com.miui.webkit_api.WebView webView,
            Context context,
            AttributeSet attributeSet,
            int defStyle,
            boolean privateBrowsing) {
        return new WebViewAdapter(webView, context, attributeSet, defStyle, privateBrowsing);
    }

    /**
     * The untyped object is cast inside WebViewTransportAdapter, so anything other than a platform
     * WebView.WebViewTransport fails there with ClassCastException.
     */
    @Override
    public WebViewTransportProvider createWebViewTransport(Object object) {
        return new WebViewTransportAdapter(object);
    }

    @Override
    public void clearClientCertPreferences(Runnable onCleared) {
        // Below API 21 the static platform method is not reached, so older releases never look up
        // a method they lack. On that path onCleared is not run, so a caller waiting for it gets
        // no callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.d(
                    TAG,
                    "method android.webkit.WebView.clearClientCertPreferences(Runnable onCleared)"
                            + " was added in API level 21, current android version is "
                            + Build.VERSION.SDK_INT + ", so will do nothing.");
            return;
        }
        WebView.clearClientCertPreferences(onCleared);
    }

    @Override
    public String findAddress(String address) {
        return WebView.findAddress(address);
    }

    @Override
    public void enableSlowWholeDocumentDraw() {
        // Same API 21 guard: on older releases this only logs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.d(
                    TAG,
                    "method android.webkit.WebView.enableSlowWholeDocumentDraw()"
                            + " was added in API level 21, current android version is "
                            + Build.VERSION.SDK_INT + ", so will do nothing.");
            return;
        }
        WebView.enableSlowWholeDocumentDraw();
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // KITKAT is API 19. Below it, debugging stays as the platform has it and the flag is
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Logger.d(
                    TAG,
                    "method android.webkit.WebView.setWebContentsDebuggingEnabled(boolean enabled)"
                            + " was added in API level 19, current android version is "
                            + Build.VERSION.SDK_INT + ", so will do nothing.");
            return;
        }
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public com.miui.webkit_api.CookieManager getCookieManager() {
        // Each call wraps the platform singleton in a new CookieManagerAdapter, so two calls give
        // distinct wrappers over the same manager.
        CookieManager cookieManager = CookieManager.getInstance();
        if (null == cookieManager) {
            return null;
        }
        return new CookieManagerAdapter(cookieManager);
    }

    @Override
    public boolean allowFileSchemeCookies() {
        // The file-scheme cookie flags are static on the platform, so no wrapper is involved.
        return CookieManager.allowFileSchemeCookies();
    }

    @Override
    public void setAcceptFileSchemeCookies(boolean accept) {
        CookieManager.setAcceptFileSchemeCookies(accept);
    }

    @Override
    public com.miui.webkit_api.CookieSyncManager getCookieSyncManager() {
        // The platform getInstance requires createInstance to have run first, so
        // createCookieSyncManager is expected to be called before this.
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        if (null == cookieSyncManager) {
            return null;
        }
        return new CookieSyncManagerAdapter(cookieSyncManager);
    }

    @Override
    public com.miui.webkit_api.CookieSyncManager createCookieSyncManager(Context context) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        if (null == cookieSyncManager) {
            return null;
        }
        return new CookieSyncManagerAdapter(cookieSyncManager);
    }

    @Override
    public ContextProvider createContextProvider(Context context) {
        // Wraps the Context in a new ContextAdapter, with no null check.
        return new ContextAdapter(context);
    }

    @Override
    public com.miui.webkit_api.GeolocationPermissions getGeolocationPermissions() {
        GeolocationPermissions geolocationPermissions = GeolocationPermissions.getInstance();
        if (null == geolocationPermissions) {
            return null;
        }
        return new GeolocationPermissionsAdapter(geolocationPermissions);
    }

    @Override
    public String getFileExtensionFromUrl(String url) {
        // Static helper passed straight through to MimeTypeMap.
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    @Override
    public com.miui.webkit_api.MimeTypeMap getMimeTypeMap() {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        if (null == mimeTypeMap) {
            return null;
        }
        return new MimeTypeMapAdapter(mimeTypeMap);
    }

    @Override
    public com.miui.webkit_api.ServiceWorkerController getServiceWorkerController() {
        // Below API 24 (N) this returns null without touching ServiceWorkerController. Callers
        // must handle null here as well as from the instance check that follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.d(
                    TAG,
                    "method android.webkit.ServiceWorkerController.getInstance()"
                            + " was added in API level 24, current android version is "
                            + Build.VERSION.SDK_INT + ", so will return null.");
            return null;
        }
        ServiceWorkerController serviceWorkerController = ServiceWorkerController.getInstance();
        if (null == serviceWorkerController) {
            return null;
        }
        return new ServiceWorkerControllerAdapter(serviceWorkerController);
    }

    @Override
    public String guessUrl(String url) {
        // This and the URLUtil methods below add no checks of their own, so results and exceptions
        // for null or malformed input are URLUtil's.
        return URLUtil.guessUrl(url);
    }

    @Override
    public String composeSearchUrl(String query, String template, String mimeType) {
        return URLUtil.composeSearchUrl(query, template, mimeType);
    }

    @Override
    public byte[] decode(byte[] url) {
        return URLUtil.decode(url);
    }

    @Override
    public boolean isAssetUrl(String url) {
        return URLUtil.isAssetUrl(url);
    }

    @Override
    public boolean isCookielessProxyUrl(String url) {
        return URLUtil.isCookielessProxyUrl(url);
    }

    @Override
    public boolean isFileUrl(String url) {
        return URLUtil.isFileUrl(url);
    }

    @Override
    public boolean isAboutUrl(String url) {
        return URLUtil.isAboutUrl(url);
    }

    @Override
    public boolean isDataUrl(String url) {
        return URLUtil.isDataUrl(url);
    }

    @Override
    public boolean isJavaScriptUrl(String url) {
        return URLUtil.isJavaScriptUrl(url);
    }

    @Override
    public boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url);
    }

    @Override
    public boolean isHttpsUrl(String url) {
        return URLUtil.isHttpsUrl(url);
    }

    @Override
    public boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    @Override
    public boolean isContentUrl(String url) {
        return URLUtil.isContentUrl(url);
    }

    @Override
    public boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    @Override
    public String stripAnchor(String url) {
        return URLUtil.stripAnchor(url);
    }

    @Override
    public String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    @Override
    public Uri[] parseFileChooserResult(int resultCode, Intent intent) {
        // Below API 21 the file chooser result is not parsed, and null is returned whatever
        // resultCode and intent hold.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.d(
                    TAG,
                    "method android.webkit.WebChromeClient.FileChooserParams.parseResult(int resultCode, Intent data)"
                            + " was added in API level 21, current android version is "
                            + Build.VERSION.SDK_INT + ", so will return null.");
            return null;
        }
        return WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
    }

    @Override
    public com.miui.webkit_api.WebIconDatabase getWebIconDatabase() {
        // Same pattern as the other singletons: null from the platform gives null, otherwise the
        // instance is wrapped in a new adapter.
        WebIconDatabase webIconDatabase = WebIconDatabase.getInstance();
        if (null == webIconDatabase) {
            return null;
        }
        return new WebIconDatabaseAdapter(webIconDatabase);
    }

    @Override
    public WebResourceResponseProvider createWebResourceResponse(String mimeType, String encoding, InputStream inputStream) {
        return new WebResourceResponseAdapter(mimeType, encoding, inputStream);
    }

    @Override
    public WebResourceResponseProvider createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                         Map<String, String> responseHeaders, InputStream inputStream) {

        return new WebResourceResponseAdapter(
                mimeType, encoding, statusCode, reasonPhrase, responseHeaders, inputStream);
    }

    @Override
    public String getDefaultUserAgent(Context context) {
        // No version guard is applied here; the call goes directly to WebSettings.
        return WebSettings.getDefaultUserAgent(context);
    }

    @Override
    public com.miui.webkit_api.WebStorage getWebStorage() {
        WebStorage webStorage = WebStorage.getInstance();
        if (null == webStorage) {
            return null;
        }
        return new WebStorageAdapter(webStorage);
    }

    @Override
    public com.miui.webkit_api.WebViewDatabase getWebViewDatabase(Context context) {
        // The database instance depends on the context passed in and is wrapped in
        // WebViewDatabaseAdapter.
        WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
        if (null == webViewDatabase) {
            return null;
        }
        return new WebViewDatabaseAdapter(webViewDatabase);
    }
}
