package com.valletro.zalrivo.webview.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.Locale;

import com.miui.webkit_api.WebView;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.router.Router;
import com.xiaomi.gamecenter.h5core.H5CoreGeolocationPermissionsCallback;
import com.xiaomi.gamecenter.h5core.H5CoreJsResult;
import com.xiaomi.gamecenter.h5core.H5CoreWebView;
import com.xiaomi.gamecenter.h5core.IWebViewEvent;

public abstract class BaseWebViewFragment extends BaseFragment implements IWebViewEvent {
    @Override
    public void onResume() {
        super.onResume();
        if (getWebContainer() != null) {
            getWebContainer().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWebContainer().onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        getWebContainer().onDestroy();
    }

    protected abstract BaseWebView getWebContainer();

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean doOverrideUrlLoading(H5CoreWebView h5CoreWebView, String s, int i) {
        if (s.startsWith("zalrivo://")) {
            Router.open(mActivity, s);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStart(H5CoreWebView h5CoreWebView, String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinish(H5CoreWebView h5CoreWebView, String s) {

    }

    @Override
    public boolean onJsAlert(H5CoreWebView h5CoreWebView, String s, String s1, H5CoreJsResult h5CoreJsResult) {
        return false;
    }

    @Override
    public boolean onJsConfirm(H5CoreWebView h5CoreWebView, String s, String s1, H5CoreJsResult h5CoreJsResult) {
        return false;
    }

    @Override
    public void onProgressChanged(H5CoreWebView h5CoreWebView, int i) {

    }

    @Override
    public void onReceivedTitle(H5CoreWebView h5CoreWebView, String s) {

    }

    @Override
    public void onReceivedIcon(H5CoreWebView h5CoreWebView, Bitmap bitmap) {

    }

    @Override
    public void onReceivedError(H5CoreWebView h5CoreWebView, int i, String s, String s1) {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, H5CoreGeolocationPermissionsCallback h5CoreGeolocationPermissionsCallback) {

    }

    @Override
    public void onReceivedSslError(H5CoreWebView h5CoreWebView, SslError sslError) {
    }

    /**
     * 向当前web容器注入js
     */
    public final void callJsFunction(String funcName, String paramValue) {
        // Nothing is called when either the function name or the argument is empty, so a function
        // can't be invoked with an empty string.
        if (TextUtils.isEmpty(funcName)) {
            return;
        }

        if (TextUtils.isEmpty(paramValue)) {
            return;
        }

        WebView webView = getWebContainer().getWebView();
        if (webView == null) {
            return;
        }
        final String callJsFuncStr = "javascript:" + funcName + "('" + escapeJsString(paramValue) + "')";
        // From API 19, evaluateJavascript runs the call without a result callback; older levels
        // load it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(callJsFuncStr, null);
        } else {
            webView.loadUrl(callJsFuncStr);
        }

    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
