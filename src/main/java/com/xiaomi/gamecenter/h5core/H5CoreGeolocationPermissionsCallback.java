/*
 * Wraps the WebView's geolocation permission callback so hosts can answer through this type.
 * invoke passes origin, allow and retain straight through, and does nothing when the wrapped
 * callback is null.
 */
package com.xiaomi.gamecenter.h5core;

import com.miui.webkit_api.GeolocationPermissions;

/**
 * GeolocationPermissions.Callback的包装类
 * 
 */
public class H5CoreGeolocationPermissionsCallback {

	private GeolocationPermissions.Callback mCallback;

	public H5CoreGeolocationPermissionsCallback(
			GeolocationPermissions.Callback callback) {
		mCallback = callback;
	}

	/**
	 * 允许获取地理位置，告诉JS
	 * 
	 * @param origin
	 *            源
	 * @param allow
	 *            是否允许获取地理位置
	 *@param retain
	 * 			                        是否保持授权状态。如果为true，则以后来自相同源的地理位置请求自动允许或自动拒绝
	 */
	public void invoke(String origin, boolean allow, boolean retain) {
		if (null != mCallback) {
			mCallback.invoke(origin, allow, retain);
		}
	}
}
