/*
 * Builds the `RoomMessage` objects that the chat room list displays. Some come from the current
 * user's own text or emoji, some from server pushes such as gifts, magic boxes, lotteries and red
 * packets, and some from raw room-channel messages. `parseMichatMessage` decodes protobuf payloads
 * and filters them by room and by the sender's own echo. It returns a `RoomMessage` for some
 * commands and the raw proto object for others, so callers must check the runtime type. The only
 * outside state read is the `UserManager` singleton, for the current user, and
 * `ConfigUtil.application`, for localized strings. Display times are local "HH:mm:ss" text
 * produced at build time, except in `parseMiMessage`.
 */
package com.valletro.zalrivo.chat.room.bean;

import android.text.TextUtils;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.michat.MichatMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgStructure {
    /**
     * Produces a bare type 3 message holding only the text. `parseMichatMessage` uses it to turn a
     * room announcement update into a list entry.
     */
    public static RoomMessage buildTextMessage(String str) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(3);
        roomMessage.setContent(str);
        return roomMessage;
    }

    /**
     * Null or empty input comes back unchanged. Otherwise each "\n" becomes a space, so "a\nb"
     * gives "a b" and a nickname stays on one line. Carriage returns are not touched.
     */
    private static String removeNewlines(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.replaceAll("\n", " ");
    }

    /**
     * Type 6 notice for a user entering. The content is the newcomer's flattened nickname, and the
     * numeric level is read from the proto's nested level message.
     */
    public static RoomMessage buildEnterMessage(User.UserInfo newUser) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(6);
        roomMessage.setFromLevel(newUser.getLevel().getLevel());
        roomMessage.setContent(removeNewlines(newUser.getNickname()));
        roomMessage.setUserInfo(newUser);
        return roomMessage;
    }
    /**
     * `emojiName` is always copied from the push. A non-empty url makes a GIF bean carrying both
     * urls. An empty url falls back to a local emoji resource looked up by that name.
     */
    public static EmojiBean buildPictureEmojiBean(PushMsg.UserPictureMessage pictureMessage) {
        EmojiBean emotionBean = new EmojiBean();
        String url = pictureMessage.getUrl();
        emotionBean.emojiName = pictureMessage.getName();
        if (!TextUtils.isEmpty(url)) {
            emotionBean.type = EmojiType.GIF;
            emotionBean.url = url;
            emotionBean.gifUrl = pictureMessage.getGifUrl();
            emotionBean.resultGifUrl = url;
        } else {
            emotionBean.type = EmojiType.EMOJI;
            emotionBean.id = EmotionUtils.getEmojiResId(pictureMessage.getName());
        }
        return emotionBean;
    }

    /**
     * Builds the current user's outgoing type 1 text message. It first assembles a proto
     * `UserInfo` from the local user model, so the local entry renders with the same profile
     * fields a received message would carry. `extra` is the single mentioned user, if any.
     */
    public static RoomMessage buildChatMessage(String msg, User.UserLevel userLevel, com.valletro.zalrivo.common.data.model.User selfUser, User.UserInfo extra) {
        RoomMessage roomMessage = new RoomMessage();
        User.UserInfo.Builder userInfoBuilder = User.UserInfo.newBuilder()
                .setGender(selfUser.getGender())
                .setAvatar(selfUser.getAvatar())
                .setNickname(selfUser.getNickname())
                .setUid(selfUser.getId())
                .setLevel(userLevel);
        // Each optional decoration is copied only when present. A liang number of 0 counts as
        // absent, and the mark certificate is copied only when its type is set, so unset fields
        // stay at proto defaults.
        if(selfUser.getUserChatBubbleInfo() != null){
            userInfoBuilder.setUserChatBubbleInfo(selfUser.getUserChatBubbleInfo());
        }
        if(selfUser.getLiangNumber() != 0){
            userInfoBuilder.setLiangNumber(selfUser.getLiangNumber());
        }
        if(selfUser.getMarkCertificate().hasType()){
            userInfoBuilder.setMarkCertificate(selfUser.getMarkCertificate());
        }
        if(selfUser.getUserNobilityInfo() != null){
            userInfoBuilder.setUserNobility(selfUser.getUserNobilityInfo());
        }
        User.UserInfo userInfo = userInfoBuilder.build();

        roomMessage.setMsgType(1);
        RoomMessage.Message message = new RoomMessage.Message();
        message.fromUId = selfUser.getId();
        message.fromName = userInfo.getNickname();
        message.fromIcon = userInfo.getAvatar();
        // The timestamp comes from the device clock at build time, not from any server time.
        message.fromTime = currentTimeText();
        message.content = msg;
        message.userInfo = userInfo;
        // The mention list is never null: it is empty when `extra` is null, or holds exactly that
        // one user.
        List<User.UserInfo> atlist = new ArrayList<>();
        if (extra != null) {
            atlist.add(extra);
        }
        message.atUserInfo = atlist;
        roomMessage.setMessage(message);
        // The level number is taken from the built `UserInfo`, which is the `userLevel` argument
        // passed in, not from `selfUser`.
        roomMessage.setFromLevel(userInfo.getLevel().getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    /**
     * Assembles the sender profile exactly as `buildChatMessage` does, then wraps the chosen emoji
     * bean as a type 7 payload with no mention list.
     */
    public static RoomMessage buildEmojiMessage(EmojiBean emotion, com.valletro.zalrivo.common.data.model.User selfUser, User.UserLevel userLevel) {
        RoomMessage roomMessage = new RoomMessage();

        User.UserInfo.Builder userInfoBuilder = User.UserInfo.newBuilder()
                .setGender(selfUser.getGender())
                .setAvatar(selfUser.getAvatar())
                .setNickname(selfUser.getNickname())
                .setUid(selfUser.getId())
                .setLevel(userLevel);

        if(selfUser.getUserChatBubbleInfo() != null){
            userInfoBuilder.setUserChatBubbleInfo(selfUser.getUserChatBubbleInfo());
        }
        if(selfUser.getLiangNumber() != 0){
            userInfoBuilder.setLiangNumber(selfUser.getLiangNumber());
        }
        if(selfUser.getMarkCertificate().hasType()){
            userInfoBuilder.setMarkCertificate(selfUser.getMarkCertificate());
        }
        if(selfUser.getUserNobilityInfo() != null){
            userInfoBuilder.setUserNobility(selfUser.getUserNobilityInfo());
        }
        User.UserInfo userInfo = userInfoBuilder.build();

        // Type 7 is shared with `buildEmojiMessageForUser`, so local and other users' emojis are
        // built into the same structure.
        roomMessage.setMsgType(7);
        RoomMessage.Emoji message = new RoomMessage.Emoji();
        message.fromUId = selfUser.getId();
        message.fromName = userInfo.getNickname();
        message.fromIcon = userInfo.getAvatar();
        message.fromTime = currentTimeText();
        message.userInfo = userInfo;
        message.bean = emotion;
        roomMessage.setEmoji(message);
        roomMessage.setFromLevel(userInfo.getLevel().getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    /**
     * Builds a type 7 emoji entry for any user from a ready `UserInfo`. The level shown comes from
     * the separate `userLevel` argument, not from `userInfo.getLevel()`, so the two can differ.
     */
    public static RoomMessage buildEmojiMessageForUser(EmojiBean bean, User.UserInfo userInfo, User.UserLevel userLevel) {
        RoomMessage roomMessage = new RoomMessage();

        roomMessage.setMsgType(7);
        RoomMessage.Emoji emoji = new RoomMessage.Emoji();
        emoji.fromUId = userInfo.getUid();
        emoji.fromName = userInfo.getNickname();
        emoji.fromIcon = userInfo.getAvatar();
        emoji.fromTime = currentTimeText();
        emoji.userInfo = userInfo;
        emoji.bean = bean;
        roomMessage.setEmoji(emoji);
        roomMessage.setFromLevel(userLevel.getLevel());
        roomMessage.setUserInfo(userInfo);
        return roomMessage;
    }

    /**
     * Converts a gift push, starting as type 4 with the single `toUser` as recipient. A multi-user
     * list then takes over: more than one entry switches to type 9 and fills the recipient lists,
     * while exactly one entry stays type 4 and overwrites the single-recipient fields. Any
     * recipient whose uid equals `currentUid` is named with the localized "you" string instead of
     * a nickname.
     */
    public static RoomMessage buildGiftMessage(PushMsg.GiftMessage giftMessage, long currentUid) {
        RoomMessage roomMessage = new RoomMessage();
        User.UserInfo fromUser = giftMessage.getFromUser();
        RoomMessage.GiftMsg giftMsg = new RoomMessage.GiftMsg();
        giftMsg.fromName = fromUser.getNickname();
        giftMsg.fromUid = fromUser.getUid();
        roomMessage.setMsgType(4);
        User.UserInfo toUser = giftMessage.getToUser();
        // Fills the single-recipient fields and the recipient level from `toUser`. These values
        // may be replaced by the multi-user branch below.
        if (toUser != null) {
            giftMsg.toUid = toUser.getUid();
            giftMsg.toName = toUser.getUid() == currentUid ? ConfigUtil.application.getString(R.string.you) : toUser.getNickname();
            giftMsg.targetUserInfo = giftMessage.getToUser();
            roomMessage.setToLevel(toUser.getLevel().getLevel());
        }

        // The three lists are always created, so they are empty rather than null for
        // single-recipient gifts.
        giftMsg.toUids = new ArrayList<>();
        giftMsg.toNames = new ArrayList<>();
        giftMsg.targetUserInfos = new ArrayList<>();
        // Example: with 3 multi-users the type becomes 9 and up to three entries are added,
        // skipping nulls. With 1 multi-user the type stays 4.
        if (giftMessage.getToMultiUsersList() != null && giftMessage.getToMultiUsersCount() > 0) {
            if (giftMessage.getToMultiUsersCount() > 1) {
                roomMessage.setMsgType(9);
                for (int i = 0; i < giftMessage.getToMultiUsersCount(); i++) {
                    User.UserInfo toMultiUsers = giftMessage.getToMultiUsers(i);
                    if (toMultiUsers != null) {
                        giftMsg.toUids.add(toMultiUsers.getUid());
                        giftMsg.toNames.add(toMultiUsers.getUid() == currentUid ? ConfigUtil.application.getString(R.string.you) : toMultiUsers.getNickname());
                        giftMsg.targetUserInfos.add(toMultiUsers);
                        // `toLevel` is overwritten on each pass, so the last non-null recipient's
                        // level remains. Recipients at levels 5, 12 and 8 leave 8.
                        roomMessage.setToLevel(toMultiUsers.getLevel().getLevel());
                    }
                }
            } else {
                roomMessage.setMsgType(4);
                User.UserInfo toMultiUsers = giftMessage.getToMultiUsers(0);
                if (toMultiUsers != null) {
                    giftMsg.toUid = toMultiUsers.getUid();
                    giftMsg.toName = toMultiUsers.getUid() == currentUid ? ConfigUtil.application.getString(R.string.you) : toMultiUsers.getNickname();
                    giftMsg.targetUserInfo = toMultiUsers;
                    roomMessage.setToLevel(toMultiUsers.getLevel().getLevel());
                }
            }
        }
        giftMsg.fromIcon = fromUser.getAvatar();
        // The icon is the gift's snapshot url, and `giftNum` is the push's count.
        giftMsg.giftIcon = giftMessage.getGift().getSnapUrl();
        giftMsg.giftNum = giftMessage.getCount();
        giftMsg.time = currentTimeText();
        giftMsg.fromUserInfo = giftMessage.getFromUser();
        roomMessage.setFromLevel(fromUser.getLevel().getLevel());
        roomMessage.setGiftMessage(giftMsg);
        return roomMessage;
    }

    /**
     * Decodes one room-channel message. Body type 0 is a wrapped push whose command name picks the
     * payload type. Body type 1 is a chat text whose content bytes are the sender's serialized
     * `UserInfo`. The result is a `RoomMessage` for announcements, text notices and chat; the raw
     * proto for picture, prize, role, enter and dispatch-order pushes; or null for other body
     * types and commands, filtered-out messages and parse failures.
     */
    public static Object parseMichatMessage(MichatMsg.Message pushMsg, long mRoomId, boolean isSelf) {
        User.UserInfo userInfo = null;
        Object roomMessage = null;

        // The current uid is read once per call and is used only for the self-echo checks below.
        long currentUid = UserManager.getInstance().getCurrentUserId();

        try {
            switch (pushMsg.getBodyType()) {
                case 0: {
                    PushMsg.MiChatPush miChatPush = PushMsg.MiChatPush.parseFrom(pushMsg.getBody());
                    // The push is repacked into a `PacketData` so every branch compares against
                    // the same command string and parses the same payload bytes.
                    PacketData packetData = new PacketData();
                    packetData.setCommand(miChatPush.getCmd().name());
                    packetData.setData(miChatPush.getPushData().toByteArray());
                    if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), packetData.getCommand())) {
                        PushMsg.UserPictureMessage pictureMessage = PushMsg.UserPictureMessage.parseFrom(packetData.getData());
                        // Pictures from other rooms are dropped. When `isSelf` is true, the
                        // current user's own picture is also dropped. When it is false, every
                        // picture for this room is kept.
                        if (pictureMessage.getRoomId() == mRoomId) {
                            if (!isSelf || (currentUid != pictureMessage.getUser().getUid())) {
                                roomMessage = pictureMessage;
                            }
                        }
                    } else if (TextUtils.equals(PushMsg.PushCmd.LOTTERY_PUSH_MESSAGE.name(), packetData.getCommand())) {
                        PushMsg.PrizeMessage lotteryPushMsg = PushMsg.PrizeMessage.parseFrom(packetData.getData());
                        if (lotteryPushMsg != null) {
                            roomMessage = lotteryPushMsg;
                        }
                    } else if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), packetData.getCommand())) {
                        Room.RoomInfo roomInfo = Room.RoomInfo.parseFrom(packetData.getData());
                        // The message is produced only when the announcement field is set. An
                        // update without one yields null.
                        if (roomInfo.hasAnnouncement()) {
                            String announcement = roomInfo.getAnnouncement();
                            RoomMessage msg = buildTextMessage(announcement);
                            roomMessage = msg;
                        }
                    } else if (PushMsg.PushCmd.TEXT_MESSAGE.name().equals(packetData.getCommand())) {
                        PushMsg.TextMessage textMessage = PushMsg.TextMessage.parseFrom(packetData.getData());
                        if(textMessage.hasContent()){
                            String announcement = textMessage.getContent();
                            RoomMessage message = new RoomMessage();
                            // A server text notice becomes type 5 with content only and no sender
                            // fields.
                            message.setMsgType(5);
                            message.setContent(announcement);
                            roomMessage = message;
                        }
                    } else if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(packetData.getCommand())) {
                        PushMsg.UserRoleMessage userRole = PushMsg.UserRoleMessage.parseFrom(packetData.getData());
                        // Role updates and room entries are filtered to this room. The prize and
                        // dispatch-order branches apply no room check.
                        if (userRole.getRoomId() == mRoomId) {
                            roomMessage = userRole;
                        }
                    } else if (PushMsg.PushCmd.ENTER_ROOM.name().equals(packetData.getCommand())) {
                        PushMsg.EnterRoomMessage enterRoomMessage = PushMsg.EnterRoomMessage.parseFrom(packetData.getData());
                        if (enterRoomMessage.getRoomId() == mRoomId) {
                            roomMessage = enterRoomMessage;
                        }
                    } else if (PushMsg.PushCmd.DISPATCH_ORDER_CREATE_MESSAGE.name().equals(packetData.getCommand())) {
                        PushMsg.DispatchOrderMessage dispatchOrderMessage = PushMsg.DispatchOrderMessage.parseFrom(packetData.getData());
                        roomMessage = dispatchOrderMessage;
                    }
                    break;
                }
                case 1: {
                    MichatMsg.TextBody textBody = MichatMsg.TextBody.parseFrom(pushMsg.getBody());
                    Room.TextBodyExtra tbExtra = null;

                    // The content bytes hold the sender's `UserInfo`. The visible text is read
                    // separately from `getText`.
                    userInfo = User.UserInfo.parseFrom(textBody.getContent());
                    if (textBody.hasExtra()) {
                        tbExtra = Room.TextBodyExtra.parseFrom(textBody.getExtra());
                    }
                    // This check runs after both parses, so malformed bodies still reach the catch
                    // block. Leaving here keeps the result null.
                    if (isSelf && (userInfo.getUid() == currentUid)) {
                        break;
                    }
                    RoomMessage roomMessage1 = new RoomMessage();
                    roomMessage1.setMsgType(1);
                    RoomMessage.Message message = new RoomMessage.Message();
                    message.content = textBody.getText();
                    message.fromUId = userInfo.getUid();
                    message.fromName = userInfo.getNickname();
                    message.fromIcon = userInfo.getAvatar();
                    message.fromTime = currentTimeText();
                    message.userInfo = userInfo;
                    if (tbExtra != null) {
                        // `atUserInfo` stays unset when the body has no extra.
                        message.atUserInfo = tbExtra.getAtList();
                    }
                    roomMessage1.setFromLevel(userInfo.getLevel().getLevel());
                    roomMessage1.setUserInfo(userInfo);
                    roomMessage1.setMessage(message);
                    // The channel's sequence number is kept only for messages parsed here. The
                    // local builders above leave it unset.
                    roomMessage1.setMsgSeq(pushMsg.getMsgSeq());
                    roomMessage = roomMessage1;
                    break;
                }
            }
        } catch (Exception e) {
            // Each branch assigns its result only after its parses succeed, so any exception
            // leaves the method returning null after this log line.
            LogInfo.log("房间消息解析出错： " +e.getMessage());
        }

        return roomMessage;
    }

    /**
     * Formats the device's current time as 24-hour "HH:mm:ss" in the default time zone. A fresh
     * formatter is made on each call because `SimpleDateFormat` instances are not thread-safe to
     * share.
     */
    private static String currentTimeText(){
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String times=format.format(date);
        return times;
    }
    /**
     * Always returns a type 1 `RoomMessage` with a `Message` attached. Only body type 1 fills in
     * the text, sender, time, mentions, sequence and level. Other body types leave the `Message`
     * empty.
     */
    public static RoomMessage parseMiMessage(MiMessage msg) {
        MessageBody messageBody=msg.body;
        User.UserInfo userInfo=null;
        RoomMessage roomMessage1 = new RoomMessage();
        roomMessage1.setMsgType(1);
        RoomMessage.Message message = new RoomMessage.Message();
        try {
            switch (msg.bodyType){
                case 0:
                    Room.RealtimeRoomUserStatus.parseFrom(((CustomBody) msg.body).content);
                    break;
                case 1:
                    message.content=((TextBody) messageBody).text;
                    //再解析用户
                    userInfo= User.UserInfo.parseFrom(((TextBody) messageBody).content);
                    message.fromUId = userInfo.getUid();
                    message.fromName = userInfo.getNickname();
                    message.fromIcon = userInfo.getAvatar();
                    // `sentTime` is treated as seconds. For example, 1,700,000,000 becomes
                    // 1,700,000,000,000 ms before formatting, so the shown time is the send time
                    // rather than the receive time.
                    long time = msg.sentTime * 1000L;
                    Date date = new Date(time);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    String times=format.format(date);
                    message.fromTime = times;
                    message.userInfo = userInfo;
                    if(((TextBody) messageBody).extra!=null) {
                        Room.TextBodyExtra tbExtra = Room.TextBodyExtra.parseFrom(((TextBody) messageBody).extra);
                        message.atUserInfo = tbExtra.getAtList();
                    }
                    // These fields are set only on the type 1 path, so an empty result has no
                    // sequence, level or user info.
                    roomMessage1.setMsgSeq(msg.msgSeq);
                    roomMessage1.setFromLevel(userInfo.getLevel().getLevel());
                    roomMessage1.setUserInfo(userInfo);
                    break;
            }
        }catch (Exception e){
            LogInfo.log("房间消息解析出错： " +e.getMessage());
        }
        // The `Message` is attached outside the try block, so it is present even when parsing
        // failed.
        roomMessage1.setMessage(message);
        return roomMessage1;
    }

    /**
     * Type 11 copies the box url, name and count, the prize list, and the acting and target users.
     * There is no null check, so `lotteryMessage` must be non-null.
     */
    public static RoomMessage buildMagicBoxMessage(PushMsg.MagicBoxLotteryMessage lotteryMessage) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(11);
        RoomMessage.MagicBox magicBox = new RoomMessage.MagicBox();
        PushMsg.MagicBoxInfo lotteryMessageMagicBoxInfo = lotteryMessage.getMagicBoxInfo();
        magicBox.magicBoxUrl = lotteryMessageMagicBoxInfo.getMagicBoxUrl();
        magicBox.magicBoxName = lotteryMessageMagicBoxInfo.getMagicBoxName();
        magicBox.magicBoxNum = lotteryMessageMagicBoxInfo.getMagicBoxCount();
        magicBox.boxes = lotteryMessage.getPrizesList();
        magicBox.userInfo = lotteryMessage.getUser();
        magicBox.targetUserInfo = lotteryMessage.getTargetUser();
        roomMessage.setMagicBox(magicBox);
        return roomMessage;
    }

    /**
     * Type 12 accepts null. In that case the user info stays unset and null is stored as the
     * lottery payload.
     */
    public static RoomMessage buildLotteryMessage(PushMsg.LotteryMessage lotteryMessage) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(12);
        if(lotteryMessage != null){
            if(lotteryMessage.hasUser()){
                User.UserInfo user = lotteryMessage.getUser();
                roomMessage.setUserInfo(user);
            }
        }

        roomMessage.setLotteryMessage(lotteryMessage);
        return roomMessage;
    }

    /**
     * Type 10 copies the sender, receiver and amount from the record into a red-packet bean.
     */
    public static RoomMessage buildRedPacketMessage(PushMsg.RoomRedPacketRecordMessage playWay) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(10);
        RoomMessage.RedPackageBean redPackage = new RoomMessage.RedPackageBean();
        redPackage.receiveUser = playWay.getReceiver();
        redPackage.sendUser = playWay.getSender();
        redPackage.amount = playWay.getAmount();
        roomMessage.setRedPackage(redPackage);
        return roomMessage;
    }

    /**
     * Type 6 entry notice for the current user. The profile comes from `UserManager`, while the
     * level and optional decorations come from the business response. Without a current user only
     * the type and level are set, and the content and user info stay unset.
     */
    public static RoomMessage buildBusinessInfoMessage(Account.BusinessInfoRsp businessInfoRsp) {
        User.UserInfo user = UserManager.getInstance().getUserInfo();
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMsgType(6);
        roomMessage.setFromLevel(businessInfoRsp.getLevel().getLevel());
        if(user != null){
            roomMessage.setContent(removeNewlines(user.getNickname()));
            User.UserInfo.Builder userInfoBuilder = User.UserInfo.newBuilder()
                    .setGender(user.getGender())
                    .setAvatar(user.getAvatar())
                    .setNickname(user.getNickname())
                    .setUid(user.getUid())
                    .setLevel(businessInfoRsp.getLevel());
            // Each decoration is copied only when the response carries it, so absent ones stay at
            // proto defaults.
            if(businessInfoRsp.hasUserChatBubbleInfo()){
                userInfoBuilder.setUserChatBubbleInfo(businessInfoRsp.getUserChatBubbleInfo());
            }
            if(businessInfoRsp.hasLiangNumber()){
                userInfoBuilder.setLiangNumber(businessInfoRsp.getLiangNumber());
            }
            if(businessInfoRsp.hasMarkCertificate()){
                userInfoBuilder.setMarkCertificate(businessInfoRsp.getMarkCertificate());
            }
            if(businessInfoRsp.hasUserNobility()){
                userInfoBuilder.setUserNobility(businessInfoRsp.getUserNobility());
            }
            roomMessage.setUserInfo(userInfoBuilder.build());
        }
        return roomMessage;
    }
}
