/*
 * Receives voice-match push packets from the Milink service and hands each decoded
 * VoiceMatchMessage to one listener. startListener registers this instance for the
 * VOICE_MATCH_RESULT push type, and the static release unregisters that type. Assign the public
 * listener field before pushes arrive, because packets received while it is null are dropped.
 */
package com.valletro.zalrivo.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

public final class VoiceMatchResultSignal implements PushReceiver {

    /**
     * Callers set this field directly. Reassigning it redirects later pushes, and setting it to
     * null makes receive ignore them.
     */
    public VoiceMatchResultListener voiceMatchResultListener;

    public interface VoiceMatchResultListener {

        void receiveResult(PushMsg.VoiceMatchMessage voiceMatchMessage);

    }

    @Override
    public boolean canReceive(String s) {
        return TextUtils.equals(s, PushMsg.PushCmd.VOICE_MATCH_MESSAGE.name());
    }

    @Override
    public void receive(PacketData data) {
        if (data == null) {
            return;
        }
        if (voiceMatchResultListener == null) {
            return;
        }
        if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.VOICE_MATCH_MESSAGE.name())) {
            try {
                // A payload that fails to parse throws, and the empty catch drops the exception,
                // so the listener is not called for it.
                PushMsg.VoiceMatchMessage lastVoiceMatchMessage = PushMsg.VoiceMatchMessage.parseFrom(data.getData());
                if (lastVoiceMatchMessage != null) {
                    if (voiceMatchResultListener != null) {
                        voiceMatchResultListener.receiveResult(lastVoiceMatchMessage);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void startListener() {
        MilinkServiceLocator.getInstance().register(PushType.VOICE_MATCH_RESULT, this);
    }

    /**
     * This method is static and is passed only the push type, so it can be called without the
     * instance that was registered.
     */
    public static void release() {
        MilinkServiceLocator.getInstance().unregister(PushType.VOICE_MATCH_RESULT);
    }

}
