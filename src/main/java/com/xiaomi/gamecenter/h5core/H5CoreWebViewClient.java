/*
 * Handles navigation and loading for an H5CoreWebView and runs the native side of the JS bridge.
 * Loads of the dispatch URL or of the message-queue prefix become BridgeHandler messages, and
 * other loads are offered to an IWebViewEvent listener. Requests marked with INJECTION_TOKEN are
 * served from the app's assets. After each finished page, the bridge script at mJsPath is injected
 * and initialised if the JsBridgeInterceptor allows it. Lifecycle and key events are pushed to the
 * page as JSON through HtmlHelperUtils.
 */
package com.xiaomi.gamecenter.h5core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.miui.webkit_api.SslErrorHandler;
import com.miui.webkit_api.WebResourceResponse;
import com.miui.webkit_api.WebView;
import com.miui.webkit_api.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class H5CoreWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";
    /**
     * Holds only a weak link back to this client; cancelEvent forwards to it.
     */
    protected BridgeHandler mBridgeHandler;

    protected IWebViewEvent mWebViewEvent;
    private H5CoreWebView mCoreWebView;

    private String mJsPath;
    private JsBridgeInterceptor mJsBridgeInterceptor;
    /**
     * Counts finished pages: onPageFinished raises it, so it is 1 after the first page. The count
     * is handed to the listener on each URL override and is never reset.
     */
    private int requestCount = 0;

    /**
     * js 注入词
     */
    private static final String INJECTION_TOKEN = "**WXAILXAIMOMIinjection**";
    /**
     * js 本地访问路径
     */
    private static final String JS_FILE_PRE = "file:///android_asset/";
    /**
     * 本地访问token
     */
    private static final String LOCAL_ASSET_PATH = INJECTION_TOKEN + JS_FILE_PRE;

    private static final int MAX_JS_FILE = 1;

    /**
     * Sent as {"version":"101"} to window.JsBridge._init once the injected script loads.
     */
    private static final String JSBRIDGE_VERSION = "101";

    public H5CoreWebViewClient(H5CoreWebView coreWebView, IWebViewEvent event) {
        mWebViewEvent = event;
        mCoreWebView = coreWebView;
        // A Handler built this way binds to the current thread's Looper. The client must therefore
        // be constructed on a thread that has one, and bridge messages are handled on that thread.
        mBridgeHandler = new BridgeHandler(this);
        // 添加通用jsBridge
        JsBridgeManager.getInstance().register("", CommonJsBridge.class);
    }

    public void cancelEvent() {
        mBridgeHandler.cancelEvent();
    }

    /**
     * Without an interceptor, onPageFinished never injects the bridge script.
     */
    void setJsBridgeInterceptor(JsBridgeInterceptor interceptor) {
        this.mJsBridgeInterceptor = interceptor;
    }

    /**
     * 设置注入Jsbridge地址
     *
     * @param path 本地路径，必须严格按assets（file:///android_asset/）开头
     */
    public void setJsPath(String path) {
        if (TextUtils.isEmpty(path)
                || !path.startsWith(JS_FILE_PRE)) {
            throw new IllegalArgumentException("jsPath must start with "
                    + JS_FILE_PRE);
        }
        mJsPath = path;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (H5CoreModule.isDebug()) {
            Log.e(TAG, "onReceivedSslError=" + error);
        }
        // Cancelling rejects the certificate, so the load does not continue. The listener is told
        // after the cancel.
        if (handler != null) {
            handler.cancel();
        }
        if (null != mWebViewEvent) {
            mWebViewEvent.onReceivedSslError(mCoreWebView, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (H5CoreModule.isDebug()) {
            Log.e(TAG, "onReceivedError =errorCode=" + errorCode
                    + ";description=" + description);
        }
        if (null != mWebViewEvent) {
            mWebViewEvent.onReceivedError(mCoreWebView, errorCode, description, failingUrl);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (H5CoreModule.isDebug()) {
            Log.d(TAG, "shouldOverrideUrlLoading=" + url);
        }
        // The order of these checks matters. The exact dispatch URL triggers a queue fetch, a
        // JS_MESSAGE_PREFIX URL delivers a batch, and any other JS_SET_RESULT URL is swallowed.
        // Because JS_MESSAGE_PREFIX starts with JS_SET_RESULT, testing JS_SET_RESULT first would
        // swallow every batch. Only unmatched URLs reach the listener, and with no listener the
        // WebView loads them itself.
        if (isJavaScripUrl(url)) {
            Message message = mBridgeHandler.obtainMessage(
                    BridgeHandler.FETCH_MESSAGE, mCoreWebView);
            mBridgeHandler.sendMessage(message);
            return true;
        } else if (url
                .startsWith(BridgeHandler.JS_MESSAGE_PREFIX)) {
            // The URL starts with the prefix, so indexOf returns 0 and pos is the prefix length;
            // for example, prefix + "abc" leaves the payload "abc".
            int pos = url.indexOf(BridgeHandler.JS_MESSAGE_PREFIX)
                    + BridgeHandler.JS_MESSAGE_PREFIX.length();
            Message message = mBridgeHandler.obtainMessage(
                    BridgeHandler.PROCESS_MESSGE, mCoreWebView);
            // The payload travels in the message's data Bundle under "url", the key BridgeHandler
            // reads.
            message.getData().putString("url", url.substring(pos));
            mBridgeHandler.sendMessage(message);
            return true;
        } else if (url.startsWith(BridgeHandler.JS_SET_RESULT)) {
            return true;
        } else if (null != mWebViewEvent) {
            return mWebViewEvent.doOverrideUrlLoading(mCoreWebView, url, requestCount);
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Starts from the default response and replaces it only for marked asset URLs.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        // Anything before the marker is ignored, and the text after LOCAL_ASSET_PATH is opened
        // from the assets. For example, "..." + LOCAL_ASSET_PATH + "js/b.js" yields the asset
        // "js/b.js".
        if (url != null && url.contains(INJECTION_TOKEN)
                && url.contains(LOCAL_ASSET_PATH)) {
            int length = url.length();
            int start = url.indexOf(LOCAL_ASSET_PATH)
                    + LOCAL_ASSET_PATH.length();
            String assetPath = url.substring(start, length);
            if (H5CoreModule.isDebug()) {
                Log.d(TAG, "assetPath=" + assetPath);
            }
            // If the asset cannot be opened, the error is logged and the default response is
            // returned.
            try {
                // Served as JavaScript with the "UTF8" charset, whatever the file contains.
                response = new WebResourceResponse("application/javascript",
                        "UTF8", view.getContext().getAssets().open(assetPath));
            } catch (Exception e) {
                Log.w("", e);
            }
        }
        return response;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        requestCount++;
        if (H5CoreModule.isDebug()) {
            Log.d(TAG, "loading url=" + url);
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                if (mJsBridgeInterceptor != null
                        && mJsBridgeInterceptor.isCanLoadJs(url)) {
                    if (H5CoreModule.isDebug()) {
                        Log.d(TAG, "注入JS:" + mJsPath);
                    }
                    // The marker prefix routes the script request through shouldInterceptRequest's
                    // asset branch, and type 0 adds the _init call.
                    webViewLoadJs(view, INJECTION_TOKEN + mJsPath, 0);
                } else {
                    if (H5CoreModule.isDebug()) {
                        Log.d(TAG, "无须注入 Jsbridget");
                    }
                }
            } catch (Throwable t) {
                // Failures in the interceptor or in injection are only logged, so the listener
                // still receives onPageFinish.
                Log.w("", t);
            }
        }

        if (null != mWebViewEvent) {
            mWebViewEvent.onPageFinish(mCoreWebView, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != mWebViewEvent) {
            mWebViewEvent.onPageStart(mCoreWebView, url, favicon);
        }
    }

    /**
     * Injects a script tag by loading a javascript: URL. With type 0 the script ends with
     * newscript.onload=function(){window.JsBridge._init({"version":"101"});};document.body.appendChild(newscript);
     * any other type only appends the tag.
     */
    public static void webViewLoadJs(WebView webView, String path, int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("var newscript = document.createElement(\"script\");");
        builder.append("newscript.src=\"");
        builder.append(path);
        builder.append("\";");
        // type 为 0 时，脚本加载完成后初始化 JsBridge
        if (type == 0) {
            builder.append("newscript.onload=function(){");
            builder.append("window.JsBridge._init(");
            JSONObject initJson = new JSONObject();
            try {
                initJson.put("version", JSBRIDGE_VERSION);
                builder.append(initJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If put had failed, the parentheses would still close, giving _init() with no
            // argument.
            builder.append(");");
            builder.append("};");
        }
        builder.append("document.body.appendChild(newscript);");
        try {
            webView.loadUrl("javascript:" + builder.toString());
        } catch (Exception e) {
            if (H5CoreModule.isDebug()) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * Only the exact dispatch URL matches, compared ignoring case and including its trailing
     * slash; any added path or query does not match.
     */
    protected static boolean isJavaScripUrl(String url) {
        return "migamecenter://dispatch_message/"
                .equalsIgnoreCase(url);
    }

    /**
     * refresh, onPause, onResume and keyEvent all send
     * {"__msg_type":"event","__event_id":"sys:..."} to the page. Their view argument is only
     * checked for null; the message always goes to mCoreWebView.
     */
    public void refresh(WebView view) {
        if (null == view) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(H5Constant.MSG_TYPE, H5Constant.MSG_TYPE_EVENT);
            json.put(H5Constant.EVENT_ID, "sys:refresh");
        } catch (Exception e) {
        }
        HtmlHelperUtils.executeJavaScript(mCoreWebView, json.toString());
    }

    public void onPause(WebView view) {
        if (null == view) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(H5Constant.MSG_TYPE, H5Constant.MSG_TYPE_EVENT);
            // The page receives "sys:pause"; onResume below sends "sys:resume" the same way.
            json.put(H5Constant.EVENT_ID, "sys:" + "pause");
        } catch (Exception e) {

        }
        HtmlHelperUtils.executeJavaScript(mCoreWebView, json.toString());
    }

    public void onResume(WebView view) {
        if (null == view) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(H5Constant.MSG_TYPE, H5Constant.MSG_TYPE_EVENT);
            json.put(H5Constant.EVENT_ID, "sys:" + "resume");
        } catch (Exception e) {

        }
        HtmlHelperUtils.executeJavaScript(mCoreWebView, json.toString());
    }

    /**
     * 将按键事件发送给h5
     */
    public void keyEvent(H5CoreWebView view, String eventId) {
        if (null == view) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(H5Constant.MSG_TYPE, H5Constant.MSG_TYPE_EVENT);
            // For example, an eventId of H5Constant.EVENT_BACK ("back") gives "sys:back".
            json.put(H5Constant.EVENT_ID, "sys:" + eventId);
        } catch (Exception e) {

        }
        HtmlHelperUtils.executeJavaScript(mCoreWebView, json.toString());
    }

}
