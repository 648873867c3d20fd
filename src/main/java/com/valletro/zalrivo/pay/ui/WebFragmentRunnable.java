/*
 * Attaches the web page to BillListH5Activity once the token refresh has succeeded. It first makes
 * the back button close the activity. It then reuses a fragment already registered under the
 * "WebViewFragment" tag, or creates a CommonWebViewFragment for the activity's url and adds it to
 * the container.
 */
package com.valletro.zalrivo.pay.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.webview.base.BaseWebViewFragment;
import com.valletro.zalrivo.webview.base.CommonWebViewFragment;

final class WebFragmentRunnable implements Runnable {
  final RefreshTokenListener refreshTokenListener;
  
  @Override
  public final void run() {
    BillListH5Activity billListH5Activity2 = this.refreshTokenListener.activity;
    ImageView imageView = billListH5Activity2.backButton;
    imageView.setOnClickListener((View.OnClickListener)new CloseClickListener(billListH5Activity2));
    FragmentManager fragmentManager = billListH5Activity2.getSupportFragmentManager();
    // Looking up the tag first keeps a second fragment from being added when one is already
    // attached, for example after the activity is recreated and the refresh runs again.
    Fragment fragment = fragmentManager.findFragmentByTag("WebViewFragment");
    if (fragment != null) {
      billListH5Activity2.webViewFragment = (BaseWebViewFragment)fragment;
      return;
    } 
    billListH5Activity2.webViewFragment = (BaseWebViewFragment)CommonWebViewFragment.newInstance(billListH5Activity2.url);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    int i = R.id.container;
    BaseWebViewFragment baseWebViewFragment = billListH5Activity2.webViewFragment;
    // commitNow applies the add synchronously instead of queuing the transaction.
    fragmentTransaction.add(i, (Fragment)baseWebViewFragment, "WebViewFragment").commitNow();
  }
  
  WebFragmentRunnable(RefreshTokenListener paramRefreshTokenListener) {
    this.refreshTokenListener = paramRefreshTokenListener;
  }
}
