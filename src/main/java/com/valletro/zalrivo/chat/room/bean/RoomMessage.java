/*
 * Plain data holder for one chat-room entry: a type code, an int send time and a status, with a
 * nested gift record, a nested sender message and free-form content text. Callers set and read all
 * fields directly.
 */
package com.valletro.zalrivo.chat.room.bean;

import com.zalrivo.model.pb.User;

public class RoomMessage {

    public int type;
    public GiftMsg gift;
    public Message message;
    public String content;
    public int sendTime;

    public int status;


    public static class GiftMsg {
        public long giftId;
        public long count;
        public long comboId;
        public String giftUrl;
        public String giftName;
        public String giftIcon;
        public String senderName;
        public String receiverName;
    }

    public static class Message {
        public long uid;
        public String text;
        public String extra;
        public String avatar;
        public String nickname;
        public User.UserInfo userInfo;
    }

}
