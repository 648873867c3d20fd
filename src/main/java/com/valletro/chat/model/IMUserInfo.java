/*
 * Models a user's ID, nickname, avatar and extension map, passes it between Android components as
 * a Parcelable, and exposes the user ID as its InfoKeyProvider key; equals and hashCode cover all
 * four fields.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.chat.api.provider.InfoKeyProvider;

import java.util.HashMap;
import java.util.Objects;

public class IMUserInfo implements Parcelable, InfoKeyProvider {

    /**
     * -1 until setUserId is called or a parcel supplies a value.
     */
    private long userId = -1;
    private String nickname;
    private String avatar;
    private HashMap<String, Object> extension;

    public IMUserInfo() {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMUserInfo userInfo = (IMUserInfo) o;
        // Uses the raw extension and nickname fields: a null map differs from an empty one, and a
        // null nickname from "", even though the getters return the empty forms.
        return userId == userInfo.userId && Objects.equals(nickname, userInfo.nickname) && Objects.equals(avatar, userInfo.avatar) && Objects.equals(extension, userInfo.extension);
    }

    public String getAvatar() {
        return avatar;
    }

    @NonNull
    public HashMap<String, Object> getExtension() {
        // Stores the new empty map, so the first call can change equals and hashCode results
        // against an object whose map is still null.
        if (extension == null) {
            extension = new HashMap<>();
        }
        return extension;
    }

    @Override
    public long getKey() {
        return getUserId();
    }

    @NonNull
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, nickname, avatar, extension);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtension(HashMap<String, Object> extension) {
        this.extension = extension;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw nickname, so a null nickname shows as null here.
        return "IMUserInfo{" + "uid='" + userId + '\'' + ", nickname='" + nickname + '\'' + ", avatar='" + avatar + '\'' + ", extension=" + extension + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; every extension value must be Serializable for
        // writeSerializable to succeed.
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeSerializable(extension);
    }

    public IMUserInfo(Parcel in) {
        userId = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        // Unchecked cast; a map written as null reads back as null.
        extension = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<IMUserInfo> CREATOR = new Parcelable.Creator<IMUserInfo>() {
        @Override
        public IMUserInfo createFromParcel(Parcel in) {
            return new IMUserInfo(in);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            return new IMUserInfo[size];
        }
    };
}
