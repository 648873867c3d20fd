/*
 * Carries an audio clip's subtitle lines along with its local path, remote URL, description,
 * background and audio type. It travels through an Android Parcel, where the reading constructor
 * and writeToParcel share one fixed field order. It is cloned with a fresh list of cloned subtitle
 * items, so edits to a clone's list do not reach the original. isAvaliable needs a non-empty
 * filePath and a subtitle list that CommonUtils.isEmpty does not count as empty.
 */
package com.valletro.zalrivo.common.data.audiotrack;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valletro.zalrivo.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SubtitleBean implements Parcelable, Cloneable {
    private List<SubtitleItemBean> subtitles;
    private int audioType = 0;
    private String filePath;
    private String fileUrl;
    private String description;
    private String background;

    public SubtitleBean() {
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public List<SubtitleItemBean> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitleItemBean> subtitles) {
        this.subtitles = subtitles;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Reads in exactly the order writeToParcel writes (subtitles, filePath, fileUrl, background,
     * description, audioType); changing one side without the other shifts every later value into
     * the wrong field.
     */
    protected SubtitleBean(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // subtitles list stays null after the trip.
        subtitles = in.createTypedArrayList(SubtitleItemBean.CREATOR);
        filePath = in.readString();
        fileUrl = in.readString();
        background = in.readString();
        description = in.readString();
        audioType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subtitles);
        dest.writeString(filePath);
        dest.writeString(fileUrl);
        dest.writeString(background);
        dest.writeString(description);
        dest.writeInt(audioType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubtitleBean> CREATOR = new Creator<SubtitleBean>() {
        @Override
        public SubtitleBean createFromParcel(Parcel in) {
            return new SubtitleBean(in);
        }

        @Override
        public SubtitleBean[] newArray(int size) {
            return new SubtitleBean[size];
        }
    };

    /**
     * super.clone copies fields shallowly, which is enough for the strings and the int because
     * they are immutable. The subtitle list is then rebuilt from each item's own clone(), while a
     * null list is returned unchanged.
     */
    @Override
    public SubtitleBean clone() throws CloneNotSupportedException {
        SubtitleBean result = (SubtitleBean) super.clone();
        if (result.subtitles == null) {
            return result;
        }
        List<SubtitleItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < result.subtitles.size(); i++) {
            itemBeans.add(result.subtitles.get(i).clone());
        }
        result.subtitles = itemBeans;
        return result;
    }

    public boolean isAvaliable() {
        return !TextUtils.isEmpty(filePath) && !CommonUtils.isEmpty(subtitles);
    }

    @Override
    public String toString() {
        // Omits audioType, description and background, so two beans that differ only in those
        // print the same.
        return "SubtitleBean{" +
                "subtitles=" + subtitles +
                ", filePath='" + filePath + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
