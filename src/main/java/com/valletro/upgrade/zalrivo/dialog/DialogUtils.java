/*
 * Decides whether a self-update result is newer than the installed app. If it is, the result is
 * broadcast as an UpdateEvent, whose action depends on whether the update screen is already the
 * current activity.
 */
package com.valletro.upgrade.zalrivo.dialog;

import com.valletro.upgrade.zalrivo.activity.UpdateActivity;
import com.valletro.upgrade.zalrivo.event.UpdateEvent;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.xiaomi.gamecenter.sdk.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {

    /**
     * Null results are logged and dropped. For example, versionCode 12 against installed code 11
     * is posted, while 11 against 11 is only logged.
     */
    public static void handleUpdateResult(KnightsSelfUpdateResult updateResult) {

        if (updateResult == null) {
            Logger.info("user has KnightsSelfUpdateResult result = null");
            return;
        }

        String appName = updateResult.versionNumber;
        // Only a versionCode strictly above the installed version code counts as an update; an equal code is rejected.
        if (updateResult.versionCode > DeviceInfo.appVersionCode) {
            postUpdateEvent(updateResult);
        } else {
            Logger.info("wrong version:current version is(11), upgrade version is " + appName);
        }
    }

    public static void postUpdateEvent(KnightsSelfUpdateResult updateResult) {
        // An update screen already showing gets "show_update_dialog" so it refreshes itself.
        // Otherwise "first_show_update_dialog" lets UpgradeTool's opener launch UpdateActivity.
        if (isUpdateDialogShowing()) {
            EventBus.getDefault().post(new UpdateEvent("show_update_dialog", updateResult));
        } else {
            EventBus.getDefault().post(new UpdateEvent("first_show_update_dialog", updateResult));
        }
    }

    // 判断当前是否已经处于升级弹框状态
    private static boolean isUpdateDialogShowing() {
        // Only the manager's currentActivity is checked, so an UpdateActivity lower in the stack
        // counts as not showing.
        AppActivityManager manager = AppActivityManager.getInstance();
        if (manager.currentActivity instanceof UpdateActivity) {
            return true;
        }
        return false;
    }
}
