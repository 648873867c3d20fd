/*
 * Decodes room push packets into protobuf messages by command name and hands each result to an
 * abstract handler on the Android main thread. receive compares the packet's command with push
 * command enum names in a fixed else-if chain, parses the payload with the matching protobuf
 * parser on the calling thread, then posts a task that calls a private forward method, which calls
 * the subclass's handle method. Marquee packets carry a second, typed payload that is parsed again
 * and wrapped in a marquee model before dispatch. Parse failures are printed and dropped, except
 * for the seat-income reset, which still dispatches a default value. The class keeps no fields;
 * subclasses implement the handle methods and hold any state.
 */
package com.valletro.zalrivo.chat.room.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.model.marquee.GiftBoxMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.GiftMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.MagicBoxMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.NobilityMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.RedPacketMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TreasureMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TrumpetMarqueeMessage;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 消息推送通用类
 */
public abstract class RoomPushMessage implements PushReceiver {

    /**
     * Since canReceive does no filtering, receive does its own matching and silently ignores any
     * command that matches none of its branches.
     */
    @Override
    public boolean canReceive(String command){
        // Every command is accepted
        return true;
    }

    /**
     * Only decoding happens on the caller's thread; every handler call is deferred to the main
     * thread with scheduleDirect, so a handler may run after receive has returned. One packet
     * matches at most one branch.
     */
    @Override
    public void receive(PacketData packetData) {
        // A null packet or null payload returns before any parse, so nothing is scheduled and no
        // handler is called.
        if (packetData == null || packetData.getData() == null)
            return;
        // TextUtils.equals is null-safe, so a packet with a null command matches none of these
        // first branches instead of throwing.
        if (TextUtils.equals(PushMsg.PushCmd.DESTROY_ROOM.name(), packetData.getCommand())) {
            try {
                final Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(packetData.getData());
                // roomInfo is final so the anonymous Runnable can capture it; DESTROY_ROOM goes
                // straight to handleRoomInfo without a forward method.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        handleRoomInfo(roomInfo);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload is only printed; no task is posted, so the handler never
                // sees this packet. The other branches that catch InvalidProtocolBufferException
                // behave the same way.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), packetData.getCommand())) {
            try {
                final PushMsg.UserPictureMessage mPushMessage = PushMsg.UserPictureMessage.parseFrom(packetData.getData());
                // The decoded message is captured by the lambda and relayed through
                // forwardUserPicture to handleUserPicture on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    forwardUserPicture(mPushMessage);
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.LEAVE_ROOM.name(), packetData.getCommand())) {
            try {
                final PushMsg.LeaveRoomMessage leaveRoom = PushMsg.LeaveRoomMessage.parseFrom(packetData.getData());
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        leaveRoom.getOnlineNumber();
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.LOTTERY_PUSH_MESSAGE.name(), packetData.getCommand())) {
            if (packetData != null && packetData.getData() != null) {
                try {
                    final PushMsg.PrizeMessage message = PushMsg.PrizeMessage.parseFrom(packetData.getData());
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        // Only the decoded PrizeMessage reaches handlePrize; this is the branch
                        // for LOTTERY_PUSH_MESSAGE, separate from LOTTERY_MESSAGE further down.
                        forwardPrize(packetData,message);
                    });
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), packetData.getCommand()) ||
                TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_INFO.name(), packetData.getCommand())) {
            try {
                // Both the announcement and room-info commands decode the same RoomInfo type and
                // share one handler.
                final Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(packetData.getData());
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The command string is read from the captured packet when the task runs
                        // and passed along, so the subclass can tell UPDATE_ROOM_ANNOUNCEMENT
                        // apart from UPDATE_ROOM_INFO.
                        handleRoomInfoUpdate(packetData.getCommand(), roomInfo);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.APPLY_NOTIFY.name().equals(packetData.getCommand())) {
            try {
                // APPLY_NOTIFY and APPLY_UPDATE both decode a SeatApplyMessage but reach different
                // handlers: handleSeatApplyNotify here, handleSeatApply for updates.
                PushMsg.SeatApplyMessage mPushMessage = PushMsg.SeatApplyMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardSeatApply(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.TEXT_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                PushMsg.TextMessage mPushMessage = PushMsg.TextMessage.parseFrom(packetData.getData());
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    forwardText(mPushMessage);
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.RESET_SEAT_INCOME.name().equals(packetData.getCommand())) {
            // Starts false and is set only when the payload parses and its open field is present.
            // For example, an empty payload parses to a message whose hasOpen() is false, so the
            // handler receives handleResetSeatIncome(false).
            boolean open = false;
            try {
                PushMsg.ResetSeatIncomeMessage mPushMessage =
                        PushMsg.ResetSeatIncomeMessage.parseFrom(packetData.getData());
                if (mPushMessage != null && mPushMessage.hasOpen()) {
                    open = mPushMessage.getOpen();
                }
            } catch (Exception e) {
                // Unlike the other branches, this catch takes any Exception and does not skip
                // dispatch; the handler still runs with the default false.
                e.printStackTrace();
            }
            // Copied into a variable assigned once because open is reassigned above, and a lambda
            // may only capture effectively final locals.
            boolean openValue = open;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                forwardResetSeatIncome(openValue);
            });
        } else if (PushMsg.PushCmd.APPLY_UPDATE.name().equals(packetData.getCommand())) {
            try {
                PushMsg.SeatApplyMessage mPushMessage = PushMsg.SeatApplyMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardSeatApplyUpdate(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.APPLY_COUNT_UPDATE.name().equals(packetData.getCommand())) {
            try {
                // The pending-application count message has its own type and handler, distinct
                // from the two SeatApplyMessage commands above.
                PushMsg.SeatApplyCountMessage mPushMessage = PushMsg.SeatApplyCountMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardSeatApplyCount(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.LEVEL_UP_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                PushMsg.LevelUpMessage mPushMessage = PushMsg.LevelUpMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardLevelUp(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.DISPATCH_ORDER_CREATE_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                // DISPATCH_ORDER_CREATE_MESSAGE payloads go to handleDispatchOrder unchanged.
                PushMsg.DispatchOrderMessage mPushMessage = PushMsg.DispatchOrderMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardDispatchOrder(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.MARQUEE_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                // The outer MarqueeMessage holds a room id, a type and a nested serialized payload
                // in getData; the type decides which protobuf parser reads that payload.
                PushMsg.MarqueeMessage mPushMessage = PushMsg.MarqueeMessage.parseFrom(packetData.getData());
                // The room id is taken from the outer message and passed as the first argument of
                // every marquee model built below.
                Long roomId = mPushMessage.getRoomId();
                if (mPushMessage != null) {
                    // Types with no case reach default, and nothing is dispatched for them.
                    switch (mPushMessage.getType()) {
                        case MT_TRUMPET:
                            // 喇叭
                            PushMsg.TrumpetMarqueeMessage trumpetMarquee = PushMsg.TrumpetMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (trumpetMarquee != null) {
                                // hasRoom() guards getRoom() because protobuf returns a default
                                // instance for an unset message field; passing null lets the model
                                // see that no room was sent. The same pattern repeats in every
                                // case below.
                                TrumpetMarqueeMessage marquee = new TrumpetMarqueeMessage(roomId,
                                        trumpetMarquee.getTemplate(), trumpetMarquee.getIconUrl(), trumpetMarquee.getBackgroundUrl()
                                        , trumpetMarquee.getUser(), trumpetMarquee.hasRoom() ? trumpetMarquee.getRoom() : null,
                                        trumpetMarquee.getContent(), trumpetMarquee.getHornType());
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    // Trumpet marquees are routed through forwardTrumpetMarquee to
                                    // handleTrumpetMarquee, while every other marquee kind ends in
                                    // handleMarquee.
                                    forwardTrumpetMarquee(marquee,mPushMessage);
                                });
                            }
                            break;
                        // Single and multi gift sends share one nested payload type and one model,
                        // carrying the gift and its target user.
                        case MT_SEND_GIFT:
                        case MT_SEND_MULTI_GIFT:
                            // 礼物
                            PushMsg.SendGiftMarqueeMessage giftMarquee = PushMsg.SendGiftMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (giftMarquee != null) {
                                GiftMarqueeMessage marquee = new GiftMarqueeMessage(roomId,
                                        giftMarquee.getTemplate(), giftMarquee.getIconUrl(), giftMarquee.getBackgroundUrl()
                                        , giftMarquee.getUser(), giftMarquee.hasRoom() ? giftMarquee.getRoom() : null,
                                        giftMarquee.getGift(), giftMarquee.getTargetUser());
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    forwardGiftMarquee(marquee,mPushMessage);
                                });
                            }
                            break;
                        case MT_SEND_RED_PACKET:
                            // 红包
                            PushMsg.RedPacketMarqueeMessage redPacketMarquee = PushMsg.RedPacketMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (redPacketMarquee != null) {
                                // The red packet model adds only the amount to the common
                                // template, icon, background, user and room fields.
                                RedPacketMarqueeMessage marquee = new RedPacketMarqueeMessage(roomId,
                                        redPacketMarquee.getTemplate(), redPacketMarquee.getIconUrl(), redPacketMarquee.getBackgroundUrl()
                                        , redPacketMarquee.getUser(), redPacketMarquee.hasRoom() ? redPacketMarquee.getRoom() : null,
                                        redPacketMarquee.getAmount());
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    forwardRedPacketMarquee(marquee,mPushMessage);
                                });
                            }
                            break;
                        case MT_MAGIC_BOX:
                            // 魔法盒
                            PushMsg.SendMagicBoxMarqueeMessage sendMagicBoxMarqueeMessage = PushMsg.SendMagicBoxMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (sendMagicBoxMarqueeMessage != null) {
                                // A present target user selects GiftBoxMarqueeMessage, which also
                                // takes that user; without one the same remaining fields build a
                                // MagicBoxMarqueeMessage. For example, hasTargetUser() true yields
                                // a ten-argument GiftBoxMarqueeMessage, false yields the
                                // nine-argument MagicBoxMarqueeMessage.
                                if (sendMagicBoxMarqueeMessage.hasTargetUser() && sendMagicBoxMarqueeMessage.getTargetUser() != null) {
                                    GiftBoxMarqueeMessage marquee = new GiftBoxMarqueeMessage(roomId,
                                            sendMagicBoxMarqueeMessage.getTemplate(), sendMagicBoxMarqueeMessage.getIconUrl(),
                                            sendMagicBoxMarqueeMessage.getBackgroundUrl(),
                                            sendMagicBoxMarqueeMessage.getUser(),
                                            sendMagicBoxMarqueeMessage.getTargetUser(),
                                            sendMagicBoxMarqueeMessage.hasRoom() ? sendMagicBoxMarqueeMessage.getRoom() : null,
                                            sendMagicBoxMarqueeMessage.getOpenCount(),
                                            sendMagicBoxMarqueeMessage.getBoxName(),
                                            sendMagicBoxMarqueeMessage.getPrizeList());
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        forwardGiftBoxMarquee(marquee,mPushMessage);
                                    });
                                } else {
                                    MagicBoxMarqueeMessage marquee = new MagicBoxMarqueeMessage(roomId,
                                            sendMagicBoxMarqueeMessage.getTemplate(), sendMagicBoxMarqueeMessage.getIconUrl(),
                                            sendMagicBoxMarqueeMessage.getBackgroundUrl(),
                                            sendMagicBoxMarqueeMessage.getUser(),
                                            sendMagicBoxMarqueeMessage.hasRoom() ? sendMagicBoxMarqueeMessage.getRoom() : null,
                                            sendMagicBoxMarqueeMessage.getOpenCount(),
                                            sendMagicBoxMarqueeMessage.getBoxName(),
                                            sendMagicBoxMarqueeMessage.getPrizeList());
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        forwardMagicBoxMarquee(marquee,mPushMessage);
                                    });
                                }
                            }
                            break;
                        case MT_TREASURE_HUNT: // 寻宝
                            // The treasure hunt payload carries the same open count, box name and
                            // prize list fields as the magic box, but has its own model and relay.
                            PushMsg.SendTreasureHuntMarqueeMessage sendTreasureMarqueeMessage = PushMsg.SendTreasureHuntMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (sendTreasureMarqueeMessage != null) {
                                TreasureMarqueeMessage marquee = new TreasureMarqueeMessage(roomId,
                                        sendTreasureMarqueeMessage.getTemplate(), sendTreasureMarqueeMessage.getIconUrl(),
                                        sendTreasureMarqueeMessage.getBackgroundUrl(),
                                        sendTreasureMarqueeMessage.getUser(),
                                        sendTreasureMarqueeMessage.hasRoom() ? sendTreasureMarqueeMessage.getRoom() : null,
                                        sendTreasureMarqueeMessage.getOpenCount(),
                                        sendTreasureMarqueeMessage.getBoxName(),
                                        sendTreasureMarqueeMessage.getPrizeList());
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    forwardTreasureMarquee(marquee,mPushMessage);
                                });
                            }
                            break;
                        // Both nobility marquee types share one nested payload and one model
                        // carrying the nobility value.
                        case MT_NOBILITY:
                        case MT_NOBILITY_ROOM:
                            // 贵族
                            PushMsg.NobilityMarqueeMessage nobilityMarquee = PushMsg.NobilityMarqueeMessage.parseFrom(mPushMessage.getData());
                            if (nobilityMarquee != null) {
                                NobilityMarqueeMessage marquee = new NobilityMarqueeMessage(roomId,
                                        nobilityMarquee.getTemplate(), nobilityMarquee.getIconUrl(), nobilityMarquee.getBackgroundUrl()
                                        , nobilityMarquee.getUser(), nobilityMarquee.hasRoom() ? nobilityMarquee.getRoom() : null,
                                        nobilityMarquee.getNobility());
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    forwardNobilityMarquee(marquee,mPushMessage);
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.OPEN_NOBILITY_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                // OPEN_NOBILITY_MESSAGE payloads are relayed unchanged to handleOpenNobility.
                PushMsg.OpenNobilityMessage mPushMessage = PushMsg.OpenNobilityMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardOpenNobility(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.USER_INFO_UPDATE.name().equals(packetData.getCommand())) {
            try {
                // The USER_INFO_UPDATE payload is a plain User.UserInfo rather than a PushMsg
                // type.
                User.UserInfo mPushMessage = User.UserInfo.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardUserInfo(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.MAGIC_BOX_LOTTERY.name().equals(packetData.getCommand())) {
            try {
                // MAGIC_BOX_LOTTERY payloads are relayed unchanged to handleMagicBoxLottery.
                PushMsg.MagicBoxLotteryMessage mPushMessage = PushMsg.MagicBoxLotteryMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardMagicBoxLottery(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.ROOM_RED_PACKET_RECORD_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                // Red packet records decoded here go to handleRoomRedPacketRecord, separate from
                // the red packet marquee above.
                PushMsg.RoomRedPacketRecordMessage mPushMessage = PushMsg.RoomRedPacketRecordMessage.parseFrom(packetData.getData());
                if (mPushMessage != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardRoomRedPacketRecord(mPushMessage);
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (PushMsg.PushCmd.LOTTERY_MESSAGE.name().equals(packetData.getCommand())) {
            try {
                // LOTTERY_MESSAGE has its own message type and handler, distinct from
                // LOTTERY_PUSH_MESSAGE; this catch takes any Exception, so runtime failures while
                // parsing are swallowed too.
                PushMsg.LotteryMessage message = PushMsg.LotteryMessage.parseFrom(packetData.getData());
                if (message != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        forwardLottery(message);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each forward method runs inside the task posted to the main thread and calls its matching
     * abstract handler, so every handler call happens on the main thread.
     */
    private void forwardUserPicture(PushMsg.UserPictureMessage mPushMessage) {
        handleUserPicture(mPushMessage);
    }

    /**
     * Receives the packet along with the decoded message; handlePrize is given only the message.
     */
    private void forwardPrize(PacketData packetData, PushMsg.PrizeMessage message) {
        packetData.getCommand();
        handlePrize(message);
    }

    /**
     * Relays APPLY_NOTIFY messages to handleSeatApplyNotify.
     */
    private void forwardSeatApply(PushMsg.SeatApplyMessage message) {
        handleSeatApplyNotify(message);
    }

    private void forwardText(PushMsg.TextMessage message) {
        handleText(message);
    }

    /**
     * Carries the already resolved boolean, so this relay never sees the parsed message.
     */
    private void forwardResetSeatIncome(boolean open) {
        handleResetSeatIncome(open);
    }

    /**
     * Relays APPLY_UPDATE messages to handleSeatApply.
     */
    private void forwardSeatApplyUpdate(PushMsg.SeatApplyMessage mPushMessage) {
        handleSeatApply(mPushMessage);
    }

    private void forwardSeatApplyCount(PushMsg.SeatApplyCountMessage message) {
        handleSeatApplyCount(message);
    }

    private void forwardLevelUp(PushMsg.LevelUpMessage message) {
        handleLevelUp(message);
    }

    private void forwardDispatchOrder(PushMsg.DispatchOrderMessage message) {
        handleDispatchOrder(message);
    }

    /**
     * Passes the nobility model to handleMarquee, which accepts it through the MarqueeMessage
     * supertype; the gift, red packet, gift box, magic box and treasure relays below do the same.
     */
    private void forwardNobilityMarquee(NobilityMarqueeMessage marquee,PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    /**
     * The one relay that targets handleTrumpetMarquee instead of handleMarquee.
     */
    private void forwardTrumpetMarquee(TrumpetMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleTrumpetMarquee(marquee);
    }

    private void forwardGiftMarquee(GiftMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    private void forwardRedPacketMarquee(RedPacketMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    /**
     * Reached only when the magic box payload has a target user.
     */
    private void forwardGiftBoxMarquee(GiftBoxMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    /**
     * Reached only when the magic box payload has no target user.
     */
    private void forwardMagicBoxMarquee(MagicBoxMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    private void forwardTreasureMarquee(TreasureMarqueeMessage marquee, PushMsg.MarqueeMessage mPushMessage) {
        mPushMessage.getType();
        handleMarquee(marquee);
    }

    private void forwardOpenNobility(PushMsg.OpenNobilityMessage openNobilityMessage) {
        handleOpenNobility(openNobilityMessage);
    }

    /**
     * Relays the decoded User.UserInfo from a USER_INFO_UPDATE packet.
     */
    private void forwardUserInfo(User.UserInfo userInfo) {
        handleUserInfo(userInfo);
    }

    private void forwardMagicBoxLottery(PushMsg.MagicBoxLotteryMessage message) {
        handleMagicBoxLottery(message);
    }

    private void forwardRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage mPushMessage) {
        handleRoomRedPacketRecord(mPushMessage);
    }

    private void forwardLottery(PushMsg.LotteryMessage message) {
        handleLottery(message);
    }


    /**
     * Called on the main thread with the RoomInfo decoded from a DESTROY_ROOM packet.
     */
    public abstract void handleRoomInfo(Room.RoomInfo roomInfo);

    /**
     * Called on the main thread for USER_PICTURE_MESSAGE packets.
     */
    public abstract void handleUserPicture(PushMsg.UserPictureMessage mPushMessage);

    /**
     * Called on the main thread for LOTTERY_PUSH_MESSAGE packets.
     */
    public abstract void handlePrize(PushMsg.PrizeMessage prizeMessage);

    /**
     * command is the raw packet command, either the UPDATE_ROOM_ANNOUNCEMENT or the
     * UPDATE_ROOM_INFO enum name.
     */
    public abstract void handleRoomInfoUpdate(String command, Room.RoomInfo roomInfo);

    /**
     * Called for APPLY_NOTIFY packets; shares its message type with handleSeatApply.
     */
    public abstract void handleSeatApplyNotify(PushMsg.SeatApplyMessage mPushMessage);

    /**
     * Called on the main thread for TEXT_MESSAGE packets.
     */
    public abstract void handleText(PushMsg.TextMessage mPushMessage);

    /**
     * open is false when the field is absent or the payload fails to parse, so false does not by
     * itself mean the server sent false.
     */
    public abstract void handleResetSeatIncome(boolean open);

    /**
     * Called for APPLY_UPDATE packets.
     */
    public abstract void handleSeatApply(PushMsg.SeatApplyMessage mPushMessage);

    /**
     * Called for APPLY_COUNT_UPDATE packets.
     */
    public abstract void handleSeatApplyCount(PushMsg.SeatApplyCountMessage mPushMessage);

    /**
     * Called on the main thread for LEVEL_UP_MESSAGE packets.
     */
    public abstract void handleLevelUp(PushMsg.LevelUpMessage mPushMessage);

    /**
     * Called for ROOM_RED_PACKET_RECORD_MESSAGE packets.
     */
    public abstract void handleRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage mPushMessage);

    /**
     * Called for DISPATCH_ORDER_CREATE_MESSAGE packets.
     */
    public abstract void handleDispatchOrder(PushMsg.DispatchOrderMessage mPushMessage);

    /**
     * Receives only MT_TRUMPET marquees, already wrapped with the outer room id.
     */
    public abstract void handleTrumpetMarquee(TrumpetMarqueeMessage marqueeMessage);

    /**
     * Receives gift, multi gift, red packet, gift box, magic box, treasure hunt and nobility
     * marquees, each passed as its concrete model object.
     */
    public abstract void handleMarquee(MarqueeMessage marqueeMessage);

    /**
     * Called for OPEN_NOBILITY_MESSAGE packets.
     */
    public abstract void handleOpenNobility(PushMsg.OpenNobilityMessage message);

    /**
     * Called for USER_INFO_UPDATE packets with the decoded user.
     */
    public abstract void handleUserInfo(User.UserInfo userInfo);

    /**
     * Called for MAGIC_BOX_LOTTERY packets.
     */
    public abstract void handleMagicBoxLottery(PushMsg.MagicBoxLotteryMessage message);

    /**
     * Called for LOTTERY_MESSAGE packets; parse failures of any kind never reach it.
     */
    public abstract void handleLottery(PushMsg.LotteryMessage message);
}
