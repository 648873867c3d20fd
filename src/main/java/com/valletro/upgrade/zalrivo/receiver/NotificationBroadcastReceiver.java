/*
 * Takes the KnightsSelfUpdateResult stored under the "current_result" extra and passes it to
 * DialogUtils.postUpdateEvent; a null intent is ignored, but a missing extra passes null on.
 */
package com.valletro.upgrade.zalrivo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valletro.upgrade.zalrivo.dialog.DialogUtils;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            DialogUtils.postUpdateEvent((KnightsSelfUpdateResult) intent.getParcelableExtra("current_result"));
        }
    }
}
