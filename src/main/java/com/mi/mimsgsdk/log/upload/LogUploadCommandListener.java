/*
 * Handles server push packets that ask the client to upload its logs. isAccepted admits only
 * packets whose command is "opensdk.push.upload_log". handlePacket parses the payload as an
 * UploadLogPush, converts it to an UploadLogParameter and passes it to MessageController's
 * uploadLog.
 */
package com.mi.mimsgsdk.log.upload;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.controller.MessageController;
import com.mi.mimsgsdk.proto.Utils;
import com.xiaomi.gamecenter.sdk.PushCommandDispatcher;

public class LogUploadCommandListener implements PushCommandDispatcher.CommandListener {
    private static final String tag = LogUploadCommandListener.class.getSimpleName();


    @Override
    public final boolean isAccepted(PacketData data) {
        return !TextUtils.isEmpty(data.getCommand()) && "opensdk.push.upload_log".equals(data.getCommand());
    }

    @Override
    public final boolean handlePacket(PacketData packetData) {
        ClientLog.w(tag, "received upload log push");
        // A packet without a payload is rejected before any parsing is attempted.
        if (packetData.getData() == null){
            return false;
        }

        try {

            UploadLogParameter uploadLogParameter = UploadLogParameter.fromPush(Utils.UploadLogPush.parseFrom(packetData.getData()));

            MessageController.getInstance().uploadLog(false, uploadLogParameter);

        } catch (InvalidProtocolBufferException e) {
            // A malformed payload is only logged, so no upload starts for that push.
            ClientLog.e(tag, "parse UploadLogPush fail", e);
        }
        // Every path returns false, whether the upload was handed off, the payload was missing or
        // parsing failed.
        return false;
    }

}
