/*
 * Chain step for entering a room: after the client role is set it joins the RTC channel for the
 * current conference, and forwards the request only when both calls return 0. Otherwise it throws
 * LiveException, so the chain stops.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.EnterRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.valletro.zalrivo.livefunction.user.UserFunctionPresenter;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.SignalRequest;

/**
 * The sdkType given to the constructor is passed to LiveRtcManager.getInstance().setClientRole(...) before the channel is joined.
 */
public class RtcEnterRoomRequestHandle<T extends EnterRoomRequest> extends SignalRequestHandler {

    int sdkType = 0;

    public RtcEnterRoomRequestHandle(int sdkType){
        this.sdkType = sdkType;
    }
    @Override
    public final void handle(SignalRequest request) throws LiveException {
        EnterRoomRequest r = (EnterRoomRequest) request;
        int ret = LiveRtcManager.getInstance().setClientRole(sdkType);
        if (ret != 0) {
            throw  new LiveException("RtcEnterRoomRequestHandle Exception");
        }
        if (ret == 0) {
            LiveRtcManager rtcManager = LiveRtcManager.getInstance();
            // The channel name is the decimal text of the shared static conferenceId, so 12345
            // becomes "12345"; conferenceId must be set before this runs.
            String channelName = "" + UserFunctionPresenter.conferenceId;
            // -1 when the RTC engine has not been created
            if (rtcManager.rtcEngine != null) {
                // No token is passed, and the request uid is narrowed to int.
                ret = rtcManager.rtcEngine.joinChannel(null, channelName, "Extra Optional Data", (int) r.uid);
            } else {
                ret = -1;
            }
            LogInfo.log("\u901a\u9053id : " + UserFunctionPresenter.conferenceId);
            // Covers both a join error and the missing-engine case above.
            if (ret != 0) {
                throw  new LiveException("RtcEnterRoomRequestHandle Exception");
            }
            if (ret == 0) {
                if (next != null) {
                    next.handle(r);
                }
            }
        }
    }
}
