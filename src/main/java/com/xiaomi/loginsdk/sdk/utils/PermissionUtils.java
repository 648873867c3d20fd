/*
 * Finds which of the given runtime permissions are not yet granted and asks for all of them in one
 * system request. checkAndRequestPermission filters the list through hasPermission, and does
 * nothing below API 23 or when every permission is already granted. Results come back to the
 * activity's onRequestPermissionsResult under REQUEST_CODE.
 */
package com.xiaomi.loginsdk.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	/**
	 * The activity's result callback must compare against this value to recognise the answer to
	 * this request.
	 */
	private static final int REQUEST_CODE = 10000;

	/**
	 * 检查是否有相应权限，如果没有请求权限
	 * @param activity
	 * @param PermissionList
	 */
	public static void checkAndRequestPermission(Activity activity, String[] PermissionList) {
		//6.0才用动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Denied permissions are collected so that a single dialog round covers them.
			// Duplicates in the input are kept.
			List unHandlePermissionList = new ArrayList();
			for (String permission : PermissionList) {
				if (!hasPermission(activity,permission)) {
					unHandlePermissionList.add(permission);
				}
			}

			//2.请求权限, 一次请求多个权限, 如果未授予的权限不为空，表示还有未授予的权限
			if (unHandlePermissionList.size() > 0) {
				//有权限没有通过，需要申请
				ActivityCompat.requestPermissions(activity, (String[]) unHandlePermissionList.toArray(new String[unHandlePermissionList.size()]), REQUEST_CODE);
			}
		}
    }

	/**
	 * 判断是否拥有某个权限
	 * @param context
	 * @param PermissionStr
	 */
	public static boolean hasPermission(Context context,String PermissionStr) {
		if(ContextCompat.checkSelfPermission(context, PermissionStr) == PackageManager.PERMISSION_GRANTED){
			return true;
		}else {
			return false;
		}
    }
}
