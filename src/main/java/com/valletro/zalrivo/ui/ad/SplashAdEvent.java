/*
 * Event-bus event for the splash ad, carrying the play-end message by default.
 */
package com.valletro.zalrivo.ui.ad;

import com.valletro.zalrivo.common.event.BaseEvent;

public class SplashAdEvent extends BaseEvent {
    public SplashAdEvent(){
        type = EventType.SplashAd;
        setMessage("splash_ad_play_end");
    }
}
