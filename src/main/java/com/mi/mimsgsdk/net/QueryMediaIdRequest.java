/*
 * Builds a SDKSignal.QueryMediaIdRequest payload from an app id, a conference id and a sender id.
 */
package com.mi.mimsgsdk.net;

import com.mi.mimsgsdk.proto.SDKSignal;

public class QueryMediaIdRequest extends BaseRequest {

    public QueryMediaIdRequest(String appid, long conferenceId, String fromGuid) {
        // appid must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        payload = SDKSignal.QueryMediaIdRequest.newBuilder()
                .setAppid(Integer.valueOf(appid))
                .setConferenceId(conferenceId)
                .setFromGuid(fromGuid)
                .build();
    }
}
