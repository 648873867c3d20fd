/*
 * A WebView that also carries one flag saying whether the page has taken over the back key. The
 * notify_back_key and close_back_key bridge methods set and clear the flag, and isH5AnswerBackKey
 * reads it.
 */
package com.xiaomi.gamecenter.h5core;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.webkit_api.WebView;

public class H5CoreWebView extends WebView {

	/**
	 * 是否H5拦截了返回键
	 */
	private boolean isH5AnswerBackKey;

	public H5CoreWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public H5CoreWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public H5CoreWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public H5CoreWebView(Context context) {
		super(context);
	}

	public void setH5AnwserBackKey(boolean value) {
		this.isH5AnswerBackKey = value;
	}

	public boolean isH5AnswerBackKey() {
		return this.isH5AnswerBackKey;
	}
}
