/*
 * Native methods that page scripts can call. Each is tagged @JsBridge with the name the page uses
 * and takes the shared signature of view, message type, callback id and params. Between them they
 * open a URL in another app, copy text to the clipboard and reply, finish the hosting Activity,
 * and set or clear the view's back-key flag.
 */
package com.xiaomi.gamecenter.h5core;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.h5core.annotation.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsBridge implements IBridge {


	/**
	 * Hands params "url" to whichever app handles ACTION_VIEW. An empty url does nothing, and a
	 * failed start, such as when no app matches, is only logged.
	 */
	@JsBridge(name="openInBrowser")
	public static void openInBrowser(H5CoreWebView webView,String msgType,String callbackId,JSONObject params){
		
		if(webView!=null &&  params!=null){
			
			Context c=webView.getContext();
			String url=params.optString("url");
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					c.startActivity(intent);
				}catch (Exception e) {
					Log.w("", "", e);
				}
			}
			
		}
		
	}
	/**
	 * 复制
	 * @param webView
	 * @param msgType
	 * @param callbackId
	 * @param params
	 */
	@JsBridge(name="copy")
	public static void copy(H5CoreWebView webView,String msgType,String callbackId,JSONObject params) {

		if (webView !=null) {
			String txt = params.optString("txt");
			if (!TextUtils.isEmpty(txt)) {
				// Stores the text as plain text through android.content.ClipboardManager.setText.
				ClipboardManager clip = (ClipboardManager)webView.getContext().getApplicationContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(txt);
			}

			// The reply is sent even when txt was empty and nothing was copied. It echoes msgType
			// and callbackId so the page can match it to its call.
			JSONObject response = new JSONObject();
			try {
				response.put(H5Constant.MSG_TYPE, msgType);
				response.put(H5Constant.CALLBACK_ID, callbackId);
			} catch (JSONException e) {
				Log.w("", e);
			}
			HtmlHelperUtils.executeJavaScript(webView, response.toString());
		}
	}

	/**
	 * Closes the screen only when the view's context is an Activity; in any other case nothing
	 * happens.
	 */
	@JsBridge(name = "finish_activity")
	public static void finishActivity(H5CoreWebView webView,String msgType,String callbackId,JSONObject params){
		if (webView != null) {
			if (webView.getContext() instanceof Activity) {
				((Activity)webView.getContext()).finish();
			}
		}
	}

	/**
	 * 拦截返回键
     */
	@JsBridge(name = "notify_back_key")
	public static void h5NotifyBack(H5CoreWebView webView,String msgType,String callbackId,JSONObject params){
		// Sets the flag that notify_back_key controls. params must be non-null even though none of
		// its fields are read.
		if (webView == null || params == null) {
			return;
		}
		if (webView != null) {
			webView.setH5AnwserBackKey(true);
		}
	}

	/**
	 * Clears the flag that notify_back_key sets. It has the same null checks as notify_back_key.
	 */
	@JsBridge(name = "close_back_key")
	public void nativeNotifyBack(H5CoreWebView webView,String msgType,String callbackId,JSONObject params){
		if (webView == null || params == null) {
			return;
		}
		if (webView != null) {
			webView.setH5AnwserBackKey(false);
		}
	}
}
