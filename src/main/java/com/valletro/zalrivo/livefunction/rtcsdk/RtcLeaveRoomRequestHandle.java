/*
 * Pass-through chain step that does no RTC work: it casts the request to LeaveRoomRequest, which
 * fails for other types, and hands it to the next handler if one is set.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.LeaveRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.xiaomi.gamecenter.sdk.SignalRequest;

public class RtcLeaveRoomRequestHandle<T extends LeaveRoomRequest> extends SignalRequestHandler {

    @Override
    public final void handle(SignalRequest request) throws LiveException {
        LeaveRoomRequest r = (LeaveRoomRequest) request;
        if (next != null) {
            next.handle(r);
        }
    }
}
