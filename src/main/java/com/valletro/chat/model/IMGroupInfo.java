/*
 * Models a group's ID, name, avatar and free-form extension map, and carries it across Android
 * components as a Parcelable. Its InfoKeyProvider key is the group ID, and equals and hashCode
 * cover all four fields.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.chat.api.provider.InfoKeyProvider;

import java.util.HashMap;
import java.util.Objects;

public class IMGroupInfo implements Parcelable, InfoKeyProvider {

    /**
     * -1 until setGroupId is called or a parcel supplies a value.
     */
    private long groupId = -1;
    private String groupName;
    private String avatar;
    private HashMap<String, Object> extension;

    public IMGroupInfo() {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMGroupInfo groupInfo = (IMGroupInfo) o;
        // Compares the raw extension field, so a null map and an empty one differ; calling
        // getExtension() on one side turns null into an empty map and can change this result and
        // the hash.
        return groupId == groupInfo.groupId && Objects.equals(groupName, groupInfo.groupName) && Objects.equals(avatar, groupInfo.avatar) && Objects.equals(extension, groupInfo.extension);
    }

    public String getAvatar() {
        return avatar;
    }

    @NonNull
    public HashMap<String, Object> getExtension() {
        if (extension == null) {
            extension = new HashMap<>();
        }
        return extension;
    }

    public long getGroupId() {
        return groupId;
    }

    @NonNull
    public String getGroupName() {
        // Returns "" in place of null, while toString and the parcel keep the raw null.
        return groupName == null ? "" : groupName;
    }

    @Override
    public long getKey() {
        return getGroupId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, groupName, avatar, extension);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtension(HashMap<String, Object> extension) {
        this.extension = extension;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @NonNull
    @Override
    public String toString() {
        return "IMGroupInfo{" + "groupId='" + groupId + '\'' + ", groupName='" + groupName + '\'' + ", avatar='" + avatar + '\'' + ", extension=" + extension + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly; extension goes
        // through Java serialization, so every value stored in it must be Serializable.
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeString(avatar);
        dest.writeSerializable(extension);
    }

    public IMGroupInfo(Parcel in) {
        groupId = in.readLong();
        groupName = in.readString();
        avatar = in.readString();
        // Unchecked cast; a map written as null reads back as null.
        extension = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<IMGroupInfo> CREATOR = new Parcelable.Creator<IMGroupInfo>() {
        @Override
        public IMGroupInfo createFromParcel(Parcel in) {
            return new IMGroupInfo(in);
        }

        @Override
        public IMGroupInfo[] newArray(int size) {
            return new IMGroupInfo[size];
        }
    };
}
