/*
 * Builds an Agora engine from the public context, appId and eventHandler fields, which must be set
 * before createEngine is called.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class RtcBuilder {
    public Context context;
    public String appId;
    public IRtcEngineEventHandler eventHandler;
    private int channelProfile = 1;

    public final RtcEngine createEngine(){
        RtcEngine engine = null;
        try {
            engine = RtcEngine.create(context, appId, eventHandler);
            engine.setChannelProfile(channelProfile);
            engine.enableAudioVolumeIndication(500, 3, true);
        } catch (Exception e){
            e.printStackTrace();
        }
        return engine;
    }
}
