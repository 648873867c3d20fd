package com.valletro.zalrivo.room.signal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;

/**
 * Turns the room's RTC audio off while a phone call is taken and back on when the phone is idle.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Registers itself on the application context as soon as it is built; whoever creates it
     * unregisters it.
     */
    public PhoneCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        AppContextProvider.getContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                RtcSdkManager.INSTANCE.setAudioStatus(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                RtcSdkManager.INSTANCE.setAudioStatus(false);
                break;
            default:
                break;
        }
    }
}
