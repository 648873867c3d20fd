/*
 * Models one conversation as shown in a list: the other party's ID, the last message and its time,
 * unread count, type, pin, do-not-disturb and visibility flags, a draft and an extension map.
 * Getters replace null times with the epoch and a null draft with "", and isSameContent compares
 * what the session shows. The Parcelable code writes and reads the fields in one fixed order,
 * nesting the last message as its own Parcelable.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class IMSession implements Parcelable {

    /**
     * -1 until a target is set; it takes no part in isSameContent.
     */
    private long targetUid = -1;
    private IMMessage lastMsg;
    private Date lastMsgTime;
    private int unreadCount;
    private SessionType type;
    private int level;
    private int gatherType;
    private boolean isTop;
    private boolean isNoDisturb;
    private SessionVisibility visibility;
    private Date draftTime;
    private String draft;
    private HashMap<String, Object> extension;
    private Date createTime;

    public IMSession() {
    }

    @NonNull
    public Date getCreateTime() {
        // A missing time reads as new Date(0), the epoch, so it compares earlier than any real
        // time; lastMsgTime and draftTime follow the same rule.
        return createTime == null ? new Date(0) : createTime;
    }

    @NonNull
    public String getDraft() {
        return draft == null ? "" : draft;
    }

    @NonNull
    public Date getDraftTime() {
        return draftTime == null ? new Date(0) : draftTime;
    }

    @NonNull
    public HashMap<String, Object> getExtension() {
        // Creates and stores an empty map on first use so callers can put entries directly; from
        // then on the session no longer matches, in isSameContent, one whose extension is still
        // null.
        if (extension == null) {
            extension = new HashMap<>();
        }
        return extension;
    }

    public int getGatherType() {
        return gatherType;
    }

    public IMMessage getLastMsg() {
        return lastMsg;
    }

    @NonNull
    public Date getLastMsgTime() {
        return lastMsgTime == null ? new Date(0) : lastMsgTime;
    }

    public int getLevel() {
        return level;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public SessionType getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public SessionVisibility getVisibility() {
        return visibility;
    }

    public boolean isNoDisturb() {
        return isNoDisturb;
    }

    public boolean isSameContent(@Nullable IMSession session) {
        if (session == null) return false;
        // Compares every field except targetUid, so it ignores which target the session belongs
        // to; it reads raw fields, so a null draft and "" differ here, and lastMsg is compared
        // with IMMessage.equals.
        return Objects.equals(this.lastMsg, session.lastMsg) &&
                this.type == session.type &&
                this.visibility == session.visibility &&
                this.level == session.level &&
                this.gatherType == session.gatherType &&
                this.isTop == session.isTop &&
                this.isNoDisturb == session.isNoDisturb &&
                this.unreadCount == session.unreadCount &&
                Objects.equals(this.draft, session.draft) &&
                Objects.equals(this.draftTime, session.draftTime) &&
                Objects.equals(this.extension, session.extension) &&
                Objects.equals(this.lastMsgTime, session.lastMsgTime) &&
                Objects.equals(this.createTime, session.createTime);
    }

    public boolean isSameDraft(String draft) {
        // Goes through getDraft, so a null stored draft matches ""; a null argument never matches
        // because getDraft is non-null.
        return getDraft().equals(draft);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setDraftTime(Date draftTime) {
        this.draftTime = draftTime;
    }

    public void setExtension(HashMap<String, Object> extension) {
        this.extension = extension;
    }

    public void setGatherType(int gatherType) {
        this.gatherType = gatherType;
    }

    public void setLastMsg(IMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNoDisturb(boolean noDisturb) {
        isNoDisturb = noDisturb;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(SessionType type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setVisibility(SessionVisibility visibility) {
        this.visibility = visibility;
    }

    @NonNull
    @Override
    public String toString() {
        return "IMSession{" + "targetUid='" + targetUid + '\'' + ", lastMsg=" + lastMsg + ", lastMsgTime=" + lastMsgTime + ", unreadCount=" + unreadCount + ", type=" + type + ", level=" + level + ", gatherType=" + gatherType + ", isTop=" + isTop + ", isNoDisturb=" + isNoDisturb + ", visibility=" + visibility + ", draftTime=" + draftTime + ", draft='" + draft + '\'' + ", extension=" + extension + ", createTime=" + createTime + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(targetUid);
        // lastMsg may be null; writeParcelable records that and the constructor's readParcelable
        // returns null for it.
        dest.writeParcelable(lastMsg, flags);
        // -1 stands for a null time here and for draftTime and createTime below; the constructor
        // turns -1 back into null.
        dest.writeLong(lastMsgTime == null ? -1 : lastMsgTime.getTime());
        dest.writeInt(unreadCount);
        dest.writeParcelable(type, flags);
        dest.writeInt(level);
        dest.writeInt(gatherType);
        // Booleans go out as one byte each, 1 or 0, and come back true for any nonzero byte.
        dest.writeByte(isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(isNoDisturb ? (byte) 1 : (byte) 0);
        dest.writeParcelable(visibility, flags);
        dest.writeString(draft);
        dest.writeLong(draftTime == null ? -1 : draftTime.getTime());
        dest.writeSerializable(extension);
        dest.writeLong(createTime == null ? -1 : createTime.getTime());
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    public IMSession(Parcel in) {
        targetUid = in.readLong();
        lastMsg = in.readParcelable(IMMessage.class.getClassLoader());
        // The local shares the field's name, hence this.lastMsgTime on the next line.
        long lastMsgTime = in.readLong();
        this.lastMsgTime = lastMsgTime == -1 ? null : new Date(lastMsgTime);
        unreadCount = in.readInt();
        type = in.readParcelable(SessionType.class.getClassLoader());
        level = in.readInt();
        gatherType = in.readInt();
        isTop = in.readByte() != 0;
        isNoDisturb = in.readByte() != 0;
        visibility = in.readParcelable(SessionVisibility.class.getClassLoader());
        draft = in.readString();
        long draftTimeLong = in.readLong();
        draftTime = draftTimeLong == -1 ? null : new Date(draftTimeLong);
        // Unchecked cast of the serialized map; null stays null.
        extension = (HashMap<String, Object>) in.readSerializable();
        long createTimeLong = in.readLong();
        createTime = createTimeLong == -1 ? null : new Date(createTimeLong);
    }

    public static final Parcelable.Creator<IMSession> CREATOR = new Parcelable.Creator<IMSession>() {
        @Override
        public IMSession createFromParcel(Parcel in) {
            return new IMSession(in);
        }

        @Override
        public IMSession[] newArray(int size) {
            return new IMSession[size];
        }
    };
}
