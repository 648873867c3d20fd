/*
 * Handles the back key for the web fragment's view. On key release it steps back in the WebView's
 * history when allowed; otherwise it notifies the fragment's callback and closes the fragment.
 */
package com.xiaomi.gamecenter.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import web.WebFragment;

public final class WebKeyListener implements View.OnKeyListener {
	final WebFragment fragment;

	public WebKeyListener(WebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {

			// 返回键的时候，判断webview中是否可以返回
			if (WebFragment.getCallback(fragment) == null) {
				WebFragment.closeFragment(fragment);
				return true;
			}
			if (WebFragment.getWebView(fragment) == null) {
				WebFragment.getCallback(fragment).onFinish();
				return true;
			}
			String url = WebFragment.getWebView(fragment).getUrl();
			// Goes back only when there is history, the current page is not the fragment's
			// starting URL, and the type is not "CodaPay", which always closes on back.
			if (WebFragment.getWebView(fragment).canGoBack()
					&& !WebFragment.getUrl(fragment).equals(url)
					&& !TextUtils.equals("CodaPay", WebFragment.getType(fragment))) {
				WebFragment.getWebView(fragment).goBack(); // goBack()表示返回WebView的上一页面
				Log.e(WebFragment.getLogTag(fragment), "getAction=mWebView.goBack()");
			} else {
				if (WebFragment.getCallback(fragment) != null) {
					WebFragment.getCallback(fragment).onMessage(null);
				}
				Log.e(WebFragment.getLogTag(fragment), "getAction=removeFragment");
				WebFragment.closeFragment(fragment);
			}

			return true;
		}
		// Other keys and back-key presses return false so the view handles them normally.
		Log.e(WebFragment.getLogTag(fragment), "getAction=" + event.getAction());
		return false;
	}
}
