/*
 * Turns phone call state broadcasts into SystemEvents on the default EventBus, carrying the
 * TelephonyManager call state as an int.
 */
package com.valletro.zalrivo.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 电话状态接收者：房间页在时把通话状态（TelephonyManager.CALL_STATE_*）作为 SystemEvent 发出。
 */
public class TelephoneStateReceiver extends BroadcastReceiver {

    /**
     * Callers must keep the returned receiver and hand it to unregister with the same context.
     */
    public static TelephoneStateReceiver register(Context context) {
        TelephoneStateReceiver receiver = new TelephoneStateReceiver();
        context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        return receiver;
    }

    public static void unregister(Context context, TelephoneStateReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards against intents of any other action reaching this receiver.
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The event is skipped when the telephony service is not available.
        if (telephonyManager != null) {
            EventBus.getDefault().post(new SystemEvent(telephonyManager.getCallState()));
        }
    }
}
