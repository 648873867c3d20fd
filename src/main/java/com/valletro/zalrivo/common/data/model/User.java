/*
 * Mutable user profile with getters and setters, which Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and the three protobuf-typed fields are left out of the parcel. Several getters
 * substitute an empty string or a default instance for null. equals, hashCode and toString work on
 * the raw fields, so two users whose getters agree can still compare unequal.
 */
package com.valletro.zalrivo.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrivo.model.pb.Nobility.UserNobilityInfo;
import com.zalrivo.model.pb.User.MarkCertificate;
import com.zalrivo.model.pb.User.UserChatBubbleInfo;

import java.util.Date;
import java.util.Objects;

public class User implements Parcelable {
    /**
     * Parcelable needs this creator: it rebuilds a User through the Parcel constructor, which
     * reads the fields in writeToParcel's order, and newArray allocates typed arrays of the given
     * size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    private long id;
    private String nickname;
    private int gender;
    private String location;
    private Date birthday;
    private String signature;
    private String avatar;
    private int status;
    private long createTs;
    private long updateTs;
    private String phone;
    private String inReviewAvatar;
    private boolean isOnline;
    private long liangNumber;
    /**
     * Not written to the parcel, and neither are userNobilityInfo and userChatBubbleInfo, so all
     * three are null after a parcel round trip.
     */
    private MarkCertificate markCertificate;
    private int voiceId;
    /**
     * Starts at 0 for a new User; the Parcel constructor overwrites it with the value that was
     * written.
     */
    private int voiceEmotionType = 0;
    private UserNobilityInfo userNobilityInfo;
    private UserChatBubbleInfo userChatBubbleInfo;
    private boolean enableGifAvatar;

    /**
     * Values of status; isAccountCanceled checks for STATUS_CANCEL_ACCOUNT.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CANCEL_ACCOUNT = 1;


    public User() {
    }

    /**
     * The avatar, nickname and phone getters return an empty string for null, while the location,
     * signature and inReviewAvatar getters return the raw value, which may be null.
     */
    public String getAvatar() {
        return null == avatar ? "" : avatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public long getCreateTs() {
        return createTs;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getInReviewAvatar() {
        return inReviewAvatar;
    }

    public long getLiangNumber() {
        return liangNumber;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Replaces a null field with the protobuf default instance and keeps it, so after this call
     * equals and hashCode see that instance rather than null.
     */
    public MarkCertificate getMarkCertificate() {
        if (markCertificate == null) {
            markCertificate = MarkCertificate.getDefaultInstance();
        }
        return markCertificate;
    }

    public String getNickname() {
        return null == nickname ? "" : nickname;
    }

    public String getPhone() {
        return null == phone ? "" : phone;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public UserChatBubbleInfo getUserChatBubbleInfo() {
        return userChatBubbleInfo;
    }

    public UserNobilityInfo getUserNobilityInfo() {
        return userNobilityInfo;
    }

    public int getVoiceEmotionType() {
        return voiceEmotionType;
    }

    public int getVoiceId() {
        return voiceId;
    }

    /**
     * Covers the same twenty fields as equals, so equal users give equal hash codes. Because any
     * setter changes the hash, a User should not be mutated while it is a key in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, nickname, gender, location, birthday, signature, avatar, status, createTs, updateTs,
                phone, inReviewAvatar, isOnline, liangNumber, markCertificate, voiceId, voiceEmotionType,
                userNobilityInfo, userChatBubbleInfo, enableGifAvatar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // User.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        User user = (User) o;
        return id == user.id && gender == user.gender && status == user.status && createTs == user.createTs &&
                updateTs == user.updateTs && isOnline == user.isOnline && liangNumber == user.liangNumber &&
                voiceId == user.voiceId && voiceEmotionType == user.voiceEmotionType &&
                enableGifAvatar == user.enableGifAvatar && Objects.equals(nickname, user.nickname) &&
                Objects.equals(location, user.location) && Objects.equals(birthday, user.birthday) &&
                Objects.equals(signature, user.signature) && Objects.equals(avatar, user.avatar) &&
                Objects.equals(phone, user.phone) && Objects.equals(inReviewAvatar, user.inReviewAvatar) &&
                Objects.equals(markCertificate, user.markCertificate) &&
                Objects.equals(userNobilityInfo, user.userNobilityInfo) &&
                Objects.equals(userChatBubbleInfo, user.userChatBubbleInfo);
    }

    /**
     * True only when status is 1; any other value, including an unknown code, counts as not
     * canceled.
     */
    public boolean isAccountCanceled() {
        return status == STATUS_CANCEL_ACCOUNT;
    }

    public boolean isEnableGifAvatar() {
        return enableGifAvatar;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setEnableGifAvatar(boolean enableGifAvatar) {
        this.enableGifAvatar = enableGifAvatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }
    public void setInReviewAvatar(String inReviewAvatar) {
        this.inReviewAvatar = inReviewAvatar;
    }

    public void setLiangNumber(long liangNumber) {
        this.liangNumber = liangNumber;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMarkCertificate(MarkCertificate markCertificate) {
        this.markCertificate = markCertificate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    public void setUserChatBubbleInfo(UserChatBubbleInfo userChatBubbleInfo) {
        this.userChatBubbleInfo = userChatBubbleInfo;
    }

    public void setUserNobilityInfo(UserNobilityInfo userNobilityInfo) {
        this.userNobilityInfo = userNobilityInfo;
    }

    public void setVoiceEmotionType(int voiceEmotionType) {
        this.voiceEmotionType = voiceEmotionType;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }


    /**
     * Prints the raw fields, so a null string shows as null rather than as an empty string.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", location='" + location + '\'' +
                ", birthday=" + birthday +
                ", signature='" + signature + '\'' +
                ", avatar='" + avatar + '\'' +
                ", status=" + status +
                ", createTs=" + createTs +
                ", updateTs=" + updateTs +
                ", phone='" + phone + '\'' +
                ", inReviewAvatar='" + inReviewAvatar + '\'' +
                ", isOnline=" + isOnline +
                ", liangNumber=" + liangNumber +
                ", markCertificate=" + markCertificate +
                ", voiceId=" + voiceId +
                ", voiceEmotionType=" + voiceEmotionType +
                ", userNobilityInfo=" + userNobilityInfo +
                ", userChatBubbleInfo=" + userChatBubbleInfo +
                ", enableGifAvatar=" + enableGifAvatar +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout: the Parcel constructor must read the same types
     * in the same order, and a new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeString(this.location);
        // A null birthday is written as -1, and the constructor maps -1 back to null.
        dest.writeLong(this.birthday == null ? -1 : this.birthday.getTime());
        dest.writeString(this.signature);
        dest.writeString(this.avatar);
        dest.writeInt(this.status);
        dest.writeLong(this.createTs);
        dest.writeLong(this.updateTs);
        dest.writeString(this.phone);
        dest.writeString(this.inReviewAvatar);
        // Booleans are written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.isOnline ? 1 : 0));
        dest.writeLong(this.liangNumber);
        dest.writeInt(this.voiceId);
        dest.writeInt(this.voiceEmotionType);
        dest.writeByte((byte) (this.enableGifAvatar ? 1 : 0));
    }

    /**
     * Reads in writeToParcel's order; a mismatch in type or position would shift every field that
     * follows.
     */
    public User(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.location = in.readString();
        long tmpBirthday = in.readLong();
        // For example, a stored 0 becomes the epoch Date, while -1 becomes null.
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.signature = in.readString();
        this.avatar = in.readString();
        this.status = in.readInt();
        this.createTs = in.readLong();
        this.updateTs = in.readLong();
        this.phone = in.readString();
        this.inReviewAvatar = in.readString();
        this.isOnline = in.readByte() != 0;
        this.liangNumber = in.readLong();
        // voiceId and voiceEmotionType are restored here, but the protobuf-typed fields declared
        // beside them are not, so those stay null.
        this.voiceId = in.readInt();
        this.voiceEmotionType = in.readInt();
        this.enableGifAvatar = in.readByte() != 0;
    }


}
