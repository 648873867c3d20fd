/*
 * Request type whose constructor accepts log upload details but keeps none of them.
 */
package com.mi.mimsgsdk.net;

public class AgoraLogRequest extends BaseRequest {

    public AgoraLogRequest(String appid, String logzipUrl, String uid, String sdkVersion, String appName, String feedbackType, String activeapp) {
    }

}
