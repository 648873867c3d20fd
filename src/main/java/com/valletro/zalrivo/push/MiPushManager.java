/*
 * Sets up push delivery at startup. It registers with the MiPush client only when running in the
 * app's main process. Then, in whatever process calls it, it hooks NotificationPushManager's
 * system-notification receiver and message callback into MilinkServiceLocator and MiMsgRegistry
 * once.
 */
package com.valletro.zalrivo.push;

import android.app.ActivityManager;
import android.content.Context;

import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.rpc.msg.MiMsgCallback;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushConfiguration;

import java.util.Iterator;
import java.util.List;

public final class MiPushManager {
    private final String tag = "MiPushManager";

    public static void initPush(Context context) {
        boolean pushEnabled;
        boolean badgeEnabled;
        boolean vibrateEnabled;
        boolean isMainProcess = false;
        // The main process is found by matching this process's pid in the running-process list and
        // also requiring its name to equal the application's process name. A process of the app
        // with any other name fails that test and skips the MiPush registration.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        String packageName = context.getApplicationInfo().processName;
        int pid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActivityManager.RunningAppProcessInfo appProcess = it.next();
            if (appProcess.pid == pid && packageName.equals(appProcess.processName)) {
                isMainProcess = true;
                break;
            }
        }
        if (isMainProcess) {
            pushEnabled = Constants.PUSH.pushEnabled;
            badgeEnabled = Constants.PUSH.badgeEnabled;
            vibrateEnabled = Constants.PUSH.vibrateEnabled;
            // The log line below only records that the call was made. The registration outcome
            // arrives later, through the receiver's onCommandResult with the register command.
            MiPushClient.registerPush(context, Constants.PUSH.miPushAppId, Constants.PUSH.pushAppIdSecondary, new PushConfiguration.PushConfigurationBuilder().openCOSPush(pushEnabled).openFTOSPush(badgeEnabled).openHmsPush(vibrateEnabled).build());
            LogInfo.logTagged("MiPushManager", "mi push init success");
        }
        NotificationPushManager notificationPushManager = NotificationPushManager.INSTANCE;
        // The flag is set only after both callbacks are added, so a later call finds it true and
        // does not add them again.
        if (!notificationPushManager.getRegistered().get()) {
            MilinkServiceLocator.getInstance().registerPush(PushType.SYSTEM_NOTIFICATION, (PushReceiver) (NotificationPushManager.NotificationMiLinkCallback) NotificationPushManager.miLinkCallback.getValue());
            MiMsgRegistry.getInstance().register((MiMsgCallback) NotificationPushManager.msgCallback.getValue());
            notificationPushManager.getRegistered().getAndSet(true);
        }
    }
}
