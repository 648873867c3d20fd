/*
 * Shows a page in a web view. onCreate calls init, which inflates the layout by resource name and
 * reads the url and a serialized UiConfig from the launching intent. It then applies the
 * status-bar settings from that config, loads the url, and passes the same url to the analytics
 * helper. The intent must carry a uiConfig, because settingStatusBar dereferences it without
 * checking for null.
 */
package com.sdk.mobile.manager.login.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.sdk.base.framework.utils.resource.ResourceUtil;
import com.sdk.base.framework.utils.ui.StatusBarUtil;
import com.sdk.mobile.manager.login.manager.UiConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CucWebViewActivity extends Activity {

    private CucWebView cucWebView;
    private UiConfig uiConfig;

    private void init() {
        // The layout and view IDs are looked up at run time by type and name, so resources with
        // these names must exist.
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_cuc_web_view"));
        cucWebView = (CucWebView) findViewById(ResourceUtil.getResourceId(this, "id", "cuc_webview"));
        // A plain WebViewClient keeps link clicks loading inside this web view rather than opening
        // another app.
        cucWebView.setWebViewClient(new WebViewClient());
        cucWebView.setWebChromeClient(new WebChromeClient());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        uiConfig = (UiConfig) intent.getSerializableExtra("uiConfig");
        settingStatusBar();
        cucWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(cucWebView,url);
    }

    private void settingStatusBar() {
        if (uiConfig.isAdapterSystemBar()){
            StatusBarUtil.adaptSystemBar(this);
        }
        // The translucent status bar needs API 19 (KitKat) or higher, so older devices skip it
        // even when the config asks for it.
        if (uiConfig.getNavigationBar() != null && uiConfig.getNavigationBar().isSystemBarTransparent()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 沉浸式(半透明)状态栏
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        if (uiConfig.getNavigationBar() != null) {
            // Full screen hides the status bar, and passing the flag as its own mask changes only
            // that bit.
            if (uiConfig.getNavigationBar().isFullScreen()) {
                Window window = getWindow();
                //全屏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
