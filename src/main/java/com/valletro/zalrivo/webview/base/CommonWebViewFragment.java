/*
 * Hosts one BaseWebView inside a FrameLayout and loads the URL from its arguments, finishing the
 * host activity when that URL is empty. A loading-and-retry manager wraps the container. Content
 * shows first, both error callbacks switch to the retry layout on the main thread, and the retry
 * button reloads the same URL behind the loading layout. In custom-service mode, a global layout
 * listener changes the container's bottom margin whenever the window's visible height changes.
 * onDestroyView removes that listener and clears the web view cache.
 */
package com.valletro.zalrivo.webview.base;

import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valletro.zalrivo.webview.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.h5core.H5CoreWebView;
import io.reactivex.android.schedulers.AndroidSchedulers;

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager;
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener;

public class CommonWebViewFragment extends BaseWebViewFragment {

  private BaseWebView webContainer;
  private String url;
  private boolean transparent;
  private boolean customService;
  private LoadingAndRetryManager loadingManager;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  /**
   * Root view returned from onCreateView. Its layout params carry the bottom margin that
   * custom-service mode adjusts.
   */
  FrameLayout container;

  public static CommonWebViewFragment newInstance(String url) {
    CommonWebViewFragment fragment = new CommonWebViewFragment();
    Bundle b = new Bundle();
    b.putString("params_url", url);
    b.putBoolean("params_trans", false);
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * Differs from newInstance only by setting params_is_custom_service, which turns on the
   * visible-height listener in onViewCreated.
   */
  public static CommonWebViewFragment newCustomServiceInstance(String url) {
    CommonWebViewFragment fragment = new CommonWebViewFragment();
    Bundle b = new Bundle();
    b.putString("params_url", url);
    b.putBoolean("params_trans", false);
    b.putBoolean("params_is_custom_service", true);
    fragment.setArguments(b);
    return fragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container
      , Bundle savedInstanceState) {
    this.container = new FrameLayout(mActivity);
    // The container is built here with this fragment as its event listener, so getWebContainer
    // returns null before onCreateView.
    webContainer = new BaseWebView(mActivity, this);
    this.container.addView(webContainer);
    return this.container;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Arguments are read after onCreateView because transparency is applied to the web view that
    // exists by then. Both factories store params_trans as false.
    if (getArguments() != null) {
      url = getArguments().getString("params_url");
      transparent = getArguments().getBoolean("params_trans");
      customService = getArguments().getBoolean("params_is_custom_service", false);
      if (transparent) {
        webContainer.getWebView().setBackgroundColor(0);
        webContainer.getWebView().getBackground().setAlpha(0);
      }
    }

    // Returns before the loading manager is created and before any load.
    if (TextUtils.isEmpty(url)) {
      mActivity.finish();
      return;
    }

    loadingManager = LoadingAndRetryManager
        .create(webContainer, new OnLoadingAndRetryListener() {

          @Override
          public void setRetryEvent(View view) {
            View emptyBtn = view.findViewById(R.id.refresh_btn);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Retry reloads the same URL and shows the loading layout.
                webContainer.loadUrl(url);
                loadingManager.loadingAndRetryLayout.showLoading();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
            });
          }

          @Override
          public int generateLoadingLayoutId() {
            return R.layout.layout_webview_loading;
          }

          @Override
          public int generateRetryLayoutId() {
            return R.layout.layout_webview_error;
          }
        });

    webContainer.loadUrl(url);
    loadingManager.loadingAndRetryLayout.showContent();
    if (customService) {
      // Posted so the listener is built after the container is attached and has layout params; its
      // fields then capture the first visible height.
      container.post(new Runnable() {
        @Override
        public void run() {
          layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // These fields are set once, when the listener is created: the web container as
                // the root view, the starting visible height and the container's params.
                View rootView = container.getChildAt(0);
                int visibleHeight = getVisibleHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

                @Override
                public void onGlobalLayout() {
                  layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                  //获取当前窗口可见区域的高度
                  int currentVisibleHeight = getVisibleHeight();
                  //若和原来的高度不等(可见高度有调整)，用底部外边距抵消高度变化
                  if (currentVisibleHeight != visibleHeight) {
                    // If the visible height drops from 1800 to 1100, bottomMargin grows by 700;
                    // when it returns to 1800, the margin shrinks by 700 again. The margin
                    // therefore stays at its initial value plus the starting height minus the
                    // current one.
                    layoutParams.bottomMargin += visibleHeight - currentVisibleHeight;
                    container.requestLayout();
                    visibleHeight = currentVisibleHeight;
                  }
                }

                /**
                 * 获取窗口可见区域的高度
                 */
                private int getVisibleHeight() {
                  Rect r = new Rect();
                  rootView.getWindowVisibleDisplayFrame((r));
                  return r.bottom - r.top;
                }
              };
          container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
      });
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden && webContainer != null) {
      webContainer.onResume();
    }
  }

  @Override
  public void onPageFinish(H5CoreWebView h5CoreWebView, String s) {
    super.onPageFinish(h5CoreWebView, s);
  }

  @Override
  public void onReceivedError(H5CoreWebView h5CoreWebView, int i, String s, String s1) {
    super.onReceivedError(h5CoreWebView, i, s, s1);
    // Showing the retry layout changes views, so it is scheduled on the Android main thread
    // whichever thread delivers the error.
    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
      @Override
      public void run() {
        loadingManager.loadingAndRetryLayout.showRetry();
      }
    });
  }

  @Override
  public void onReceivedSslError(H5CoreWebView h5CoreWebView, SslError sslError) {
    super.onReceivedSslError(h5CoreWebView, sslError);
    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
      @Override
      public void run() {
        loadingManager.loadingAndRetryLayout.showRetry();
      }
    });
  }

  @Override
  protected final BaseWebView getWebContainer() {
    return webContainer;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The layout listener is removed together with the view so it does not keep running against a
    // detached container. Setting the field to null lets a recreated view register a fresh one.
    if (container != null && layoutListener != null) {
      container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      layoutListener = null;
    }
    if (webContainer != null && webContainer.getWebView() != null) {
      // clearCache(true) drops the web view's cached resources, disk files included.
      webContainer.getWebView().clearCache(true);
    }
  }
}
