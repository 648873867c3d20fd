// Part of the plain stand-in for the app's backend (BackendStandIn): what the private chat asks besides the messages.
// - A gift sent to a user outside a room ("zalrivo.gift.sendgift"), once Gifts lets it pass, becomes the server's
//   IM_SEND_GIFT message from the sender to that user (UserMessages keeps it and pushes it, as any message sent); the
//   reply names the gift (from the gift list), the count and the message's id and sequence number. One between users a
//   block parts (UserMessages' block check) is refused before Gifts charges: GIFT_SENDER_BLOCK_USER when the sender
//   blocked the receiver, GIFT_RECEIVER_BLOCK_USER when the receiver blocked the sender.
//   The message names its sender and, for a bag gift, the bag after it (as the gift panel reads them); it is pushed to
//   the sender too when the sender is the app's signed-in user.
// - Presence: the state a user chose ("zalrivo.user.changeuserstatus": 1 online, 2 offline) is kept with the time it
//   was chosen; getuserstatus answers it and "opensdk.user.getstate" gives each user asked about: online state 2
//   (online) and the current time as heartbeat while online, else the time the user went offline (nothing for a
//   user who never chose).
// - Match questions: the user's own question ("zalrivo.voice.setuserquestion") is kept; getquestions answers the
//   recommended ones of the data file (ServerData) with it.
// - GIFs: "zalrivo.emoticon.getgifkeywords" answers the data file's keyword groups, "getgifwithkeyword" the GIFs of
//   those groups whose keyword is the one asked (case aside).
// - The star-mate pairs ("zalrivo.usermate.*") are kept by StarMates.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.account.personal.chat.gift.ChatGiftSendMessage;
import com.valletro.zalrivo.account.personal.chat.gift.ChatGiftSendUser;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gif;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.VoiceQuestion;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class PrivateChat {
    private static final int ONLINE = 1;
    private final StarMates starMates = new StarMates();
    private final Map<Long, String> questions = new HashMap<>();
    /** Each user's chosen presence and the time (ms) it was chosen. */
    private final Map<Long, Integer> statuses = new HashMap<>();
    private final Map<Long, Long> chosenAt = new HashMap<>();

    void reset() {
        starMates.reset();
        questions.clear();
        statuses.clear();
        chosenAt.clear();
    }

    /** The reply to one of the commands above, or null for another command. */
    Message handle(String command, byte[] data, Gifts gifts, UserMessages messages,
                   Function<PacketData, PacketData> backend, Relations.Profiles profiles) throws InvalidProtocolBufferException {
        switch (command) {
            case "zalrivo.gift.sendgift":
                return giftSent(data, gifts, messages, backend);
            case "zalrivo.user.changeuserstatus": {
                User.ChangeUserStatusReq req = User.ChangeUserStatusReq.parseFrom(data);
                statuses.put(req.getUid(), req.getUserStatus());
                chosenAt.put(req.getUid(), System.currentTimeMillis());
                return User.ChangeUserStatusRsp.newBuilder().setRetCode(0).build();
            }
            case "zalrivo.user.getuserstatus": {
                Integer status = statuses.get(User.GetUserStatusReq.parseFrom(data).getUid());
                User.GetUserStatusRsp.Builder rsp = User.GetUserStatusRsp.newBuilder().setRetCode(0);
                return (status == null ? rsp : rsp.setUserStatus(status)).build();
            }
            case "opensdk.user.getstate": {
                UserInfoOuterClass.GetUserStateRsp.Builder rsp = UserInfoOuterClass.GetUserStateRsp.newBuilder();
                for (String guid : UserInfoOuterClass.GetUserStateReq.parseFrom(data).getGuidsList()) {
                    rsp.addState(state(guid));
                }
                return rsp.build();
            }
            case "zalrivo.voice.setuserquestion": {
                VoiceQuestion.SetUserQuestionReq req = VoiceQuestion.SetUserQuestionReq.parseFrom(data);
                questions.put(req.getUid(), req.getQuestion());
                return VoiceQuestion.SetUserQuestionRsp.newBuilder().setRetCode(0).build();
            }
            case "zalrivo.voice.getquestions": {
                VoiceQuestion.GetQuestionsRsp.Builder rsp = ServerData.of(VoiceQuestion.GetQuestionsRsp.getDefaultInstance());
                String own = questions.get(VoiceQuestion.GetQuestionsReq.parseFrom(data).getUid());
                return (own == null ? rsp : rsp.setMyQuestion(own)).setRetCode(0).build();
            }
            case "zalrivo.emoticon.getgifkeywords":
                return gifGroups();
            case "zalrivo.emoticon.getgifwithkeyword": {
                String keyword = Gif.GetGifByKeywordReq.parseFrom(data).getGifKeyword().trim();
                Gif.GetGifByKeywordRsp.Builder rsp = Gif.GetGifByKeywordRsp.newBuilder().setRetCode(0);
                for (Gif.GifKeywordInfo group : gifGroups().getGifKeywordInfoList()) {
                    for (Gif.GifInfo gif : group.getGifInfoList()) {
                        if (gif.getKeyword().equalsIgnoreCase(keyword)) {
                            rsp.addGifInfo(gif);
                        }
                    }
                }
                return rsp.build();
            }
            default:
                return command.startsWith("zalrivo.usermate.")
                        ? starMates.handle(command.substring("zalrivo.usermate.".length()), data, messages, profiles) : null;
        }
    }

    private static Gif.GetGifKeywordsRsp gifGroups() {
        return ServerData.<Gif.GetGifKeywordsRsp.Builder>of(Gif.GetGifKeywordsRsp.getDefaultInstance()).setRetCode(0).build();
    }

    private UserInfoOuterClass.State state(String guid) {
        UserInfoOuterClass.State.Builder state = UserInfoOuterClass.State.newBuilder().setGuid(guid);
        long uid;
        try {
            uid = Long.parseLong(guid);
        } catch (NumberFormatException e) {
            return state.build();
        }
        if (statuses.get(uid) == null) {
            return state.build();
        }
        if (statuses.get(uid) == ONLINE) {
            return state.setOnlineState(2).setHbTs(System.currentTimeMillis() / 1000).build();
        }
        return state.setHbTs(chosenAt.get(uid) / 1000).build();
    }

    /** A block's or Gifts' refusal, or the reply to a gift that passed (and, sent to a user outside a room, its message). */
    private static Message giftSent(byte[] data, Gifts gifts, UserMessages messages,
                                    Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        Gift.SendGiftReq req = Gift.SendGiftReq.parseFrom(data);
        Constant.RetCode blocked = req.getRoomId() != 0 || req.getTargetUid() == 0 ? null
                : messages.blocks.test(req.getUid(), req.getTargetUid()) ? Constant.RetCode.GIFT_SENDER_BLOCK_USER
                : messages.blocks.test(req.getTargetUid(), req.getUid()) ? Constant.RetCode.GIFT_RECEIVER_BLOCK_USER : null;
        if (blocked != null) {
            return Gift.SendGiftRsp.newBuilder().setRetCode(blocked.getNumber()).build();
        }
        Message refusal = gifts.handle("sendgift", data, backend);
        if (refusal != null) {
            return refusal;
        }
        Gift.SendGiftRsp.Builder rsp = Gift.SendGiftRsp.newBuilder().setRetCode(0).setUid(req.getUid())
                .setTargetUid(req.getTargetUid()).setCount(Math.max(req.getCount(), 1));
        if (req.getRoomId() != 0 || req.getTargetUid() == 0) {
            return rsp.build();
        }
        PacketData list = new PacketData();
        list.setCommand("zalrivo.gift.getgifts");
        list.setData(Gift.GetGiftsReq.newBuilder().setUid(req.getUid()).build().toByteArray());
        rsp.setGift(Gift.GiftInfo.newBuilder().setId(req.getGiftId()));
        for (Gift.GiftInfo info : Gift.GetGiftsRsp.parseFrom(backend.apply(list).getData()).getGiftList()) {
            if (info.getId() == req.getGiftId()) {
                rsp.setGift(info);
            }
        }
        // The push's data is the gift panel's (its sender and, for a bag gift, the bag after it) and the chat card's.
        ChatGiftSendMessage.Builder panel = ChatGiftSendMessage.newBuilder()
                .setSendUser(ChatGiftSendUser.newBuilder().setUserId(req.getUid()));
        if (req.getBag()) {
            panel.setBagResp(Gift.GetBagGiftsRsp.parseFrom(Gifts.ask(backend, "zalrivo.gift.getbaggifts",
                    Gift.GetBagGiftsReq.newBuilder().setUid(req.getUid()).build())));
        }
        PushMsg.MiChatPush push = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.IM_SEND_GIFT)
                .setPushData(panel.build().toByteString().concat(PushMsg.IMGiftMessage.newBuilder().setGift(rsp.getGift())
                        .setCount(rsp.getCount()).build().toByteString())).build();
        long msgId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        MiMsgProto.Message msg = MiMsgProto.Message.newBuilder().setMsgId(msgId).setBodyType(0)
                .setFromGuid(String.valueOf(req.getUid())).setTargetId(String.valueOf(req.getTargetUid()))
                .setBody(push.toByteString()).build();
        MiMsgProto.SendUserMsgV2Rsp sent = (MiMsgProto.SendUserMsgV2Rsp) messages.handle("sendV2",
                MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(msg).build().toByteArray());
        if (msg.getFromGuid().equals(messages.appUser)) {
            messages.push.accept("opensdk.usermsg.push", msg.toBuilder().setMsgSeq(sent.getMsgSeq())
                    .setSentMilliTs(sent.getSentMilliTs()).setSentTime(sent.getSentTime()).build().toByteArray());
        }
        return rsp.setMsgId(msgId).setMsgSeq(sent.getMsgSeq()).build();
    }
}
