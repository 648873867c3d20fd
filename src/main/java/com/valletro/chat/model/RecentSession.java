/*
 * Models one row of a recent-session list, keyed by target uid. Identity through equals and
 * hashCode uses only the uid, while isSameContent compares every other field. A list can therefore
 * find an entry by uid and then decide whether its displayed content changed. updateSession copies
 * state from an IMSession with the same uid, and the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class RecentSession implements Parcelable
{
    /**
     * The only field used by equals and hashCode. It may be null, which Objects.equals and
     * Objects.hash both accept.
     */
    private String targetUid;
    private SessionType sessionType;
    private SessionVisibility visibility;
    private int sessionLevel;
    private boolean isTop;
    private int unreadCount;
    private String draft;
    private Date draftTime;
    private IMMessage lastMsg;
    /**
     * Declared as a HashMap so it can be written with writeSerializable. Its values must
     * themselves be serializable for parcelling to succeed.
     */
    private HashMap<String, Object> extension;

    /**
     * Leaves every field at its default, so targetUid is null until it is set. updateSession
     * requires it to be set before it is called.
     */
    public RecentSession()
    {

    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RecentSession that = (RecentSession) o;
        return Objects.equals(targetUid, that.targetUid);
    }

    public String getDraft()
    {
        return draft;
    }

    public Date getDraftTime()
    {
        return draftTime;
    }

    public HashMap<String, Object> getExtension()
    {
        return extension;
    }

    public IMMessage getLastMsg()
    {
        return lastMsg;
    }

    public int getSessionLevel()
    {
        return sessionLevel;
    }

    public SessionType getSessionType()
    {
        return sessionType;
    }

    public String getTargetUid()
    {
        return targetUid;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }

    public SessionVisibility getVisibility()
    {
        return visibility;
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(targetUid);
    }

    /**
     * Compares everything except targetUid, the complement of equals. The results for lastMsg and
     * extension depend on their own equals methods. Returns false for null.
     */
    public boolean isSameContent(RecentSession session)
    {
        if (session == null)
            return false;
        return Objects.equals(lastMsg, session.lastMsg)
                && sessionType == session.sessionType
                && visibility == session.visibility
                && sessionLevel == session.sessionLevel
                && isTop == session.isTop
                && unreadCount == session.unreadCount
                && Objects.equals(draft, session.draft)
                && Objects.equals(draftTime, session.draftTime)
                && Objects.equals(extension, session.extension);
    }

    public boolean isTop()
    {
        return isTop;
    }

    public void setDraft(String draft)
    {
        this.draft = draft;
    }

    public void setDraftTime(Date draftTime)
    {
        this.draftTime = draftTime;
    }

    public void setExtension(HashMap<String, Object> extension)
    {
        this.extension = extension;
    }

    public void setLastMsg(IMMessage lastMsg)
    {
        this.lastMsg = lastMsg;
    }

    public void setSessionLevel(int sessionLevel)
    {
        this.sessionLevel = sessionLevel;
    }

    public void setSessionType(SessionType sessionType)
    {
        this.sessionType = sessionType;
    }

    public void setTargetUid(String targetUid)
    {
        this.targetUid = targetUid;
    }

    public void setTop(boolean top)
    {
        isTop = top;
    }

    public void setUnreadCount(int unreadCount)
    {
        this.unreadCount = unreadCount;
    }

    public void setVisibility(SessionVisibility visibility)
    {
        this.visibility = visibility;
    }

    @Override
    public String toString()
    {
        return "RecentSession{" +
                "targetUid='" + targetUid + '\'' +
                ", sessionType=" + sessionType +
                ", visibility=" + visibility +
                ", sessionLevel=" + sessionLevel +
                ", isTop=" + isTop +
                ", unreadCount=" + unreadCount +
                ", draft='" + draft + '\'' +
                ", draftTime=" + draftTime +
                ", lastMsg=" + lastMsg +
                ", extension=" + extension +
                '}';
    }

    /**
     * A null argument or a different uid leaves this entry unchanged. extension is not copied, so
     * it survives an update.
     */
    public void updateSession(IMSession session)
    {
        if (session == null)
            return;
        if (this.getTargetUid().equals(session.getTargetUid()))
        {
            this.setSessionType(session.getType());
            this.setVisibility(session.getVisibility());
            this.setSessionLevel(session.getLevel());
            this.setTop(session.isTop());
            this.setUnreadCount(session.getUnreadCount());
            this.setDraft(session.getDraft());
            this.setDraftTime(session.getDraftTime());
            this.setLastMsg(session.getLastMsg());
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here is the wire format. RecentSession(Parcel) reads the same sequence,
        // so any added field must go in the same position in both.
        dest.writeString(this.targetUid);
        dest.writeParcelable(this.sessionType, flags);
        dest.writeParcelable(this.visibility, flags);
        dest.writeInt(this.sessionLevel);
        // The flag is written as a byte, 1 for true, and read back with any nonzero value meaning
        // true.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.draft);
        // -1 marks a null draftTime. A real date of exactly -1 ms, one millisecond before the
        // epoch, would read back as null.
        dest.writeLong(this.draftTime == null ? -1 : this.draftTime.getTime());
        dest.writeParcelable(this.lastMsg, flags);
        dest.writeSerializable(this.extension);
    }

    public RecentSession(Parcel in)
    {
        this.targetUid = in.readString();
        // The enum class loaders are passed so their CREATORs resolve, returning shared constants
        // through typeOfValue and visibilityOfValue.
        this.sessionType = in.readParcelable(SessionType.class.getClassLoader());
        this.visibility = in.readParcelable(SessionVisibility.class.getClassLoader());
        this.sessionLevel = in.readInt();
        this.isTop = in.readByte() != 0;
        this.unreadCount = in.readInt();
        this.draft = in.readString();
        long tmpDraftTime = in.readLong();
        // Reverses the -1 sentinel written in writeToParcel.
        this.draftTime = tmpDraftTime == -1 ? null : new Date(tmpDraftTime);
        this.lastMsg = in.readParcelable(IMMessage.class.getClassLoader());
        // Unchecked cast. readSerializable gives null when null was written, leaving extension
        // null.
        this.extension = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Creator<RecentSession> CREATOR = new Creator<RecentSession>()
    {
        @Override
        public RecentSession createFromParcel(Parcel source)
        {
            return new RecentSession(source);
        }

        @Override
        public RecentSession[] newArray(int size)
        {
            return new RecentSession[size];
        }
    };
}
