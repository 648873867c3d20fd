/*
 * Receives pushed room-message packets, parses each into a protobuf room message, converts it to a
 * MiMessage and passes it to listener. When the converted message has body type 0, its CustomBody
 * content is parsed again as a chat push. That push's command name and payload are packed into a
 * new PacketData and handed to the MilinkService from MilinkServiceLocator, so they re-enter
 * packet dispatch as if received directly. The listener is called without a null check on each
 * delivered message, so assign it before pushes can arrive.
 */
package com.valletro.zalrivo.common.rpc.milink.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.controller.MessageController;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkService;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

public class MsgPushReceive implements PushReceiver {

    /**
     * Callback for every parsed room message that has a body, including those whose custom body
     * was also re-dispatched.
     */
    public MessageListener listener;

    @Override
    public boolean canReceive(String command) {
        LogInfo.log("房间收到push消息 关键字是 : " + command);
        // Exact match on one command name; a null command gives false.
        return TextUtils.equals(command, "opensdk.roommsg.push");
    }

    @Override
    public void receive(PacketData data) {
        LogInfo.log("房间收到push消息 : " + data.getData());
        // Packets not flagged as push are ignored entirely.
        if (data.isPushPacket()) {
            try {

                // A malformed payload throws here and is caught by the outer handler, so the
                // listener is not called.
                MiMsgProto.PushRoomMsg msg = MiMsgProto.PushRoomMsg.parseFrom(data.getData());
                if (msg != null) {

                    MiMsgProto.Message message = msg.getMsg();
                    if (message != null && message.getBody() != null) {

                        Timber.d("message body " + message.getBody());
                        MiMessage miMessage = MessageController.toMiMessage(message);
                        // Body type 0 is treated as a CustomBody; the cast below relies on that.
                        if (miMessage.bodyType == 0) {

                            // Any failure while decoding or dispatching the custom push is only
                            // logged, and the message still reaches the listener below.
                            try {
                                CustomBody body = (CustomBody) miMessage.body;
                                PushMsg.MiChatPush push = PushMsg.MiChatPush.parseFrom(body.content);

                                PacketData pushData = new PacketData();
                                // The command string is the name of the push's command enum
                                // constant.
                                pushData.setCommand(push.getCmd().name());
                                pushData.setData(push.getPushData().toByteArray());
                                MilinkService dispatcher = MilinkServiceLocator.getInstance();
                                push.getCmd().name();
                                dispatcher.onPacketReceived(pushData);
                            } catch (Exception e) {
                                LogInfo.log("房间消息解析出错： " + e.getMessage());
                            }

                        }
                        LogInfo.log("收到米讯回调的消息 : " + miMessage.body);
                        // Runs whether or not the custom dispatch above happened or succeeded.
                        listener.onMessage(miMessage);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

    }

    public interface MessageListener {
        void onMessage(MiMessage miMessage);
    }
}
