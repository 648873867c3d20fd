/*
 * Stores string values such as channel and IMEI in one multi-process SharedPreferences file.
 * Writes run on the HyUtils thread pool, and reads are synchronous with an empty-string default.
 */
package com.xiaomi.loginsdk.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChannelPreference {

	public static final String CHANNEL = "channel";
	public static final String IMEI = "imei";

	public static void setString(final Context context, final String key,final String value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		// The write is queued and not done at once, so a getString right after setString may still
		// see the old value.
		HyUtils.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				if(CHANNEL.equals(key)){
					// The channel is written only while none is stored. Values starting with
					// "meng_100_" are rejected unless they are exactly "meng_100_1_android", so
					// "meng_100_2_android" is ignored and "abc" is kept.
					if(TextUtils.isEmpty(getString(context,key)) && !TextUtils.isEmpty(value) && ("meng_100_1_android".equals(value) || !value.startsWith("meng_100_"))){
						SharedPreferences.Editor editor = getPreferences(context).edit();
						editor.putString(key, value);
						editor.commit();
					}
				}
				else{
					SharedPreferences.Editor editor = getPreferences(context).edit();
					editor.putString(key, value);
					editor.commit();
				}
			}
		});
	}

	public static String getString(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return "";
		}
		return getPreferences(context).getString(key, "");
	}

	private static final String FILE_NAME = "pref_first_channel";
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME,
				Context.MODE_MULTI_PROCESS);
	}
}
