package com.valletro.zalrivo.ui.audiotrackcenter;

import com.zalrivo.model.pb.PushMsg;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0004", d2 = {"<anonymous>", "", "run", "com/valletro/zalrivo/ui/audiotrackcenter/AudioTrackCenterPushCallback$receive$1$1$1", "com/valletro/zalrivo/ui/audiotrackcenter/AudioTrackCenterPushCallback$$special$$inlined$let$lambda$1"})
final class PublishMessageRunnable implements Runnable {
    final PushMsg.VoiceTrackPublishMessage message;
    final AudioTrackCenterPushCallback callback;

    PublishMessageRunnable(PushMsg.VoiceTrackPublishMessage voiceTrackPublishMessage, AudioTrackCenterPushCallback audioTrackCenterPushCallback) {
        this.message = voiceTrackPublishMessage;
        this.callback = audioTrackCenterPushCallback;
    }

    @Override
    public final void run() {
        this.callback.receiveVoiceTrackMessage(this.message);
    }
}
