/*
 * Chain step that switches the client role to 2 and forwards the request to the next handler only
 * when that call returns 0.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.DisableSpeakSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.SignalRequest;

public class RtcDisableSpeakRequestHandle<T extends DisableSpeakSignalRequest> extends SignalRequestHandler {

    @Override
    public final void handle(SignalRequest request) throws LiveException {
        DisableSpeakSignalRequest r = (DisableSpeakSignalRequest) request;
        // A non-zero result throws LiveException, so later handlers never run; the cast above
        // fails for requests that are not DisableSpeakSignalRequest.
        int ret = LiveRtcManager.getInstance().setClientRole(2);
        if (ret != 0) {
            throw  new LiveException("RtcDisableSpeakRequestHandle Exception");
        }
        if (ret == 0) {
            if (next != null) {
                next.handle(r);
            }
        }
    }
}
