/*
 * Handles push messages of the VOICE_TRACK_BACKGROUND_AUDIT_RESULT type. It parses each payload
 * into a VoiceTrackPhotoAuditResult and posts delivery to the main thread through
 * PhotoAuditRunnable. Subclasses implement receivePhotoAuditMessage, which therefore always runs
 * on the main thread.
 */
package com.valletro.zalrivo.ui.user.square;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppExecutors;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

public abstract class SquareEditPhotoAuditPushCallback implements PushReceiver {

    @Override
    public boolean canReceive(String msgType) {
        // Matches on the enum constant's name; a null or differently named type returns false.
        return PushMsg.PushCmd.VOICE_TRACK_BACKGROUND_AUDIT_RESULT.name().equals(msgType);
    }

    @Override
    public void receive(PacketData packetData) {
        // A null packet or empty payload reference is skipped silently, with no callback.
        byte[] data = packetData != null ? packetData.getData() : null;
        if (data != null) {
            try {
                PushMsg.VoiceTrackPhotoAuditResult result = PushMsg.VoiceTrackPhotoAuditResult.parseFrom(data);
                if (result != null) {
                    AppExecutors.postToMain(new PhotoAuditRunnable(result, this));
                }
            } catch (Exception e) {
                // Parse failures are logged and dropped, so the subclass is never told about a bad
                // payload.
                Timber.d(" receive parse error:%s", e.toString());
            }
        }
    }

    public abstract void receivePhotoAuditMessage(PushMsg.VoiceTrackPhotoAuditResult voiceTrackPhotoAuditResult);
}
