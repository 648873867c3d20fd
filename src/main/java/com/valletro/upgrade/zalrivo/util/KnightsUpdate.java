/*
 * Downloads an update APK, records it in KeyValueStore, and launches the system installer for it.
 * downloadAndInstall streams the file into the cache directory under a name built from the version
 * code, refreshing a progress notification about once per second. On success it saves the path and
 * version code, so isUpdateFileReady and isCachedFileValid can recognise the file later.
 * installApk reads that saved path, checks the archive's package name and signatures against the
 * installed app, and opens the installer. It also registers a receiver that deletes the file once
 * this package is added or replaced.
 */
package com.valletro.upgrade.zalrivo.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valletro.upgrade.zalrivo.IConfig;
import com.valletro.upgrade.zalrivo.UpgradeTool;
import com.valletro.upgrade.zalrivo.dialog.DialogUtils;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.valletro.upgrade.zalrivo.receiver.BaseReceiver;
import com.valletro.upgrade.zalrivo.receiver.NotificationBroadcastReceiver;
import com.valletro.upgrade.zalrivo.upgrade.GameCenterSelfUpdate;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.KeyValueStore;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class KnightsUpdate {
  public static final Boolean TRUE_FLAG = Boolean.valueOf(true);
  
  public static Boolean FALSE_FLAG = Boolean.valueOf(false);
  
  /**
   * Set just before the transfer starts and cleared after it ends, whatever the outcome.
   */
  private static boolean downloading;
  
  private static long lastUpdateTime = 0L;
  
  private static final int notificationId = NotificationUtils.nextNotificationId();
  
  /**
   * Reads since the last progress update, shared across calls. Each read is counted as a full
   * 128-byte buffer when shown as a rate.
   */
  private static int chunksSinceNotify = 0;
  
  /**
   * Gates every notification call made during the download.
   */
  private static boolean notifyEnabled = true;
  
  /**
   * Returns at once and runs the download on a new thread. Failures there are printed, not
   * rethrown, so the caller gets no result.
   */
  public static void downloadInBackground(final Context context, final KnightsSelfUpdateResult result, final boolean force) {
    if (TextUtils.isEmpty(result.downloadPath))
      return; 
    (new Thread(new Runnable() {
          public final void run() {
            try {
              KnightsUpdate.downloadAndInstall(context, result, force);
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            } 
          }
        })).start();
  }
  
  /**
   * Synchronized on the class, so two downloads never overlap. A second caller waits for the lock
   * and then, unless force is set, usually returns early because the file is now ready.
   */
  public static synchronized void downloadAndInstall(final Context context, final KnightsSelfUpdateResult result, boolean force) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    String downloadPath = result.downloadPath;
    String versionCode = "" + result.versionCode;
    if (context == null)
      return; 
    if (TextUtils.isEmpty(downloadPath))
      return; 
    // Unless forced, a file already saved for the same version code is reused and nothing is
    // downloaded.
    if (!force && isUpdateFileReady(versionCode))
      return; 
    // Clears the saved path and version before writing, so an interrupted download is never taken
    // for a finished one.
    KeyValueStore.getInstance().remove("new_knights_apk_local_file_path");
    KeyValueStore.getInstance().remove("new_knights_apk_local_file_VERSIONCODE");
    KeyValueStore.getInstance().saveAsync();
    Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
    intent.putExtra("current_result", result);
    // Request code 100 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent and
    // replaces its extras with the latest result.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    if (notifyEnabled)
      NotificationUtils.showProgress(notificationId, context.getString(ResourceUtils.getStringId(context, "app_name")), "0/S", 0.0F, pendingIntent); 
    // For versionCode 123 the file is <cache>/123_update.apk. isUpdateFileReady later compares the
    // text before the last underscore with the version code.
    File file = new File(AppContextProvider.getContext().getCacheDir(), versionCode + "_update.apk");
    System.currentTimeMillis();
    FileOutputStream fileOutputStream = null;
    downloading = true;
    long lastNotifyTime = 0L;
    long contentLength = 0L;
    boolean failed = false;
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    try {
      Logger.error("knightsUpgrade", "begin download knights client");
      KeyValueStore.getInstance().putFlag("new_knights_apk_downloading", true);
      KeyValueStore.getInstance().saveAsync();
      connection = (HttpURLConnection)(new URL(downloadPath)).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(15000);
      connection.setRequestMethod("GET");
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + connection.getResponseCode()); 
      // getContentLength gives -1 when the server sends no length. In that case the size check
      // after the loop accepts any file length.
      contentLength = connection.getContentLength();
      inputStream = connection.getInputStream();
      fileOutputStream = new FileOutputStream(file);
      byte[] buffer = new byte[128];
      int downloaded = 0;
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        if (notifyEnabled)
          chunksSinceNotify++; 
        downloaded += read;
        // Math.abs covers a clock that steps backwards. lastNotifyTime starts at 0, so the first
        // read always triggers an update.
        if (Math.abs(System.currentTimeMillis() - lastNotifyTime) > 1000L) {
          lastNotifyTime = System.currentTimeMillis();
          // Example: 8000 reads since the last update show as formatSize(8000 * 128 = 1024000),
          // which is 1000K/S. The fraction downloaded / contentLength drives the progress bar.
          if (notifyEnabled) {
            // Bytes read since the last update, shown as a per-second rate
            NotificationUtils.showProgress(notificationId, context.getString(ResourceUtils.getStringId(context, "app_name")), DataFormatUtils.formatSize(chunksSinceNotify * 128) + "/S", (float)downloaded / contentLength, pendingIntent);
            chunksSinceNotify = 0;
          } 
        } 
        fileOutputStream.write(buffer, 0, read);
      } 
      if (notifyEnabled)
        NotificationUtils.cancel(notificationId); 
      inputStream.close();
      fileOutputStream.close();
    } catch (Exception exception) {
      exception.printStackTrace();
      failed = true;
      if (notifyEnabled)
        NotificationUtils.cancel(notificationId); 
    } finally {
      // Runs on success and on failure, so the stream, file and connection are released before the
      // outcome is judged.
      if (fileOutputStream != null)
        try {
          fileOutputStream.close();
        } catch (IOException ignored) {} 
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException ignored) {} 
      if (connection != null)
        connection.disconnect(); 
    } 
    KeyValueStore.getInstance().remove("new_knights_apk_downloading");
    KeyValueStore.getInstance().saveAsync();
    downloading = false;
    // A short file, such as one cut off by a read timeout, counts as failed. Its path is not
    // saved, so the next call downloads again.
    if (failed || file.length() < contentLength) {
      if (IConfig.enabled)
        KnightsUtils.showToast("升级失败", 0); 
      return;
    } 
    Logger.error("upgrade", "none silent install");
    String absolutePath = file.getAbsolutePath();
    KeyValueStore.getInstance().put("new_knights_apk_local_file_path", absolutePath);
    KeyValueStore.getInstance().put("new_knights_apk_local_file_VERSIONCODE", versionCode);
    KeyValueStore.getInstance().saveAsync();
    // Re-reads the values just stored, which also confirms the file exists and its name matches
    // the version.
    if (isUpdateFileReady(versionCode))
      (new Thread(new Runnable() {
            public final void run() {
              try {
                // Looper.prepare gives this new thread a message queue before the dialog code
                // runs. Looper.loop then keeps the thread processing messages.
                Looper.prepare();
                KnightsSelfUpdateResult savedResult = KnightsUpdate.loadSavedUpdateInfo();
                DialogUtils.handleUpdateResult(savedResult);
                Log.d("GameCenterUpdate", savedResult.versionCode + "下载完成，刷新dialog数据");
                Looper.loop();
              } catch (Exception exception) {
                exception.printStackTrace();
              } 
            }
          })).start();
  }
  
  /**
   * Rebuilds the result from the JSON saved under knights_new_version_info. Returns null when
   * nothing is saved or the JSON does not parse.
   */
  private static KnightsSelfUpdateResult loadSavedUpdateInfo() {
    String info = KeyValueStore.getInstance().get("knights_new_version_info");
    if (info == null)
      return null; 
    try {
      JSONObject json = new JSONObject(info);
      return new KnightsSelfUpdateResult(json);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
      return null;
    } 
  }
  
  /**
   * Does nothing when no downloaded path is saved.
   */
  public static void installApk(Context context) {
    String path = KeyValueStore.getInstance().get("new_knights_apk_local_file_path");
    if (TextUtils.isEmpty(path))
      return; 
    File file = new File(path);
    Uri uri;
    // From Android N, file URIs cannot be handed to another app, so a content URI from the
    // FileProvider with authority <package>.fileProvider is used.
    if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    } else {
      uri = Uri.fromFile(file);
    } 
    if (context == null)
      return; 
    // A missing file, a different package or different signatures all land here; the last two also
    // delete the file. A new update check is then started through the SDK config's selfUpdate.
    if (!isApkCompatible(context, file)) {
      Toast.makeText(context, "应用安装包已经被手动删除，请重新下载更新哦~", Toast.LENGTH_LONG).show();
      UpgradeTool.getInstance();
      (UpgradeTool.getSdkConfig()).selfUpdate.checkAndUpdate(context, "", true, null);
      return;
    } 
    try {
      Runtime.getRuntime().exec("chmod 777 " + file.getAbsolutePath());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    if (uri == null)
      return; 
    Intent intent = new Intent("android.intent.action.VIEW");
    if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.N) {
      // The installer needs read permission on the content URI. setFlags replaces any earlier
      // flags before NEW_TASK is added below.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file), "application/vnd.android.package-archive");
    } else {
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
    } 
    // Required because the context is not necessarily an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (Exception exception) {
      exception.printStackTrace();
      file.delete();
      return;
    } 
    // The byte argument only selects the package-private constructor.
    final PackageInstallWatcher watcher = new PackageInstallWatcher(context, file, (byte)0);
    if (watcher.receiver == null) {
      // Deletes the downloaded apk once this package has been installed or replaced
      watcher.receiver = new BaseReceiver() {
          @Override
          public final void onWorkThreadReceive(Context receiverContext, Intent receivedIntent) {
            if (receivedIntent == null)
              return; 
            String action = receivedIntent.getAction();
            if (action == null)
              return; 
            if ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REPLACED".equals(action)) {
              String dataString = receivedIntent.getDataString();
              if (IConfig.enabled)
                android.util.Log.d(watcher.getClass().getSimpleName(), "pkgName=" + dataString); 
              if (!TextUtils.isEmpty(dataString)) {
                // The data string has the form package:<name>. Stripping the 8-character prefix
                // leaves the package name to compare with this app's.
                if (dataString.startsWith("package:"))
                  dataString = dataString.substring(8); 
                if (!TextUtils.equals(dataString, receiverContext.getPackageName()))
                  return; 
                if (watcher.apkFile != null)
                  watcher.apkFile.delete(); 
              } 
            } 
            // Reached for this app's own package event or for one without data. Events for other
            // packages return earlier, leaving the receiver registered.
            if (watcher.receiver != null && watcher.context != null) {
              watcher.context.unregisterReceiver(watcher.receiver);
              watcher.receiver = null;
            } 
          }
        };
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
      intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
      // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
      intentFilter.addDataScheme("package");
      watcher.context.registerReceiver(watcher.receiver, intentFilter, null, null);
    } 
  }
  
  /**
   * Holds what the install receiver needs: the context it is registered on, the apk to delete, and
   * the receiver itself so it can unregister once.
   */
  public static final class PackageInstallWatcher {
    Context context;
    
    File apkFile;
    
    BroadcastReceiver receiver;
    
    PackageInstallWatcher(Context context, File apkFile, byte unused) {
      this(context, apkFile);
    }
    
    private PackageInstallWatcher(Context context, File apkFile) {
      this.context = context;
      this.apkFile = apkFile;
    }
  }
  
  /**
   * True only when the saved version equals versionCode, a path is saved, and the file exists.
   * Example: a saved path ending in 122_update.apk checked against version 123 fails the prefix
   * test, so the path is cleared and the file deleted.
   */
  private static boolean isUpdateFileReady(String versionCode) {
    if (TextUtils.isEmpty(versionCode) || !TextUtils.equals(KeyValueStore.getInstance().get("new_knights_apk_local_file_VERSIONCODE"), versionCode))
      return false; 
    String path = KeyValueStore.getInstance().get("new_knights_apk_local_file_path");
    if (TextUtils.isEmpty(path))
      return false; 
    try {
      File file = new File(path);
      String name = file.getName();
      int separatorIndex = name.lastIndexOf('_');
      if (separatorIndex != -1 && !TextUtils.equals(name.substring(0, separatorIndex), versionCode)) {
        KeyValueStore.getInstance().remove("new_knights_apk_local_file_path");
        KeyValueStore.getInstance().saveAsync();
        file.delete();
        return false;
      } 
      if (file.exists())
        return true; 
      return false;
    } catch (Exception exception) {
      exception.printStackTrace();
      return false;
    } 
  }
  
  private static boolean isApkCompatible(Context context, File file) {
    if (file == null || !file.exists() || context == null)
      return false; 
    String packageName = context.getPackageName();
    try {
      PackageManager packageManager = context.getPackageManager();
      String filePath = file.getPath();
      // Flag 1 is PackageManager.GET_ACTIVITIES, combined here with GET_SIGNATURES so the
      // archive's signatures are read.
      PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 1 | PackageManager.GET_SIGNATURES);
      Logger.error("filePath", file.getPath());
      if (packageInfo == null)
        return false; 
      String archivePackageName = packageInfo.packageName;
      if (!TextUtils.equals(packageName, archivePackageName)) {
        KeyValueStore.getInstance().remove("new_knights_apk_local_file_path");
        KeyValueStore.getInstance().saveAsync();
        file.delete();
        Logger.error("packageName", archivePackageName);
        return false;
      } 
      PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // Signature arrays must match element by element and in order. A missing array on either
      // side counts as a mismatch.
      if (packageInfo.signatures == null || installedInfo.signatures == null || 
        !Arrays.equals(packageInfo.signatures, installedInfo.signatures)) {
        KeyValueStore.getInstance().remove("new_knights_apk_local_file_path");
        KeyValueStore.getInstance().saveAsync();
        file.delete();
        Logger.error("signatures", archivePackageName);
        return false;
      } 
      return true;
    } catch (Exception exception) {
      exception.printStackTrace();
      return false;
    } 
  }
  
  /**
   * Deletes the file when its length differs from fileLength or the saved version differs from
   * versionCode, but keeps the saved path. A missing file or empty path just returns false.
   */
  public static boolean isCachedFileValid(long fileLength, String versionCode) {
    String path = KeyValueStore.getInstance().get("new_knights_apk_local_file_path");
    Logger.error("GameCenterUpdate", "isDownloadUpdateFile =" + path);
    String savedVersionCode = KeyValueStore.getInstance().get("new_knights_apk_local_file_VERSIONCODE");
    if (TextUtils.isEmpty(path))
      return false; 
    try {
      File file = new File(path);
      if (!file.exists())
        return false; 
      if (fileLength != file.length()) {
        file.delete();
        return false;
      } 
      if (!TextUtils.equals(versionCode, savedVersionCode)) {
        file.delete();
        return false;
      } 
      return true;
    } catch (Exception exception) {
      Logger.error("", "", exception);
      return false;
    } 
  }
}
