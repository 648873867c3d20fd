/*
 * Broadcast receiver that turns phone call events into RoomActivity.companion.updateCallState
 * calls. On each broadcast it gets the TelephonyManager and reads the current call state. It then
 * picks a value by action: for PHONE_STATE, idle sends 2, ringing sends 1 and off-hook sends 0.
 * For NEW_OUTGOING_CALL, any of those three states sends 0. Other actions, and states outside 0 to
 * 2, send nothing.
 */
package com.valletro.zalrivo.room.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import c0.a.a;

/**
 * 电话状态接收者
 */
public final class TelephoneStateReceiver extends BroadcastReceiver {
    public final String tag = TelephoneStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Object systemService = context.getSystemService("phone");
        // If the phone service is missing or is not a TelephonyManager, the broadcast is ignored.
        TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
        if (telephonyManager != null) {
            a.d.a(this.tag + ", action: " + intent.getAction() + ", state = " + telephonyManager.getCallState(), new Object[0]);
            String action = intent.getAction();
            if (action != null) {
                // The switch compares the action's hash first. The equals check inside each case
                // then confirms the exact action, because different strings can share a hash.
                switch (action.hashCode()) {
                    case -1326089125:
                        if (action.equals("android.intent.action.PHONE_STATE")) {
                            // These values follow TelephonyManager: 0 is idle, 1 is ringing and 2
                            // is off-hook. Example: a ringing phone gives 1, so updateCallState(1)
                            // is called.
                            switch (telephonyManager.getCallState()) {
                                case 0:
                                    RoomActivity.companion.updateCallState(2);
                                    break;
                                case 1:
                                    RoomActivity.companion.updateCallState(1);
                                    break;
                                case 2:
                                    RoomActivity.companion.updateCallState(0);
                            }
                        }
                        break;
                    case 1901012141:
                        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                            // All three call states fall through to the same call, so an outgoing
                            // call always reports 0.
                            switch (telephonyManager.getCallState()) {
                                case 0:
                                case 1:
                                case 2:
                                    RoomActivity.companion.updateCallState(0);
                            }
                        }
                }
            }
        }
    }
}
