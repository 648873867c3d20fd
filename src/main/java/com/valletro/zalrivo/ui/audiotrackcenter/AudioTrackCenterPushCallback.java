package com.valletro.zalrivo.ui.audiotrackcenter;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppExecutors;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u0010\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rH&\u00a8\u0006\u000e", d2 = {"Lcom/valletro/zalrivo/ui/audiotrackcenter/AudioTrackCenterPushCallback;", "Lcom/valletro/zalrivo/common/rpc/milink/push/MiLinkPushBase;", "()V", "canReceive", "", "cmd", "", "receive", "", "data", "Lcom/mi/milink/sdk/aidl/PacketData;", "receiveVoiceTrackMessage", "dispatchOrderMessage", "Lcom/zalrivo/model/pb/PushMsg$VoiceTrackPublishMessage;", "app_release"})
public abstract class AudioTrackCenterPushCallback implements PushReceiver {

    @Override
    public void receive(PacketData packetData) {
        if (packetData != null) {
            byte[] data = packetData.getData();
            if (data != null) {
                try {
                    PushMsg.VoiceTrackPublishMessage message = PushMsg.VoiceTrackPublishMessage.parseFrom(data);
                    if (message != null) {
                        AppExecutors.postToMain(new PublishMessageRunnable(message, this));
                    }
                } catch (Exception e) {
                    Timber.d(" receive parse error:%s", e.toString());
                }
            }
        }
    }

    @Override
    public boolean canReceive(String cmd) {
        return Intrinsics.areEqual(cmd, PushMsg.PushCmd.VOICE_TRACK_PUBLISH.name());
    }

    public abstract void receiveVoiceTrackMessage(PushMsg.VoiceTrackPublishMessage voiceTrackPublishMessage);
}
