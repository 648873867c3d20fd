/*
 * Handles MiPush SDK callbacks; most of them only log the message content or command. A
 * notification tap treats its content as a route string and takes one of two paths: it goes
 * straight to Router when the app has activities on its stack, or it relaunches the app with the
 * string in the route_url extra. Register and set-alias command results are logged as success or
 * failure along with their first argument.
 */
package com.valletro.zalrivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiPushMessageReceiver.class.getName();

    /**
     * Puts a space before and after each element, so {"a","b"} gives " a b " and an empty array
     * gives " ".
     */
    public String arrayToString(String[] strArr) {
        String str = " ";
        for (String element : strArr) {
            str = str + element + " ";
        }
        return str;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        LogInfo.logTagged(TAG, "服务器向客户端发送的透传消息 onReceivePassThroughMessage : " + miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogInfo.logTagged(TAG, "服务器向客户端发送的通知消息 onNotificationMessageArrived : " + miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        LogInfo.logTagged(TAG, "用户手动点击通知后触发 onNotificationMessageClicked : " + miPushMessage.getContent());
        // A non-empty activity stack means the app's UI is alive, so the content is routed in
        // place. Otherwise the app is started through its launch intent, and the route travels in
        // the extra.
        if (!AppActivityManager.getInstance().activityStack.empty()) {
            Router.route(context, miPushMessage.getContent());
            return;
        }
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.valletro.zalrivo");
        // NEW_TASK is required to start an activity from a receiver context, which is not an
        // activity. RESET_TASK_IF_NEEDED brings an existing task back to its start state.
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntentForPackage.putExtra("route_url", miPushMessage.getContent());
        context.startActivity(launchIntentForPackage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        // Only the first command argument is kept, and it is null when there are none. It is the
        // value logged for both register and set-alias results.
        String str = (commandArguments == null || commandArguments.size() <= 0) ? null : commandArguments.get(0);
        if ("register".equals(command)) {
            // Result code 0 means success and any other code is logged as failure. Commands other
            // than register and set-alias are ignored.
            if (miPushCommandMessage.getResultCode() == 0) {
                LogInfo.logTagged(TAG, "小米push注册成功： " + str);
                return;
            }
            LogInfo.logTagged(TAG, "小米push注册失败");
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                LogInfo.logTagged(TAG, "小米push设置别名成功： " + str);
                return;
            }
            LogInfo.logTagged(TAG, "小米push设置别名失败： " + str);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        LogInfo.logTagged(TAG, "客户端向服务器发送注册命令后的响应结果 onReceiveRegisterResult: " + miPushCommandMessage.getCommand());
    }

    @Override
    public void onRequirePermissions(Context context, String[] strArr) {
        super.onRequirePermissions(context, strArr);
        LogInfo.logTagged(TAG, "需要申请的权限");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        }
    }
}
