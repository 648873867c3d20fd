/*
 * Serializable model of one chat-room message. It holds a type code, a sequence number, the
 * sender's uid and profile, sender and receiver levels, plain text, and one optional payload
 * object for each kind of event: chat text, gift, emoji, red packet, magic box, prize and lottery.
 * Fields are reached only through plain getters and setters with no checks, so any payload that
 * was never set stays null and readers must null-check it. Nothing in the class ties a payload to
 * a msgType value. The nested classes are open field holders that callers fill in directly.
 */
package com.valletro.zalrivo.common.data.model.room;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;

import java.io.Serializable;
import java.util.List;

public class RoomMessage implements Serializable {

    /**
     * Kind code for the message; any int is stored as given, and the default 0 remains when it is
     * never set.
     */
    private int msgType;
    /**
     * Sequence number kept as a long; this class neither orders nor dedupes messages by it.
     */
    private long msgSeq;
    private long uid;
    private User.UserInfo userInfo;
    private Message message;
    private GiftMsg giftMessage;
    private Emoji emoji;
    private RedPackageBean redPackage;
    private MagicBox magicBox;
    private PushMsg.PrizeItem prizeItem;
    private PushMsg.LotteryMessage lotteryMessage;
    private String content;
    private int fromLevel;
    private int toLevel;

    public String getContent() {
        return content;
    }

    public Emoji getEmoji() {
        return emoji;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public GiftMsg getGiftMessage() {
        return giftMessage;
    }

    public PushMsg.LotteryMessage getLotteryMessage() {
        return lotteryMessage;
    }

    public MagicBox getMagicBox() {
        return magicBox;
    }

    public Message getMessage() {
        return message;
    }

    public long getMsgSeq() {
        return msgSeq;
    }

    public int getMsgType() {
        return msgType;
    }

    public PushMsg.PrizeItem getPrizeItem() {
        return prizeItem;
    }

    public RedPackageBean getRedPackage() {
        return redPackage;
    }

    public int getToLevel() {
        return toLevel;
    }

    public long getUid() {
        return uid;
    }

    public User.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmoji(Emoji emoji) {
        this.emoji = emoji;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setGiftMessage(GiftMsg giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setLotteryMessage(PushMsg.LotteryMessage lotteryMessage) {
        this.lotteryMessage = lotteryMessage;
    }

    public void setMagicBox(MagicBox magicBox) {
        this.magicBox = magicBox;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPrizeItem(PushMsg.PrizeItem prizeItem) {
        this.prizeItem = prizeItem;
    }

    public void setRedPackage(RedPackageBean redPackage) {
        this.redPackage = redPackage;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserInfo(User.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Text chat payload holding the text, the users mentioned in it, and the sender's id, icon,
     * name, profile and time, with the time held as a string rather than a numeric timestamp.
     */
    public static class Message implements Serializable {
        public String content;

        public List<User.UserInfo> atUserInfo;

        public long fromUId;
        public String fromIcon;
        public String fromName;
        public User.UserInfo userInfo;
        public String fromTime;
    }

    /**
     * Gift payload holding both a single-recipient form (toUid, toName, targetUserInfo) and list
     * forms (toUids, toNames, targetUserInfos); no code here keeps the two forms or the parallel
     * lists in step.
     */
    public static class GiftMsg implements Serializable {
        public long fromUid;
        public String fromName;
        public String fromIcon;
        public String toName;
        public long toUid;
        public List<Long> toUids;
        public List<String> toNames;
        public String giftIcon;
        public long giftNum;
        public User.UserInfo targetUserInfo;
        public List<User.UserInfo> targetUserInfos;
        public User.UserInfo fromUserInfo;

        public String time;
    }

    public static class Emoji implements Serializable {
        public long fromUId;
        public String fromIcon;
        public String fromName;
        public String fromTime;
        public EmojiBean bean;
        public String content;
        public User.UserInfo userInfo;
    }

    public static class RedPackageBean implements Serializable {
        public User.UserInfo sendUser;

        public User.UserInfo receiveUser;
        public long amount;
    }

    /**
     * Magic box payload with the box name and image URL, the sender and target profiles, and the
     * prize entries.
     */
    public static class MagicBox implements Serializable {
        public String magicBoxUrl;
        public User.UserInfo userInfo;
        public User.UserInfo targetUserInfo;
        public String magicBoxName;

        /**
         * Stored separately from magicBoxNum below, so the list length and that count are not
         * forced to agree.
         */
        public List<PushMsg.MagicBoxPrizeItem> boxes;

        //一共有几个盲盒
        public int magicBoxNum;

    }
}
