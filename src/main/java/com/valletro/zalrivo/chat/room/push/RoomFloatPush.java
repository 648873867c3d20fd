/*
 * Sorts room push packets by command name, parses each payload with the matching protobuf type and
 * hands the result to an abstract callback that a subclass implements. canReceive tells the push
 * layer which commands this receiver takes, and receive then parses on the calling thread. For
 * most commands, receive posts the callback to the shared BackgroundExecutor, so subclasses should
 * not assume the thread that delivered the packet. Payloads that fail to parse are printed and
 * dropped. The SDK room-message command is handled apart: its wrapped payload may be fed back into
 * the Milink service as a new packet, and onMiMessage is called directly on the receiving thread.
 */
package com.valletro.zalrivo.chat.room.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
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
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public abstract class RoomFloatPush implements PushReceiver {

    @Override
    public boolean canReceive(String s) {
        if (PushMsg.PushCmd.RESPONSIBLE_MESSAGE.name().equals(s)) {
            return true;
        }
        if (TextUtils.equals(PushMsg.PushCmd.DESTROY_ROOM.name(), s)) {
            return true;
        }
        if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), s)) {
            return true;
        }
        if (PushMsg.PushCmd.SEND_GIFT.name().equals(s)) {
            return true;
        }
        if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), s)) {
            return true;
        }
        if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_INFO.name(), s)) {
            return true;
        }
        if (PushMsg.PushCmd.TEXT_MESSAGE.name().equals(s)) {
            return true;
        }
        if (PushMsg.PushCmd.ENTER_ROOM.name().equals(s)) {
            return true;
        }
        if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(s)) {
            return true;
        }
        if ("opensdk.roommsg.push".equals(s)) {
            return true;
        }
        if (PushMsg.PushCmd.MAGIC_BOX_LOTTERY.name().equals(s)) {
            return true;
        }
        return false;
    }

    @Override
    public void receive(final PacketData data) {

        if (data == null || data.getData() == null) {
            return;
        }

        if (PushMsg.PushCmd.RESPONSIBLE_MESSAGE.name().equals(data.getCommand())) {
            try {
                final ResponsibleMsg.ResponsibleMessage msg = ResponsibleMsg.ResponsibleMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchResponsibleMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }else if (TextUtils.equals(PushMsg.PushCmd.DESTROY_ROOM.name(), data.getCommand())) {
            try {
                final Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                onRoomInfo(roomInfo);
                            }
                        }
                );
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), data.getCommand())) {
            try {
                final PushMsg.UserPictureMessage msg = PushMsg.UserPictureMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchUserPictureMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.SEND_GIFT.name().equals(data.getCommand())) {
            try {
                final PushMsg.GiftMessage msg = PushMsg.GiftMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchGiftMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), data.getCommand())
                || TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_INFO.name(), data.getCommand())) {
            try {
                final Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The command is read from the captured packet when the task runs, after
                        // receive has already returned.
                        onRoomUpdate(data.getCommand(), roomInfo);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (PushMsg.PushCmd.TEXT_MESSAGE.name().equals(data.getCommand())) {
            try {
                final PushMsg.TextMessage msg = PushMsg.TextMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchTextMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.ENTER_ROOM.name().equals(data.getCommand())) {
            try {
                final PushMsg.EnterRoomMessage msg = PushMsg.EnterRoomMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchEnterRoomMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(data.getCommand())) {
            try {
                final PushMsg.UserRoleMessage msg = PushMsg.UserRoleMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchUserRoleMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.MAGIC_BOX_LOTTERY.name().equals(data.getCommand())) {
            try {
                final PushMsg.MagicBoxLotteryMessage msg = PushMsg.MagicBoxLotteryMessage.parseFrom(data.getData());
                if (msg != null) {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            dispatchMagicBoxLotteryMessage(msg);
                        }
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        else if ("opensdk.roommsg.push".equals(data.getCommand())) {
            // Only packets flagged as push packets are handled; anything else carrying this
            // command is ignored.
            if (!data.isPushPacket()) {
                return;
            }
            try {
                MiMsgProto.PushRoomMsg pushRoomMsg = MiMsgProto.PushRoomMsg.parseFrom(data.getData());
                if (pushRoomMsg != null) {
                    final MiMsgProto.Message body = pushRoomMsg.getMsg();
                    if (body != null && body.getBody() != null) {
                        // The SDK message is converted once and then reaches onMiMessage below
                        // whatever its body type. That call happens on this thread rather than on
                        // the executor.
                        MiMessage miMessage = MessageController.toMiMessage(body);
                        // Type 0 carries a wrapped push that is re-dispatched as a local packet
                        if (miMessage.bodyType == 0) {
                            try {
                                // Body type 0 is taken to hold a CustomBody whose content is a
                                // MiChatPush. The cast and parse sit inside a catch-all, so a bad
                                // inner payload is only logged and onMiMessage still runs.
                                PushMsg.MiChatPush miChatPush = PushMsg.MiChatPush.parseFrom(((CustomBody) miMessage.body).content);
                                // The inner push is rebuilt as a fresh PacketData carrying the
                                // wrapped command name and payload bytes. It is then handed to
                                // onPacketReceived on the located Milink service, so it can reach
                                // receivers under its inner command rather than as an SDK room
                                // message.
                                PacketData packetData = new PacketData();
                                packetData.setCommand(miChatPush.getCmd().name());
                                packetData.setData(miChatPush.getPushData().toByteArray());
                                MilinkService milinkService = MilinkServiceLocator.getInstance();
                                miChatPush.getCmd().name();
                                milinkService.onPacketReceived(packetData);
                            } catch (Exception e) {
                                LogInfo.log("房间消息解析出错： " + e.getMessage());
                            }
                        }
                        onMiMessage(miMessage);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The dispatch methods below run inside the executor tasks queued by receive; this one
     * forwards the message unchanged.
     */
    private void dispatchResponsibleMessage(ResponsibleMsg.ResponsibleMessage msg) {
        onResponsibleMessage(msg);
    }

    private void dispatchUserPictureMessage(PushMsg.UserPictureMessage msg) {
        onUserPictureMessage(msg);
    }

    private void dispatchGiftMessage(PushMsg.GiftMessage msg) {
        // Because of the hasMagicBoxPlayType check, only a gift with that field explicitly set to
        // SEND_BOX is held back. A gift without the field, or with any other play type, goes on to
        // onGiftMessage.
        Gift.GiftInfo gift = msg.getGift();
        if (gift != null) {
            if (gift.hasMagicBoxPlayType()
                    && gift.getMagicBoxPlayType() == Constant.MagicBoxPlayType.SEND_BOX) {
                // gifts that send a magic box are not passed on
                return;
            }
        }
        onGiftMessage(msg);
    }

    private void dispatchTextMessage(PushMsg.TextMessage msg) {
        onTextMessage(msg);
    }

    private void dispatchEnterRoomMessage(PushMsg.EnterRoomMessage msg) {
        // Only the entering user is forwarded; the rest of the message is not passed to
        // subclasses.
        User.UserInfo user = msg.getUser();
        msg.getOnlineNumber();
        onUserInfo(user);
    }

    private void dispatchUserRoleMessage(PushMsg.UserRoleMessage msg) {
        if (msg != null) {
            onUserRoleMessage(msg);
        }
    }

    private void dispatchMagicBoxLotteryMessage(PushMsg.MagicBoxLotteryMessage msg) {
        onMagicBoxLotteryMessage(msg);
    }


    /**
     * Every callback except onMiMessage is invoked from a BackgroundExecutor task, not on the
     * thread that called receive.
     */
    public abstract void onTextMessage(PushMsg.TextMessage msg);

    public abstract void onGiftMessage(PushMsg.GiftMessage msg);

    public abstract void onMagicBoxLotteryMessage(PushMsg.MagicBoxLotteryMessage msg);

    public abstract void onUserPictureMessage(PushMsg.UserPictureMessage msg);

    /**
     * Called only for DESTROY_ROOM.
     */
    public abstract void onRoomInfo(Room.RoomInfo msg);

    public abstract void onResponsibleMessage(ResponsibleMsg.ResponsibleMessage msg);

    public abstract void onUserInfo(User.UserInfo userInfo);

    /**
     * cmd is the name of either UPDATE_ROOM_ANNOUNCEMENT or UPDATE_ROOM_INFO.
     */
    public abstract void onRoomUpdate(String cmd, Room.RoomInfo msg);

    public abstract void onUserRoleMessage(PushMsg.UserRoleMessage msg);

    /**
     * Called on the thread that invoked receive, for each push-flagged SDK room message with a
     * non-null body, after any type-0 re-dispatch has been attempted.
     */
    public abstract void onMiMessage(MiMessage miMessage);

}
