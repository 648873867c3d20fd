/*
 * Builds RoomMessage entries for the room chat from several sources: local User objects, incoming
 * MiMessage and MichatMsg payloads, server push commands and the signed-in user's account
 * response. Each builder sets a msgType code: 4 for user text, 3 for emoji, 2 for entering the
 * room, 6 for room notices, and 1 or 0 for the plain content builders. Sender details travel as a
 * protobuf UserInfo, either built from a User or account response or parsed from message bytes.
 * Optional bubble, number, certificate and nobility fields are copied only when present.
 * getMiMessage dispatches raw MichatMsg messages and returns a push protobuf, a RoomMessage or
 * null.
 */
package com.valletro.zalrivo.room.bean;

import android.text.TextUtils;

import app.core.common.user.UserManager;
import app.core.main.component.emoji.EmojiBean;
import app.core.main.component.emoji.EmojiConfig;
import app.core.main.component.emoji.EmojiType;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User.UserInfo;
import com.zalrivo.model.pb.User.UserLevel;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.zalrivo.model.pb.michat.MichatMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.common.model.room.MiMessage;
import com.valletro.common.model.room.MiMsgBody;
import com.valletro.common.model.room.TextBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.global.app.AppContextHolder;

public class MsgStructure {
    /**
     * Builds a text entry for a message sent by gafUser. The sender UserInfo is built from the
     * user, and atUser, when non-null, becomes the only mentioned user.
     */
    public static RoomMessage getUserMessage(String content, User gafUser, UserInfo atUser) {

        RoomMessage roomMessage = new RoomMessage();


        UserInfo userInfo = UserInfo.newBuilder()
                .setGender(gafUser.getGender())
                .setAvatar(gafUser.getAvatar())
                .setNickname(gafUser.getNickname())
                .setUid(gafUser.getId())
                .build();

        // UserInfo is immutable, so each optional field is added by rebuilding it through
        // toBuilder. A null value leaves that field unset.
        if (gafUser.getUserChatBubbleInfo()!= null){
            userInfo = userInfo.toBuilder().setUserChatBubbleInfo(
                    gafUser.getUserChatBubbleInfo()
            ).build();
        }
        // A zero number counts as absent and is not copied.
        if (gafUser.getLiangNumber() != 0) {
            userInfo = userInfo.toBuilder().setLiangNumber(
                    gafUser.getLiangNumber()
            ).build();
        }

        // getMarkCertificate is dereferenced without a null check, so gafUser must return a
        // non-null certificate.
        if (gafUser.getMarkCertificate().hasType()){
            userInfo = userInfo.toBuilder().setMarkCertificate(
                    gafUser.getMarkCertificate()
            ).build();
        }

        if (gafUser.getUserNobilityInfo() != null){
            userInfo = userInfo.toBuilder().setUserNobility(
                    gafUser.getUserNobilityInfo()
            ).build();
        }

        roomMessage.setMsgType(4);
        RoomMessage.Message message = new RoomMessage.Message();
        message.fromUId = gafUser.getId();
        message.fromName = userInfo.getNickname();
        message.fromIcon = userInfo.getAvatar();
        message.fromTime = getTime();
        message.content  = content;
        message.userInfo = userInfo;

        // atUserInfo is a list in every case on this path, and it is empty when atUser is null.
        List<UserInfo> atList = new ArrayList<>();
        if (atUser != null) {
            atList.add(atUser);
        }
        message.atUserInfo = atList;

        roomMessage.setMessage(message);
        roomMessage.setFromLevel(userInfo.getLevel().getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    /**
     * 将聊天内容消息加强
     */
    public static RoomMessage getUserMessage(MiMessage miMessage) {
        // Only bodyType 1 is filled in. Any other type returns a msgType 4 entry with an empty
        // Message. For type 1, the body is cast to TextBody, and a failed cast or parse is caught
        // below.
        MiMsgBody body = miMessage.body;
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(4);
        RoomMessage.Message message = new RoomMessage.Message();
        try {
            if (miMessage.bodyType == 1) {
                // 文本消息
                message.content = ((TextBody) body).getText();
                // The TextBody content bytes hold the sender's serialized UserInfo. Because
                // content is set before this parse, a parse failure leaves a message with text but
                // no sender fields.
                final UserInfo userInfo = UserInfo.parseFrom(((TextBody) body).content);
                message.fromUId = userInfo.getUid();
                message.fromName = userInfo.getNickname();
                message.fromIcon = userInfo.getAvatar();
                // sendTime is treated as seconds. Example: 90 becomes 90000 ms, which is then
                // formatted as local HH:mm:ss.
                message.fromTime = getTime(miMessage.sendTime * 1000);
                message.userInfo = userInfo;
                // Mentions come only from the optional extra bytes; without them, atUserInfo is
                // not assigned here.
                if (((TextBody) body).extra != null) {
                    message.atUserInfo = Room.TextBodyExtra.parseFrom(((TextBody) body).extra).getAtList();
                }
                roomMessage.setMsgSeq(miMessage.msgSeq);
                roomMessage.setFromLevel(userInfo.getLevel().getLevel());
                roomMessage.setUserInfo(userInfo);
            }
        } catch (Exception exception) {
            c0.a.a.d.a("房间消息解析出错： " + exception.getMessage(), new Object[0]);
        }
        // This runs after the try block, so the message is attached even when parsing failed
        // partway.
        roomMessage.setMessage(message);
        return roomMessage;
    }

    // 接收表情消息
    public static RoomMessage getReceiveEmoji(EmojiBean bean,  UserInfo userInfo,UserLevel level) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(3);
        RoomMessage.Emoji roomEmoji = new RoomMessage.Emoji();

        roomEmoji.fromUId = userInfo.getUid();
        roomEmoji.fromName = userInfo.getNickname();
        roomEmoji.fromIcon = userInfo.getAvatar();
        roomEmoji.fromTime = getTime();
        roomEmoji.userInfo = userInfo;
        roomEmoji.bean = bean;
        roomMessage.setEmoji(roomEmoji);
        roomMessage.setFromLevel(level.getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    // 发送表情消息
    public static RoomMessage getEmojiMessage(EmojiBean bean,User user) {
        RoomMessage roomMessage = new RoomMessage();

        UserInfo.Builder builder = UserInfo.newBuilder()
                .setGender(user.getGender())
                .setAvatar(user.getAvatar())
                .setNickname(user.getNickname())
                .setUid(user.getId());
        if (user.getUserChatBubbleInfo()!= null){
            builder.setUserChatBubbleInfo(
                    user.getUserChatBubbleInfo()
            );
        }
        if (user.getLiangNumber() != 0) {
            builder.setLiangNumber(
                    user.getLiangNumber()
            );
        }
        if (user.getMarkCertificate().hasType()){
            builder.setMarkCertificate(
                    user.getMarkCertificate()
            );
        }

        if (user.getUserNobilityInfo() != null){
            builder.setUserNobility(
                    user.getUserNobilityInfo()
            );
        }

        UserInfo userInfo = builder.build();
        roomMessage.setMsgType(3);
        RoomMessage.Emoji roomEmoji = new RoomMessage.Emoji();
        roomEmoji.fromUId = user.getId();
        roomEmoji.fromName = userInfo.getNickname();
        roomEmoji.fromIcon = userInfo.getAvatar();
        roomEmoji.fromTime = getTime();
        roomEmoji.userInfo = userInfo;
        roomEmoji.bean = bean;
        roomMessage.setEmoji(roomEmoji);
        roomMessage.setFromLevel(userInfo.getLevel().getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    /**
     * A non-empty url makes a GIF picture whose fallback is the same url. Otherwise the name is
     * looked up in EmojiConfig.emojiIds, and -1 marks an unknown name. Example: an empty url with
     * a name missing from the map gives type EMOJI and emojiId -1.
     */
    public static EmojiBean getGifPic(PushMsg.UserPictureMessage msg) {
        EmojiBean pic = new EmojiBean();
        String picUrl = msg.getUrl();
        pic.name = msg.getName();
        if(!TextUtils.isEmpty(picUrl)) {
            pic.type = EmojiType.GIF;
            pic.picUrl = picUrl;
            pic.gifUrl = msg.getGifUrl();
            pic.fallbackUrl = picUrl;
        }else {
            pic.type = EmojiType.EMOJI;
            String name = msg.getName();
            pic.emojiId = EmojiConfig.emojiIds.containsKey(name) ? EmojiConfig.emojiIds.get(name) : -1;
        }
        return pic;
    }

    /**
     * Decodes one MichatMsg.Message for the room with id roomId. Body type 0 is a push wrapper
     * whose command picks the payload parser. Body type 1 is a user text that becomes a
     * RoomMessage. When filterSelf is true, a picture or text from the signed-in uid is dropped.
     * The method returns null for other body types, unmatched commands, other rooms, filtered
     * senders and any exception.
     */
    public static Object getMiMessage(MichatMsg.Message message, long roomId, boolean filterSelf) {
        long uid = UserManager.Holder.instance.getUid();
        try {
            switch (message.getBodyType()) {
                case 0:
                    PushMsg.MiChatPush msg = PushMsg.MiChatPush.parseFrom(message.getBody());
                    // The command's enum name and the push bytes are copied into a PacketData.
                    // Each branch below then matches on that name string.
                    PacketData miChatPush = new PacketData();
                    miChatPush.setCommand(msg.getCmd().name());
                    miChatPush.setData(msg.getPushData().toByteArray());
                    if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), miChatPush.getCommand())) {
                        PushMsg.UserPictureMessage userPictureMsg = PushMsg.UserPictureMessage.parseFrom(miChatPush.getData());
                        // Example: with roomId 5 and filterSelf true, a picture from the signed-in
                        // uid gives null, while one from another user in room 5 returns the
                        // picture message itself.
                        if (userPictureMsg.getRoomId() == roomId && (!filterSelf || uid != userPictureMsg.getUser().getUid())) {
                            return userPictureMsg;
                        }
                    } else if (TextUtils.equals(PushMsg.PushCmd.LOTTERY_PUSH_MESSAGE.name(), miChatPush.getCommand())) {
                        PushMsg.PrizeMessage prizeMessage = PushMsg.PrizeMessage.parseFrom(miChatPush.getData());
                        // No room or sender check is made here, so a prize push is returned for
                        // any room.
                        if (prizeMessage != null) {
                            return prizeMessage;
                        }
                    } else if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), miChatPush.getCommand())) {
                        Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(miChatPush.getData());
                        // An announcement update without an announcement falls through to break
                        // and yields null.
                        if (roomInfo.hasAnnouncement()) {
                            return MsgStructure.getRoomMessage(roomInfo.getAnnouncement());
                        }
                    } else if (PushMsg.PushCmd.TEXT_MESSAGE.name().equals(miChatPush.getCommand())) {
                        PushMsg.TextMessage textMessage = PushMsg.TextMessage.parseFrom(miChatPush.getData());
                        if (textMessage.hasContent()) {
                            // Text pushes are turned into a type 1 entry without any room or
                            // sender check.
                            return MsgStructure.getTextMessage(textMessage.getContent());
                        }
                    } else if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(miChatPush.getCommand())) {
                        PushMsg.UserRoleMessage userRoleMessage = PushMsg.UserRoleMessage.parseFrom(miChatPush.getData());
                        if (userRoleMessage.getRoomId() == roomId) {
                            return userRoleMessage;
                        }
                    } else if (PushMsg.PushCmd.ENTER_ROOM.name().equals(miChatPush.getCommand())) {
                        PushMsg.EnterRoomMessage enterRoom = PushMsg.EnterRoomMessage.parseFrom(miChatPush.getData());
                        if (enterRoom.getRoomId() == roomId) {
                            return enterRoom;
                        }
                    } else if(PushMsg.PushCmd.DISPATCH_ORDER_CREATE_MESSAGE.name().equals(miChatPush.getCommand())) {
                        // 点单消息
                        return PushMsg.DispatchOrderMessage.parseFrom(miChatPush.getData());
                    }
                    break;
                case 1:
                    MichatMsg.TextBody textBody = MichatMsg.TextBody.parseFrom(message.getBody());
                    UserInfo userInfo = UserInfo.parseFrom(textBody.getContent());
                    // The extra is parsed only when it is present; it is the source of the
                    // mentioned users.
                    Room.TextBodyExtra bodyExtra = textBody.hasExtra() ? Room.TextBodyExtra.parseFrom(textBody.getExtra()) : null;
                    if (!filterSelf || userInfo.getUid() != uid) {
                        RoomMessage roomMessage = new RoomMessage();
                        roomMessage.setMsgType(4);
                        RoomMessage.Message msgStructure = new RoomMessage.Message();
                        msgStructure.content = textBody.getText();
                        msgStructure.fromUId = userInfo.getUid();
                        msgStructure.fromName = userInfo.getNickname();
                        msgStructure.fromIcon = userInfo.getAvatar();
                        // fromTime is the local time of decoding, whereas the MiMessage path uses
                        // the message's sendTime.
                        msgStructure.fromTime = getTime();
                        msgStructure.userInfo = userInfo;
                        if (bodyExtra != null) {
                            msgStructure.atUserInfo = bodyExtra.getAtList();
                        }
                        roomMessage.setFromLevel(userInfo.getLevel().getLevel());
                        roomMessage.setUserInfo(userInfo);
                        roomMessage.setMessage(msgStructure);
                        roomMessage.setMsgSeq(message.getMsgSeq());
                        return roomMessage;
                    }
                    break;
            }
        } catch (Exception e) {
            c0.a.a.d.a("房间消息解析出错： " + e.getMessage(), new Object[0]);
        }
        // Reached after a break, for any body type other than 0 or 1, or after a caught exception.
        return null;
    }

    private static RoomMessage getTextMessage(String content) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(1);
        message.setContent(content);
        return message;
    }

    /**
     * Has the same shape as getTextMessage but uses msgType 0.
     */
    private static RoomMessage getRoleUpdateMessage(String content) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(0);
        message.setContent(content);
        return message;
    }

    public static RoomMessage getRoomMessage(String content) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(6);
        message.setContent(content);
        return message;
    }

    /**
     * Uses msgType 6 like getRoomMessage, but the content is an app string resource formatted with
     * content as its argument.
     */
    public static RoomMessage getRoomTypeUpdate(String content) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(6);
        message.setContent(AppContextHolder.getContext().getResources().getString(2131886660, content));
        return message;
    }

    public static RoomMessage getEnterRoomMessage(UserInfo userInfo) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(2);
        message.setFromLevel(userInfo.getLevel().getLevel());
        // The content is the sender's nickname with newlines turned into spaces.
        message.setContent(workNickname(userInfo.getNickname()));
        message.setUserInfo(userInfo);
        return message;
    }

    /**
     * Replaces each newline with a space so a nickname stays on one line. Null or empty input is
     * returned unchanged. Example: a nickname with a line break between two words comes back with
     * a space there.
     */
    public static String workNickname(String nickname) {
        String newNickname = nickname;
        if (!TextUtils.isEmpty(nickname)) {
            newNickname = nickname.replaceAll("\n", " ");
        }
        return newNickname;
    }

    /**
     * 获取本人进入房间的消息结构{@link UserInfo}
     */
    public static RoomMessage getOwnEnterRoomMessage(Account.BusinessInfoRsp businessInfoRsp) {
        RoomMessage message = new RoomMessage();
        message.setMsgType(2);
        message.setFromLevel(businessInfoRsp.getLevel().getLevel());
        // If no user is signed in, the first UserInfo keeps protobuf defaults, and the content and
        // second UserInfo below are built from those defaults.
        UserManager userManager = UserManager.Holder.instance;
        UserInfo.Builder userInfoBuilder = UserInfo.newBuilder();
        User user = userManager.getUser();
        if (user != null) {
            userInfoBuilder.setUid(user.getId());
            userInfoBuilder.setNickname(user.getNickname());
            userInfoBuilder.setAvatar(user.getAvatar());
            userInfoBuilder.setGender(user.getGender());
            userInfoBuilder.setSignature(user.getSignature());
            userInfoBuilder.setAddress(user.getLocation());
        }
        UserInfo userInfo = userInfoBuilder.build();
        if (userInfo != null) {
            message.setContent(workNickname(userInfo.getNickname()));
            // A second UserInfo is built to add the level and optional fields from
            // businessInfoRsp. Signature and address from the first UserInfo are not copied into
            // it.
            UserInfo.Builder builder = UserInfo.newBuilder()
                            .setGender(userInfo.getGender())
                            .setAvatar(userInfo.getAvatar())
                            .setNickname(userInfo.getNickname())
                            .setUid(userInfo.getUid())
                            .setLevel(businessInfoRsp.getLevel());
            // Unlike the User-based builders, these checks use the response's has* presence
            // methods.
            if (businessInfoRsp.hasUserChatBubbleInfo()){
                builder.setUserChatBubbleInfo(
                        businessInfoRsp.getUserChatBubbleInfo()
                );
            }
            if (businessInfoRsp.hasLiangNumber()) {
                builder.setLiangNumber(
                        businessInfoRsp.getLiangNumber()
                );
            }
            if (businessInfoRsp.hasMarkCertificate()){
                builder.setMarkCertificate(
                        businessInfoRsp.getMarkCertificate()
                );
            }
            if(businessInfoRsp.hasUserNobility()){
                builder.setUserNobility(
                        businessInfoRsp.getUserNobility()
                );
            }
            message.setUserInfo(builder.build());
        }
        return message;
    }

    /**
     * A new SimpleDateFormat is created per call, so no formatter is shared between threads. It
     * uses the default locale and time zone.
     */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * timestamp is in milliseconds since the epoch.
     */
    public static String getTime(long timestamp) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(timestamp));
    }
}
