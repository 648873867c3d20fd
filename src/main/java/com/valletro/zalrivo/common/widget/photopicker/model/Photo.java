/*
 * Holds one picked image or video entry and carries it between Android components as a Parcelable.
 * The public constructor sets only the path. The other fields keep Java defaults until setters
 * fill them; for example, the video scan sets duration and add time. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must be edited together.
 */
package com.valletro.zalrivo.common.widget.photopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable{
    private String path;// 照片地址
    private int id;
    private boolean isCamera;// 是否是相机

    private String mLocalPath;//原始路径
    private long mDuration;   //视频录制时长

    private boolean mIsSelected;//当前是否被选中
    private int mItemPos;//当前item的所在的Gridview坐标，用于计算

    private String mDurationStr; //上传的时候需要用的时长
    private long mVideoFileLength;//上传的时候要带上文件长度
    private long mVideoAddTime;//添加的时间,发布的时候要带上
    private String mVideoThumbPath;//视频首帧的地址，发布的时候要带上

    /**
     * The platform uses this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays when unparcelling lists.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Only path is set here: id and item position start at 0, flags at false, durations, lengths
     * and times at 0, and the other strings at null.
     */
    public Photo(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public String getLocalPath()
    {
        return mLocalPath;
    }

    public void setLocalPath(String localPath)
    {
        this.mLocalPath = localPath;
    }

    public long getDuration()
    {
        return mDuration;
    }

    public void setDuration(long duration)
    {
        this.mDuration = duration;
    }

    public boolean isIsSelected()
    {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.mIsSelected = isSelected;
    }

    public int getItemPos()
    {
        return mItemPos;
    }

    public void setItemPos(int itemPos)
    {
        this.mItemPos = itemPos;
    }

    public String getDurationStr() {
        return mDurationStr;
    }

    public void setDurationStr(String durationStr) {
        this.mDurationStr = durationStr;
    }

    public long getVideoFileLength() {
        return mVideoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.mVideoFileLength = videoFileLength;
    }

    public long getVideoAddTime() {
        return mVideoAddTime;
    }

    public void setVideoAddTime(long videoAddTime) {
        this.mVideoAddTime = videoAddTime;
    }

    public String getVideoThumbPath() {
        return mVideoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.mVideoThumbPath = videoThumbPath;
    }

    /**
     * The read sequence mirrors writeToParcel field for field. Swapping any two reads shifts every
     * later value, so adding a field means appending it at the same point on both sides.
     */
    protected Photo(Parcel in) {
        id = in.readInt();
        path = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isCamera = in.readByte() != 0;

        mLocalPath = in.readString();
        mDuration = in.readLong();

        mIsSelected = in.readByte() != 0;
        mItemPos = in.readInt();

        mDurationStr = in.readString();
        mVideoFileLength = in.readLong();
        mVideoAddTime = in.readLong();
        mVideoThumbPath = in.readString();

    }

    /**
     * Writes id first and the thumbnail path last; the read side depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeByte((byte) (isCamera ? 1 : 0));

        dest.writeString(mLocalPath);
        dest.writeLong(mDuration);

        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeInt(mItemPos);

        dest.writeString(mDurationStr);
        dest.writeLong(mVideoFileLength);
        dest.writeLong(mVideoAddTime);
        dest.writeString(mVideoThumbPath);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
