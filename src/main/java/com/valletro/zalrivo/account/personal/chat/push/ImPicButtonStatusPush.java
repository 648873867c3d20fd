/*
 * Push receiver for PHOTO_SEND_BUTTON_STATUS. A non-null payload is parsed as
 * photoSendButtonStatus and handed to onPhotoSendButtonStatus through BackgroundExecutor. Null
 * packets, null payloads and parse failures end the call without reaching the subclass.
 */
package com.valletro.zalrivo.account.personal.chat.push;

import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.PushReceiver;

/**
 * 私聊界面发送图片按钮显示隐藏推送
 */
public abstract class ImPicButtonStatusPush implements PushReceiver {
    @Override
    public boolean canReceive(String command) {
        return PushMsg.PushCmd.PHOTO_SEND_BUTTON_STATUS.name().equals(command);
    }

    @Override
    public void receive(PacketData data) {
        if (null == data || null == data.getData()) {
            return;
        }

        try {
            PushMsg.photoSendButtonStatus message = PushMsg.photoSendButtonStatus.parseFrom(data.getData());
            // The callback is queued on BackgroundExecutor rather than called directly, so
            // subclasses should not assume they run on the delivering thread.
            BackgroundExecutor.getInstance().execute(() -> onPhotoSendButtonStatus(message));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public abstract void onPhotoSendButtonStatus(PushMsg.photoSendButtonStatus message);
}
