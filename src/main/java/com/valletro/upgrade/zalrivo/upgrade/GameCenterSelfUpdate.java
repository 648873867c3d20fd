/*
 * Runs an app self-update check and reports the outcome through UpdateCallback. checkAndUpdate
 * requires a non-null context, an available network and a false SecureSpaceChecker result, then
 * records the check time. startSelfUpdate builds a KnightsSelftUpdateAsyncTask whose callback
 * compares the server versionCode with DeviceInfo.appVersionCode, stores the raw JSON and the
 * check time in KeyValueStore, and can show the update dialog. The task is started from a Runnable
 * posted to MainHandler, so the outcome always arrives after the boolean is returned. Both static
 * fields are shared by every call, so overlapping checks overwrite each other's values.
 */
package com.valletro.upgrade.zalrivo.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valletro.upgrade.zalrivo.dialog.DialogUtils;
import com.valletro.upgrade.zalrivo.handler.MainHandler;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.KeyValueStore;
import com.xiaomi.gamecenter.sdk.SecureSpaceChecker;
import com.xiaomi.gamecenter.sdk.SystemUtils;
import com.xiaomi.gamecenter.sdk.TaskExecutor;

import java.util.Calendar;

public class GameCenterSelfUpdate {

    /**
     * Epoch seconds set by checkAndUpdate; written to "last_upgrade_check" only when a newer
     * version with a download path is found.
     */
    private static long lastUpgradeCheckTime;
    private static String downloadUrl;

    /**
     * isSuccess is true only on the "start update" path. result is null when no response was
     * parsed.
     */
    public interface UpdateCallback{
        public void onUpdateResult(boolean isSuccess, String msg, KnightsSelfUpdateResult result);
    }

    public static class GameCenterNoUpdateEvent{

    }

    /**
     * Returns true once the task is scheduled, not when an update is found; the real outcome comes
     * through callback.
     */
    private static boolean startSelfUpdate(final Context context, final String fuid, final boolean isCareSlient, final UpdateCallback callback) {
        if (context == null) {
            return false;
        }
        Logger.error("GameCenterSelfUpdate Update++++");
        final KnightsSelftUpdateAsyncTask task = new KnightsSelftUpdateAsyncTask();
        task.fuid = fuid;
        task.callback = new KnightsSelftUpdateAsyncTask.SelfUpdateCallback() {
            public final void onResult(KnightsSelfUpdateResult result) {
                if(result == null){
                    Logger.error("KnightsSelftUpdate result is null");
                    if(callback != null)
                        callback.onUpdateResult(false, "KnightsSelftUpdate result is null", null);
                    return;
                }
                Logger.error("GameCenterSelfUpdate onSelfUpdateResult++++");
                String element = result.rawJson;
                // Equal or lower codes count as no update. For example, server 120 against
                // installed 120 reports false with the result attached.
                if (result.versionCode <= DeviceInfo.appVersionCode) {
                    if(callback != null)
                        callback.onUpdateResult(false, "result.getVersionCode() <= Client.KNIGHTS_VERSION", result);
                    return;
                }
                if (!TextUtils.isEmpty(element)) {
                    KeyValueStore instance = KeyValueStore.getInstance();
                    instance.put("knights_new_version_info", element);
                    KeyValueStore.getInstance().saveAsync();
                }
                try {
                    downloadUrl = result.downloadPath;
                    if (TextUtils.isEmpty(downloadUrl)) {
                        Logger.error("upgrade","downloadUrl is null");
                        if(callback != null)
                            callback.onUpdateResult(false, "downloadUrl is null", result);
                        return;
                    }
                    downloadUrl = downloadUrl.trim();
                    KeyValueStore.getInstance().put("last_upgrade_check", ""+lastUpgradeCheckTime);
                    KeyValueStore.getInstance().saveAsync();

                    // isCareSlient only decides whether the dialog is shown here; the callback
                    // reports success either way.
                    if (isCareSlient) {
                        DialogUtils.handleUpdateResult(result);
                        Log.d("GameCenterSelfUpdate", "展示升级弹窗" + result.versionCode);
                    }
                    if(callback != null)
                        callback.onUpdateResult(true, "start update", result);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null)
                        callback.onUpdateResult(false, e.getMessage(), result);
                }

            }
        };
        // The task is started from a posted Runnable, so the request begins after this method has
        // already returned true.
        MainHandler.getInstance().post(new Runnable() {
            public final void run() {
                TaskExecutor.executeTaskLevel2(task, new Void[0]);
            }
        });
        return true;
    }

    /**
     * Each failed check calls back with false and a reason and returns false without contacting
     * the server.
     */
    public static boolean checkAndUpdate(Context context, String fuid, boolean isCareSlient, UpdateCallback callback){
        if(context == null){
            if(callback != null)
                callback.onUpdateResult(false, "NO_UPGRADE = false", null);
            return false;
        }

        if(!SystemUtils.isNetworkAvailable(context.getApplicationContext())){
            if(callback != null)
                callback.onUpdateResult(false, "network is not available ", null);
            return false;
        }

        if(SecureSpaceChecker.isInSecureSpace(context)){
            if(callback != null)
                callback.onUpdateResult(false, "目前MIUI8分身空间有问题 暂时屏蔽 ", null);
            return false;
        }

        // Milliseconds divided by 1000 give whole seconds; for example, 5,250 ms becomes 5.
        lastUpgradeCheckTime = (Calendar.getInstance().getTimeInMillis() / 1000);
        return startSelfUpdate(context, fuid, isCareSlient, callback);
    }
}
