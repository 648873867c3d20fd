/*
 * Web container that writes or clears cookies before each load according to the signed-in account.
 * Only pages with the scheme, host and port of AppConfig.webBase() may use the JS bridge. The
 * constructor picks the context and registers JsBridgeImpl under the name default, and the web
 * view client is created with the bridge script from assets. loadUrl clears all cookies when there
 * is no account; with an account, it sets uid, h5Token, version and package cookies on app pages
 * before handing the URL to the container. After setFromViewPager2(true), onInterceptTouchEvent
 * decides on each move whether the parent may take the gesture.
 */
package com.valletro.zalrivo.webview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.miui.webkit_api.CookieManager;
import com.miui.webkit_api.CookieSyncManager;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.xiaomi.gamecenter.h5core.H5CoreWebViewChromeClient;
import com.xiaomi.gamecenter.h5core.H5CoreWebViewClient;
import com.xiaomi.gamecenter.h5core.IWebViewEvent;
import com.xiaomi.gamecenter.h5core.JsBridgeInterceptor;
import com.xiaomi.gamecenter.h5core.JsBridgeManager;
import com.xiaomi.gamecenter.h5core.WebViewContainer;

public class BaseWebView extends WebViewContainer {
  private String url;
  private boolean needImmersion = true;
  /**
   * Last touch point of the current gesture. A value of -2147483648f in either field means there
   * is no reference point, which is set when a gesture ends.
   */
  private float lastTouchY = 0f, lastTouchX = 0f;
  private boolean fromViewPager2;

  public BaseWebView(Context applicationContext, IWebViewEvent iWebViewEvent) {
    // On API 21 or 22 with a Build.MANUFACTURER other than the literal compared here, the
    // container gets a context created from an empty Configuration. Otherwise the passed context
    // is used as is, for example on any device at API 23.
    super(!"Xiaomi".equals(Build.MANUFACTURER)
        && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        ? applicationContext.createConfigurationContext(new Configuration())
        : applicationContext, iWebViewEvent);
    // Registration goes through the shared JsBridgeManager instance and runs on every
    // construction.
    JsBridgeManager.getInstance().register("default", JsBridgeImpl.class);
    WebView.setWebContentsDebuggingEnabled(true);
  }

  @Override
  public H5CoreWebViewClient initWebViewClient(final IWebViewEvent webViewEvent) {
    H5CoreWebViewClient webViewClient = new H5CoreWebViewClient(mWebView, webViewEvent);
    webViewClient.setJsPath("file:///android_asset/js/jsBridge-mix.js");

    return webViewClient;
  }

  @Override
  public H5CoreWebViewChromeClient initWebViewChromeClient(IWebViewEvent webViewEvent) {
    return new H5CoreWebViewChromeClient(mWebView, webViewEvent);
  }

  @Override
  public void loadUrl(String url) {
    this.url = url;
    // An empty URL skips all cookie handling but is still passed to the container's loadUrl below.
    if (!TextUtils.isEmpty(this.url)) {
      CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      Account account = AccountManager.getInstance().getCurrentAccount();
      // With no signed-in account, all session and persistent cookies are removed, so identity
      // cookies from an earlier sign-in are not sent.
      if (account == null) {
        if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.LOLLIPOP) {
          // API 21 and above uses the variants that take a callback, passed as null here; older
          // levels use the deprecated synchronous calls.
          cookieManager.removeSessionCookies(null);
          cookieManager.removeAllCookies(null);
        } else {
          cookieManager.removeSessionCookie();
          cookieManager.removeAllCookie();
        }
      } else if (isAppPage(this.url)) {
        cookieManager.setCookie(this.url, "uid =" + account.getUserId());
        cookieManager.setCookie(this.url, "h5Token =" + account.getH5serviceToken());
        cookieManager.setCookie(this.url,
            "versionCode = " + SystemUtil.getVersionCode(AppContextProvider.getContext()));
        cookieManager.setCookie(this.url,
            "versionName = " + SystemUtil.getVersionName(AppContextProvider.getContext()));

        cookieManager.setCookie(this.url, "packageName = " + AppContextProvider.getContext().getPackageName());
      }
      // Below API 21 cookies are persisted through CookieSyncManager.sync. From 21 on, flush
      // persists them and third-party cookies are allowed for this web view.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        cookieSyncManager.sync();
      } else {
        cookieManager.setAcceptThirdPartyCookies(getWebView(), true);
        cookieManager.flush();
      }
    }
    super.loadUrl(url);
  }

  /**
   * 自定义拦截器，只允许应用自己的H5页面（与AppConfig网页根地址同源）加载JsBridge
   *
   * @return 按页面来源放行的拦截器
   */
  @Override
  public JsBridgeInterceptor getJsBridgeInterceptor() {
    return new JsBridgeInterceptor() {

      @Override
      public boolean isCanLoadJs(String url) {
        return isAppPage(url);
      }
    };
  }

  /** Whether the page has the scheme, host and port of the app's web pages' base (AppConfig.webBase). */
  private static boolean isAppPage(String url) {
    // Uri.getPort returns -1 when no port is written, so a page with an explicit default port
    // fails against a base without one. A differing scheme alone also fails.
    Uri page = Uri.parse(url);
    Uri base = Uri.parse(AppConfig.webBase());
    return TextUtils.equals(page.getScheme(), base.getScheme())
        && TextUtils.equals(page.getHost(), base.getHost()) && page.getPort() == base.getPort();
  }

  public void setNeedImmer(boolean immer) {
    needImmersion = immer;
  }

  public void setFromViewPager2(boolean fromViewPager2) {
    this.fromViewPager2 = fromViewPager2;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Runs only when fromViewPager2 is set; otherwise the parent's interception is left alone.
    if (fromViewPager2) {
      switch (ev.getAction()) {
        // A new gesture first keeps the parent from intercepting, so the page gets the touch until
        // a move shows its direction.
        case MotionEvent.ACTION_DOWN:
          lastTouchX = ev.getX();
          lastTouchY = ev.getY();
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        case MotionEvent.ACTION_MOVE:
          // With no reference point yet, this move is recorded and the parent may intercept.
          if (lastTouchY == -2147483648f || lastTouchX == -2147483648f) {
            lastTouchX = (ev.getX());
            lastTouchY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(false);
          } else {
            float gapX = ev.getX() - lastTouchX;
            float gapY = ev.getY() - lastTouchY;
            // Vertical movement larger than horizontal keeps the gesture in the page; otherwise
            // the parent may take it. A move of 12 px sideways and 5 px down releases it, and so
            // does a tie.
            if (Math.abs(gapY) > Math.abs(gapX)) {
              lastTouchX = ev.getX();
              lastTouchY = ev.getY();
              getParent().requestDisallowInterceptTouchEvent(true);
            } else {
              lastTouchX = ev.getX();
              lastTouchY = ev.getY();
              getParent().requestDisallowInterceptTouchEvent(false);
            }
          }
          break;
        // Up, cancel and any other action reset the reference and release the parent.
        // Multi-pointer actions land here too, because getAction is not masked.
        default:
          lastTouchX = -2147483648f;
          lastTouchY = -2147483648f;
          getParent().requestDisallowInterceptTouchEvent(false);
          break;
      }
    }
    // The result is always the container's own, so only the parent's permission changes here.
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public String getUserAgentString() {
    return "";
  }
}
