/*
 * Feeds room events (entering a room and sending a gift) from server pushes to a
 * RoomMessageListener. The constructor registers one anonymous PushReceiver for
 * ROOM_STRATEGY_MESSAGE that accepts three commands. Plain ENTER_ROOM and SEND_GIFT pushes are
 * parsed from the packet data on the background executor. A RESPONSIBLE_MESSAGE is unwrapped on
 * the push thread, records its message id in lastMsgId, and then hands its embedded push data to
 * the same two handlers. stopPolling removes the registration; startPolling does nothing, so
 * delivery runs from construction until stopPolling.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.LogInfo;

public final class RoomPushReceiver implements RoomPullController {
    /**
     * Message id of the last parsed responsible message; written on the push thread and read by
     * getLatestMsgId on another.
     */
    volatile long lastMsgId;
    /**
     * Set through setMessageListener; while it is null, pushes are still parsed and then dropped.
     */
    private RoomMessageListener listener;

    /**
     * Registration happens as soon as the object is built, before any listener can be set, so
     * pushes arriving in between are parsed and discarded.
     */
    public RoomPushReceiver() {
        // 注册房间相关push
        MilinkServiceLocator.getInstance().registerPush(PushType.ROOM_STRATEGY_MESSAGE, new PushReceiver() {
            @Override
            public final boolean canReceive(String command) {
                // Compares against the enum names, so the accepted command strings must match
                // those names exactly.
                return PushMsg.PushCmd.ENTER_ROOM.name().equals(command)
                        || PushMsg.PushCmd.RESPONSIBLE_MESSAGE.name().equals(command)
                        || PushMsg.PushCmd.SEND_GIFT.name().equals(command);
            }

            @Override
            public final void receive(PacketData packetData) {
                LogInfo.log("房间拉取： push : " + packetData.getCommand());
                if (PushMsg.PushCmd.ENTER_ROOM.name().equals(packetData.getCommand())) {
                    // Parsing and the listener call run off the push thread, so they may finish in
                    // a different order than the pushes arrived.
                    BackgroundExecutor.getInstance().execute(() -> {
                        enterRoom(packetData);
                    });
                } else if (PushMsg.PushCmd.SEND_GIFT.name().equals(packetData.getCommand())) {
                    BackgroundExecutor.getInstance().execute(() -> {
                        sendGift(packetData);
                    });
                } else if (PushMsg.PushCmd.RESPONSIBLE_MESSAGE.name().equals(packetData.getCommand())) {
                    try {
                        // Parsed on the push thread itself; a parse failure is only logged, and
                        // lastMsgId then keeps its old value.
                        ResponsibleMsg.ResponsibleMessage message = ResponsibleMsg.ResponsibleMessage.parseFrom(packetData.getData());
                        // Updated before the command is checked, so a message with no command, or
                        // with an unhandled one, still advances the id.
                        lastMsgId = message.getMsgId();
                        LogInfo.log("高优先级push 拉取成功 lastMsgSeq = " + lastMsgId);
                        if (message.hasCmd()) {
                            // Here the command is a parsed enum compared by equals, unlike the
                            // outer branches, which compare command strings.
                            if (PushMsg.PushCmd.ENTER_ROOM.equals(message.getCmd())) {
                                BackgroundExecutor.getInstance().execute(() -> {
                                    enterRoom(message);
                                });
                            } else if (PushMsg.PushCmd.SEND_GIFT.equals(message.getCmd())) {
                                BackgroundExecutor.getInstance().execute(() -> {
                                    sendGift(message);
                                });
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void enterRoom(PacketData packetData) {
                LogInfo.log("房间拉取： push 进入房间 ");
                PushMsg.EnterRoomMessage enterRoomMessage = null;
                try {
                    // On a parse failure enterRoomMessage stays null, and the listener is still
                    // called with that null.
                    enterRoomMessage = PushMsg.EnterRoomMessage.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                // Reads the field once into a local, so a concurrent setMessageListener(null)
                // cannot empty it between the null check and the call.
                RoomMessageListener l = listener;
                if (l != null) {
                    l.roomMessage(enterRoomMessage, false);
                }
            }

            private void sendGift(PacketData packetData) {
                LogInfo.log("房间拉取： push 礼物 ");
                PushMsg.GiftMessage giftMessage = null;
                try {
                    giftMessage = PushMsg.GiftMessage.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                RoomMessageListener l = listener;
                if (l != null) {
                    l.roomMessage(giftMessage, false);
                }
            }

            private void enterRoom(ResponsibleMsg.ResponsibleMessage packetData) {
                LogInfo.log("房间拉取： push 进入房间 ");
                PushMsg.EnterRoomMessage enterRoomMessage = null;
                try {
                    // Parses the push data embedded in the responsible message, not the outer
                    // packet bytes.
                    enterRoomMessage = PushMsg.EnterRoomMessage.parseFrom(packetData.getPushData().toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                RoomMessageListener l = listener;
                if (l != null) {
                    l.roomMessage(enterRoomMessage, false);
                }
            }

            private void sendGift(ResponsibleMsg.ResponsibleMessage packetData) {
                LogInfo.log("房间拉取： push 礼物 ");
                PushMsg.GiftMessage giftMessage = null;
                try {
                    // As with the gift handler for plain pushes, a parse failure leaves
                    // giftMessage null and it is still passed on.
                    giftMessage = PushMsg.GiftMessage.parseFrom(packetData.getPushData().toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                RoomMessageListener l = listener;
                if (l != null) {
                    l.roomMessage(giftMessage, false);
                }
            }

        });
    }

    @Override
    public final void setMessageListener(RoomMessageListener listener2) {
        listener = listener2;
    }

    /**
     * Intentionally empty: pushes flow from the constructor's registration, so there is nothing to
     * start.
     */
    @Override
    public final void startPolling() {

    }

    @Override
    public final void stopPolling() {
        // Removes the registration for this push type only; a new RoomPushReceiver has to be
        // constructed to receive these pushes again.
        MilinkServiceLocator.getInstance().unregisterPush(PushType.ROOM_STRATEGY_MESSAGE);
    }

    @Override
    public final long getLatestMsgId() {
        return lastMsgId;
    }
}
