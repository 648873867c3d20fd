/*
 * Shows a web page in a WebView, opened through start with a URL and a title as intent extras.
 * initListener reads both extras and closes the screen when the URL is empty. It then picks a back
 * icon by title, loads the URL with JavaScript on and reports the load to analytics. Its
 * WebViewClient logs load and HTTP errors, cancels any load that hits an SSL error, and keeps
 * every link navigation inside this WebView.
 */
package com.valletro.zalrivo.me.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.base.ToastUtils;

import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.tree.core.LogUtils;

import app.network.base.api.client.helper.ApiHelper;

public class WebViewActivity extends BaseActivity<ViewDataBinding> {

    public WebView webView;

    /**
     * Does nothing for a null or empty URL; the title may be null and only affects the back icon.
     */
    public static void start(Context context, String url, String title) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("params_url", url);
        intent.putExtra("params_title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492928;
    }

    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ApiHelper.setClickListener(findViewById(2131296794), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebViewActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initListener(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = null;
        String title = null;
        if (intent != null) {
            url = intent.getStringExtra("params_url");
            title = intent.getStringExtra("params_title");
        }

        // finish() does not leave this method, so the setup below still runs afterwards.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastRes(2131886800);
            finish();
        }

        ImageView back = findViewById(2131296762);
        // Only these two exact titles swap the back icon; any other title, including null, keeps
        // the icon from the layout.
        if ("隐私协议".equals(title)) {
            back.setImageDrawable(getResources().getDrawable(2131231047));
        } else if ("服务条款".equals(title)) {
            back.setImageDrawable(getResources().getDrawable(2131231063));
        }

        webView = findViewById(2131296343);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 开启javascript
        // Errors are only logged; the WebView's own default error handling still runs through the
        // super calls.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.e("WebViewActivity onReceivedError：error%s", error == null ? "" : error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtils.e("WebViewActivity onReceivedHttpError：error%s",
                    errorResponse == null ? "" : errorResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of going on past the certificate error; the
                // error is still logged.
                if (null != handler) {
                    handler.cancel();
                }
                LogUtils.e("WebViewActivity onReceivedSslError：error%s", error == null ? "" : error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true in every branch means the system never opens the link elsewhere;
                // a request with no view or URL is dropped.
                if (null == view || null == request || null == request.getUrl()) {
                    return true;
                }
                String url = request.getUrl().toString();
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
