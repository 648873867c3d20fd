/*
 * Schedules and cancels one-shot exact alarms identified by an action string, and posts each fired
 * alarm's action to the LiveEventBus channel TAG_ALARM_RECEIVER. Scheduling and cancelling build
 * the same explicit intent to AlarmReceiver with request code 0. A given action therefore maps to
 * the same PendingIntent in both, so cancel finds what schedule set, while different actions stay
 * separate alarms.
 */
package com.valletro.zalrivo.common.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.jeremyliao.liveeventbus.LiveEventBus;

public final class AlarmUtils {

    public static final class Action {
    }

    public static void scheduleAlarm(String action, long interval) {
        Intent intent = new Intent(AppContextProvider.getContext(), AlarmReceiver.class);
        intent.setAction(action);

        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this action instead of
        // creating a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextProvider.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = getAlarmManager();
        // Without the alarm service nothing is scheduled and the caller is not told.
        if (alarmManager == null) return;
        // Clears any alarm still pending for this action, so a repeat call restarts the countdown.
        // For example, scheduleAlarm(a, 60000) called twice 10 s apart fires once, 60 s after the
        // second call.
        alarmManager.cancel(pendingIntent);

        // the alarm fires interval milliseconds from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The delay is interval ms of elapsed realtime, which keeps counting while the
            // device sleeps.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
        }
    }

    public static void cancelAlarm(String action) {
        Intent intent = new Intent(AppContextProvider.getContext(), AlarmReceiver.class);
        intent.setAction(action);

        // Must match the intent and flags used in scheduleAlarm for cancel to hit the same alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextProvider.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = getAlarmManager();
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    private static AlarmManager getAlarmManager() {
        return (AlarmManager) AppContextProvider.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Subscribers tell alarms apart by comparing the posted action string.
            LiveEventBus.get("TAG_ALARM_RECEIVER").post(intent.getAction());
        }

    }

}
