/*
 * Builds a RecordLogReq carrying the user id and message and sends it to the server under the
 * zalrivo.system.recordlog command.
 */
package com.valletro.zalrivo.common.utils;

import com.zalrivo.model.pb.System.RecordLogReq;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class LogReport {


    public static void reportLog(long uid, String msg) {
        RecordLogReq req = RecordLogReq.newBuilder().setUid(uid).setMsg(msg).build();

        // The result is only written to the local log; nothing is returned to the caller and a
        // failed send is not retried.
        MilinkServiceLocator.getInstance().sendRequest("zalrivo.system.recordlog", new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                LogInfo.log("发送日志成功 i：" + i);
            }

            @Override
            public void onDataSendFailed(int i, String e) {
                LogInfo.log("发送日志失败");
            }
        }, req);
    }
}
