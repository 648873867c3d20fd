/*
 * Models one chat message: sender and receiver IDs, sequence, send time, status values, type, a
 * typed body and an extension map. Static checks tell whether the core fields are filled, and
 * isDeleted decides visibility for the user currently signed in to IMClient. The Parcelable code
 * flattens the message, turning the body into bytes with encodeRemote and rebuilding it with
 * MsgBodyBuilder according to bodyType.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.chat.core.client.IMClient;

import com.valletro.chat.model.body.MsgBody;
import com.valletro.chat.model.builder.MsgBodyBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class IMMessage implements Parcelable {

    /**
     * -1 marks an ID not yet assigned, which makes isValid return false.
     */
    private long id = -1;
    private long fromUid;
    private long toUid;
    private long msgSeq;
    private Date sendTime;
    private MsgStatus status;
    private MsgDisplayStatus displayStatus;
    private int type;
    private MsgBodyType bodyType;
    private MsgBody body;
    private MsgDirection direction;
    private SessionType sessionType;
    private HashMap<String, Object> extension;

    public IMMessage() {
    }

    /**
     * 通过检查属性值来判断消息的有效性
     */
    public static boolean isInvalid(@Nullable IMMessage message) {
        return !isValid(message);
    }

    /**
     * 通过检查属性值来判断消息的有效性
     */
    public static boolean isValid(@Nullable IMMessage message) {
        // A message is valid only when id, fromUid and toUid are not -1 and bodyType, body and
        // status are set; fromUid and toUid start at 0, so only an explicit -1 fails those two
        // checks.
        if (message == null) return false;
        return message.id != -1 &&
                message.fromUid != -1 &&
                message.toUid != -1 &&
                message.bodyType != null &&
                message.body != null &&
                message.status != null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMMessage message = (IMMessage) o;
        // Compares every field, extension included, so two copies of a message that differ only in
        // status or extension are unequal.
        return msgSeq == message.msgSeq &&
                displayStatus == message.displayStatus &&
                type == message.type &&
                id == message.id &&
                fromUid == message.fromUid &&
                toUid == message.toUid && Objects.equals(sendTime, message.sendTime) &&
                status == message.status &&
                bodyType == message.bodyType &&
                Objects.equals(body, message.body) &&
                direction == message.direction &&
                sessionType == message.sessionType &&
                Objects.equals(extension, message.extension);
    }

    @Nullable
    public MsgBody getBody() {
        return body;
    }

    @Nullable
    public MsgBodyType getBodyType() {
        return bodyType;
    }

    public MsgDirection getDirection() {
        return direction;
    }

    public MsgDisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    @NonNull
    public HashMap<String, Object> getExtension() {
        if (extension == null) {
            extension = new HashMap<>();
        }
        return extension;
    }

    @NonNull
    public Date getSendTime() {
        // With no stored time this returns a new Date for the current moment on each call; nothing
        // is saved back into the field.
        return sendTime == null ? new Date() : sendTime;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getId() {
        return id;
    }

    public long getMsgSeq() {
        return msgSeq;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public MsgStatus getStatus() {
        return status;
    }

    public long getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping the two consistent.
        return Objects.hash(id, fromUid, toUid, msgSeq, sendTime, status, displayStatus, type, bodyType, body, direction, sessionType, extension);
    }

    public boolean isDeleted() {
        // ALL_DELETED hides the message for every user; otherwise a one-sided delete counts only
        // for that side. Example: with current uid 7, fromUid 7 and SENDER_DELETED this gives
        // true, while toUid 7 with the same status gives false.
        if (displayStatus == MsgDisplayStatus.ALL_DELETED) {
            return true;
        } else {
            // uid of the current user
            long fromUid = IMClient.Holder.INSTANCE.getCurrentUid();
            return (getFromUid() == fromUid && displayStatus == MsgDisplayStatus.SENDER_DELETED) ||
                    (getToUid() == fromUid && displayStatus == MsgDisplayStatus.RECEIVER_DELETED);
        }
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public void setBodyType(MsgBodyType bodyType) {
        this.bodyType = bodyType;
    }

    public void setDirection(MsgDirection direction) {
        this.direction = direction;
    }

    public void setDisplayStatus(MsgDisplayStatus displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setExtension(HashMap<String, Object> extension) {
        this.extension = extension;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgSeq(long msgSeq) {
        // Clamps zero and negative values to 0, e.g. setMsgSeq(-3) stores 0 and setMsgSeq(12)
        // stores 12.
        if (msgSeq <= 0) {
            this.msgSeq = 0;
        } else {
            this.msgSeq = msgSeq;
        }
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setStatus(MsgStatus status) {
        this.status = status;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // extension is left out of this text.
        return "IMMessage{" + "id='" + id + '\'' + ", fromUid='" + fromUid + '\'' + ", toUid='" + toUid + '\'' + ", msgSeq=" + msgSeq + ", sendTime=" + sendTime + ", status=" + status + ", displayStatus=" + displayStatus + ", type=" + type + ", bodyType=" + bodyType + ", body=" + body + ", direction=" + direction + ", sessionType=" + sessionType + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them.
        dest.writeLong(id);
        dest.writeLong(fromUid);
        dest.writeLong(toUid);
        dest.writeLong(msgSeq);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(displayStatus, flags);
        dest.writeInt(type);
        dest.writeParcelable(bodyType, flags);
        dest.writeParcelable(direction, flags);
        dest.writeParcelable(sessionType, flags);
        // -1 stands for a missing send time, so a Date exactly one millisecond before the epoch
        // would read back as null.
        dest.writeLong(sendTime == null ? -1 : sendTime.getTime());
        dest.writeSerializable(extension);
        // The body is written as an int length followed by the encoded bytes; length 0 marks no
        // body, so an encoding of zero bytes also reads back as a null body.
        if (body == null) {
            dest.writeInt(0);
        } else {
            byte[] bodyByte = body.encodeRemote();
            dest.writeInt(bodyByte.length);
            dest.writeByteArray(bodyByte);
        }
    }

    public IMMessage(Parcel in) {
        id = in.readLong();
        fromUid = in.readLong();
        toUid = in.readLong();
        msgSeq = in.readLong();
        status = in.readParcelable(MsgStatus.class.getClassLoader());
        displayStatus = in.readParcelable(MsgDisplayStatus.class.getClassLoader());
        type = in.readInt();
        bodyType = in.readParcelable(MsgBodyType.class.getClassLoader());
        direction = in.readParcelable(MsgDirection.class.getClassLoader());
        sessionType = in.readParcelable(SessionType.class.getClassLoader());
        // Mirrors the -1 written for a null send time.
        long sendTimeLong = in.readLong();
        sendTime = sendTimeLong == -1 ? null : new Date(sendTimeLong);
        extension = (HashMap<String, Object>) in.readSerializable();
        int bodyLength = in.readInt();
        // Decoding needs bodyType, which was read earlier in the stream, so the body must stay
        // after it in both methods.
        if (bodyLength > 0) {
            byte[] bodyByte = new byte[bodyLength];
            // readByteArray needs an array of exactly the written length, which is why the length
            // is sent first.
            in.readByteArray(bodyByte);
            body = MsgBodyBuilder.decodeMsgBody(bodyType, bodyByte, false);
        }
    }

    public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
