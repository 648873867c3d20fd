/*
 * Holds one parsed photo audit result and its callback so the delivery can be posted as a task;
 * run passes the result to receivePhotoAuditMessage.
 */
package com.valletro.zalrivo.ui.user.square;

import com.zalrivo.model.pb.PushMsg;

final class PhotoAuditRunnable implements Runnable {
    final SquareEditPhotoAuditPushCallback callback;
    final PushMsg.VoiceTrackPhotoAuditResult result;

    @Override
    public final void run() {
        callback.receivePhotoAuditMessage(result);
    }

    PhotoAuditRunnable(PushMsg.VoiceTrackPhotoAuditResult voiceTrackPhotoAuditResult, SquareEditPhotoAuditPushCallback squareEditPhotoAuditPushCallback) {
        this.result = voiceTrackPhotoAuditResult;
        this.callback = squareEditPhotoAuditPushCallback;
    }
}
