/*
 * Gathers build, app-version, system-app and screen-density facts into static fields when init
 * runs. The build fields, isSystemApp and screenDensity are set before init returns. The version
 * code and name are looked up on the level-1 pool of TaskExecutor and written back only when that
 * lookup finishes.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DeviceInfo {
   /**
    * Keeps this initial value if init was never called or the package lookup returns null.
    */
   public static int appVersionCode = 11;
   public static String appVersionName = "11";
   public static String buildIncremental;
   public static int sdkVersion;
   public static int screenDensity;
   public static boolean isSystemApp;
   private static boolean enabled = true;
   private static boolean ready = false;

   public static void init(Context context) {
      buildIncremental = Build.VERSION.INCREMENTAL;
      sdkVersion = Build.VERSION.SDK_INT;
      TaskExecutor.executeTaskLevel1(new AsyncTask<Void, Void, PackageInfo>() {
         @Override
         protected final PackageInfo doInBackground(Void... params) {
            return this.getPackageInfo();
         }

         // AsyncTask runs onPostExecute on the main thread, so code reading the version fields
         // earlier sees the initial values.
         @Override
         protected final void onPostExecute(PackageInfo packageInfo) {
            super.onPostExecute(packageInfo);
            if (packageInfo != null) {
               DeviceInfo.appVersionCode = packageInfo.versionCode;
               DeviceInfo.appVersionName = packageInfo.versionName;
            }
         }

         private PackageInfo getPackageInfo() {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi = null;
            try {
               pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }

            return pi;
         }
      }, new Void[0]);
      // A nonzero result of masking with FLAG_SYSTEM marks the app as installed in the system
      // image.
      isSystemApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0;
      // Density comes from the system resources rather than the given context; screenDensity stays
      // 0 when either lookup yields null.
      Resources res = Resources.getSystem();
      if (res != null) {
         DisplayMetrics dm = res.getDisplayMetrics();
         if (dm != null) {
            screenDensity = dm.densityDpi;
         }
      }

   }
}
