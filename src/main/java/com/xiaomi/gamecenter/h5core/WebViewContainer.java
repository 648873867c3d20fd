/*
 * Hosts one H5CoreWebView inside a FrameLayout and connects it to clients that report to an
 * IWebViewEvent. Construction builds the view and lets the subclass supply the web view client,
 * chrome client, JsBridge interceptor and user-agent suffix, then applies a fixed set of
 * WebSettings. Lifecycle calls such as onPause and onResume go first to the web view client, then
 * to WebView methods found once by reflection and shared across instances. After onDestroy the
 * view field is null, and the null-checked methods stop doing anything.
 */
package com.xiaomi.gamecenter.h5core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.webkit_api.CookieManager;
import com.miui.webkit_api.WebSettings;
import com.miui.webkit_api.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The abstract methods are called from the constructor through init, so subclass implementations
 * run before the subclass's own fields are initialized.
 */
public abstract class WebViewContainer extends FrameLayout implements View.OnKeyListener {
    protected static final String TAG = "BaseWebView";
    protected H5CoreWebView mWebView;
    private H5CoreWebViewClient mCoreWebViewClient;
    private H5CoreWebViewChromeClient mH5CoreWebViewChromeClient;
    private IWebViewEvent mWebViewEvent;

    /**
     * Reflected WebView methods are looked up once and shared by all instances, and
     * mBoMethodsLoaded guards that lookup.
     */
    private static boolean mBoMethodsLoaded = false;
    private static Method mOnPauseMethod, mOnResumeMethod;
    private static Method mSetFindIsUp, mNotifyFindDialogDismissed;

    public WebViewContainer(Context context, IWebViewEvent event) {
        super(context);
        mWebViewEvent = event;
        init();
    }

    /**
     * initWebViewClient must return a non-null client, because setJsBridgeInterceptor is called on
     * it without a check. The key listener is set on the inner view returned by getView, not on
     * this layout.
     */
    private void init() {
        mWebView = new H5CoreWebView(getContext());
        mCoreWebViewClient = initWebViewClient(mWebViewEvent);
        mCoreWebViewClient.setJsBridgeInterceptor(getJsBridgeInterceptor());
        mH5CoreWebViewChromeClient = initWebViewChromeClient(mWebViewEvent);
        mWebView.setWebChromeClient(mH5CoreWebViewChromeClient);
        mWebView.setWebViewClient(mCoreWebViewClient);
        loadMethods();
        loadOptions();
        addView(mWebView);
        mWebView.getView().setOnKeyListener(this);
    }

    /**
     * Passing true switches the view to a software layer, and false leaves the layer type
     * unchanged.
     */
    public void setHardawareAcc(boolean bo) {
        if (bo) {
            disableHardwareAcc();
        }
    }

    public void loadUrl(String url) {
        if (null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> header) {
        if (null != mWebView) {
            mWebView.loadUrl(url, header);
        }
    }

    /**
     * 关闭硬件加速
     */
    protected void disableHardwareAcc() {
        try {
            if (null != mWebView) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 清除buserwebView内容
     */
    public void cleanAllContent() {
        if (null != mWebView) {
            // Clears the page by running JavaScript that writes an empty document, rather than by
            // loading a new URL.
            mWebView.loadUrl("javascript:document.write(\"\");");
        }
    }

    public void setWebViewBackgroundColor(int color) {
        if (null != mWebView) {
            mWebView.setBackgroundColor(color);
        }
    }

    /**
     * An empty or null url reloads the current page; otherwise the given url is loaded.
     */
    public void reload(String url) {
        if (null != mWebView) {
            if (TextUtils.isEmpty(url)) {
                mWebView.reload();
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    public void refresh() {
        if (null != mCoreWebViewClient) {
            mCoreWebViewClient.refresh(getWebView());
        }
    }

    /**
     * The client is notified first, then WebView.onPause is invoked by reflection if that method
     * was found.
     */
    public void onPause() {
        if (null != mCoreWebViewClient) {
            mCoreWebViewClient.onPause(getWebView());
        }
        doOnPause();
    }

    public void onResume() {
        if (null != mCoreWebViewClient) {
            mCoreWebViewClient.onResume(getWebView());
        }
        doOnResume();
    }

    /**
     * 强制文字大小不变
     */
    public void setFixedFontSize() {
        if (null != mWebView) {
            mWebView.getSettings().setTextZoom(100);
        }
    }

    /**
     * Unlike the other setters, this one does not check mWebView, so it must not be called after
     * onDestroy.
     */
    public void setWebViewCacheMode(int modeInt) {
        mWebView.getSettings().setCacheMode(modeInt);
    }

    private void doOnPause() {
        if (mOnPauseMethod != null) {
            try {
                mOnPauseMethod.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void doOnResume() {
        if (mOnResumeMethod != null) {
            try {
                mOnResumeMethod.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void doSetFindIsUp(boolean isUp) {
        if (mSetFindIsUp != null) {
            try {
                mSetFindIsUp.invoke(mWebView, isUp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void doNotifyFindDialogDismissed() {
        if (mNotifyFindDialogDismissed != null) {
            try {
                mNotifyFindDialogDismissed.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The two pairs of lookups fail independently, so missing find methods do not disable pause
     * and resume. After the first run, later containers reuse the result even when it was null.
     */
    protected void loadMethods() {
        if (!mBoMethodsLoaded) {
            try {
                mOnPauseMethod = WebView.class.getMethod("onPause");
                mOnResumeMethod = WebView.class.getMethod("onResume");
            } catch (Exception e) {
                mOnPauseMethod = null;
                mOnResumeMethod = null;
                e.printStackTrace();
            }
            try {
                mSetFindIsUp = WebView.class.getMethod("setFindIsUp", boolean.class);
                mNotifyFindDialogDismissed = WebView.class.getMethod("notifyFindDialogDismissed");
            } catch (Exception e) {
                mSetFindIsUp = null;
                mNotifyFindDialogDismissed = null;
            }

            mBoMethodsLoaded = true;
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    protected void loadOptions() {

        if (mWebView == null) {
            return;
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        //h5支持cookies
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(2);
        }

        settings.setPluginState(WebSettings.PluginState.OFF);

        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 启用内置缩放装置
        settings.setDisplayZoomControls(false);// 是否显示缩放按钮
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(-1);

        File appCacheDir = getContext().getCacheDir();
        if (appCacheDir != null) {
            String path = appCacheDir.getPath();
            File appCacheDirFile = new File(path);
            if (!appCacheDirFile.exists()) {
                appCacheDirFile.mkdir();
            }
            settings.setAppCachePath(path);
        }

        File databaseDir = getContext().getFilesDir();
        if (databaseDir != null) {
            // Produces filesDir plus "/databases/" with a trailing slash; mkdir creates only that
            // last level, and its result is not checked before the path is set.
            String databasePath = databaseDir.getPath() + "/databases/";
            File databaseDirFile = new File(databasePath);
            if (!databaseDirFile.exists()) {
                databaseDirFile.mkdir();
            }
            settings.setDatabasePath(databasePath);
        }

        settings.setAllowUniversalAccessFromFileURLs(false);// 设置是否允许 文件访问file://

        settings.setTextZoom(100);

        // 设置http userAgent
        String userAgent = settings.getUserAgentString();
        // The subclass string is appended to the default agent with no separator, so it must begin
        // with its own space if one is wanted.
        StringBuilder sbUserAgent = new StringBuilder(userAgent);
        String baseUserAgent = getUserAgentString();
        if (!TextUtils.isEmpty(baseUserAgent)) {
            sbUserAgent.append(baseUserAgent);
        }
        settings.setUserAgentString(sbUserAgent.toString());
        if (H5CoreModule.isDebug()) {
            Log.d(TAG, settings.getUserAgentString());
        }

        //是否允许媒体的自动播放(false为允许,true为禁止)
        try {
            // Any Throwable from this call is caught so the geolocation settings below are still
            // applied, and it is logged only in debug builds.
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable throwable) {
            if (H5CoreModule.isDebug()) {
                Log.w(TAG, throwable);
            }
        }

        //允许定位
        settings.setGeolocationEnabled(true);
        File geolocationDirectory = getContext().getFilesDir();
        if (geolocationDirectory != null) {
            // 设置定位的数据库路径
            String dir = geolocationDirectory.getPath();
            settings.setGeolocationDatabasePath(dir);
        }
    }

    /**
     * Forwards a named key event, such as the "back" sent by onKey, to the web view client
     * together with the view.
     */
    public void keyEvent(String serial) {
        if (null != mCoreWebViewClient) {
            mCoreWebViewClient.keyEvent(mWebView, serial);
        }
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void onDestroy() {
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
            mWebView.destroy();
            removeView(mWebView);
            mWebView = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A back-key release goes to the page as "back" only when the web view reports
        // isH5AnswerBackKey. Every other key, including the back-key press, goes to the event
        // callback, or is left unhandled when there is none.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK &&
                mWebView.isH5AnswerBackKey()) {
            keyEvent("back");
            return true;
        } else if (mWebViewEvent != null) {
            return mWebViewEvent.onKey(v, keyCode, event);
        }

        return false;
    }

    /**
     * 根据实际情况自定义添加UA
     */
    protected abstract String getUserAgentString();

    protected abstract H5CoreWebViewClient initWebViewClient(IWebViewEvent iWebViewEvent);

    protected abstract H5CoreWebViewChromeClient initWebViewChromeClient(IWebViewEvent iWebViewEvent);

    protected abstract JsBridgeInterceptor getJsBridgeInterceptor();

}
