/*
 * Wraps a JavaScript dialog result so hosts can confirm or cancel it. Each call is skipped when
 * the wrapped result is null.
 */
package com.xiaomi.gamecenter.h5core;

import com.miui.webkit_api.JsResult;

/**
 * JsResult的包装类
 */
public class H5CoreJsResult {

	private JsResult mJsResult;

	public H5CoreJsResult(JsResult jsResult) {
		mJsResult = jsResult;
	}

	public void cancel() {
		if (null != mJsResult) {
			mJsResult.cancel();
		}
	}

	public void confirm() {
		if (null != mJsResult) {
			mJsResult.confirm();
		}
	}

}
