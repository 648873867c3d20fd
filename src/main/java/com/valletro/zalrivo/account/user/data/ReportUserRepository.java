/*
 * Wraps two feedback-service calls: fetching the list of report reasons and filing a report
 * against another user. Each builds a protobuf request, sends it under its command string and
 * parses the returned PacketData. It returns null when there is no reply payload or the payload
 * cannot be parsed; parse errors are logged, not thrown.
 */
package com.valletro.zalrivo.account.user.data;

import com.zalrivo.model.pb.FeedBack;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.RequestSender;

import timber.log.Timber;

public class ReportUserRepository {

    public static FeedBack.GetReportReasonsRsp getReportReasons() {
        FeedBack.GetReportReasonsReq req = FeedBack.GetReportReasonsReq.newBuilder()
                .build();

        PacketData data = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.feedback.getreportreasons", req);

        if (data != null && data.getData() != null) {
            try {
                FeedBack.GetReportReasonsRsp rsp = FeedBack.GetReportReasonsRsp.parseFrom(data.getData());

                return rsp;
            } catch (InvalidProtocolBufferException e) {
                Timber.d(e);
            }
        }

        return null;
    }

    /**
     * srcUid is the reporter and descUid becomes the target uid; reasonCode and desc must be
     * non-null, since protobuf string setters reject null. The full request, description included,
     * is logged before it is sent.
     */
    public static FeedBack.ReportRsp reportUser(long srcUid, long descUid, String reasonCode, String desc, int sourceType) {
        FeedBack.ReportReq req = FeedBack.ReportReq.newBuilder()
                .setUid(srcUid)
                .setTargetUid(descUid)
                .setReasonCode(reasonCode)
                .setDesc(desc)
                .setSourceType(sourceType)
                .build();

        LogInfo.log("Report Req = " + req.toString());

        PacketData data = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.feedback.report", req);

        if (data != null && data.getData() != null) {
            try {
                FeedBack.ReportRsp rsp = FeedBack.ReportRsp.parseFrom(data.getData());
                Timber.d("rps <- " + rsp);

                return rsp;
            } catch (InvalidProtocolBufferException e) {
                Timber.d(e);
            }
        }

        return null;
    }
}
