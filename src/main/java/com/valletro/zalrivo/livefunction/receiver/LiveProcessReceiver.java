/*
 * Mutes and unmutes live audio around phone calls: the constructor registers the receiver for
 * phone-state broadcasts on the application context, and each broadcast reads the current call
 * state and toggles the presenter's audio.
 */
package com.valletro.zalrivo.livefunction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.user.UserFunctionPresenter;

public class LiveProcessReceiver extends BroadcastReceiver {

    private final String tag = "LiveProcessReceiver";
    UserFunctionPresenter presenter;
    public LiveProcessReceiver(UserFunctionPresenter presenter){
        this.presenter = presenter;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        (AppContextProvider.getContext()).registerReceiver(this, filter);
        LiveLog.d( "re liveProcessReceiver addr is " + this);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.intent.action.PHONE_STATE")){
            String incoming_number = intent.getStringExtra("incoming_number");
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager rather than from the intent, so it is the call
            // state at the time the broadcast is handled.
            int state = tm.getCallState();
            LiveLog.d("[Broadcast]\u7b49\u5f85\u63a5\u7535\u8bdd=" + incoming_number + " state is " + state);
            switch (state){
                // Values follow TelephonyManager's CALL_STATE constants, 0 idle, 1 ringing, 2
                // off-hook; ringing alone keeps audio as it is until the call is answered.
                case 1:
                    // 等待接听
                    break;
                case 0:
                    // 闲置状态
                    presenter.setAudioEnabled(true);
                    break;
                case 2:
                    // 通话状态
                    presenter.setAudioEnabled(false);
                    break;
            }
        }
    }


}
