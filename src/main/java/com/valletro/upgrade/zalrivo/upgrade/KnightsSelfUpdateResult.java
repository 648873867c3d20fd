/*
 * Holds one update offer parsed from a JSON object and carries it between components as a
 * Parcelable. The JSON constructor reads the version fields and Base64-decodes message and
 * messagePage. It maps isMust to mustUpdate, takes the file fields from the nested downloadFile
 * object and keeps the whole object as rawJson. writeToParcel and the Parcel constructor must keep
 * the same order: thirteen strings, then a byte and an int.
 */
package com.valletro.upgrade.zalrivo.upgrade;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valletro.upgrade.zalrivo.log.Logger;
import android.util.Base64;

import org.json.JSONObject;

public class KnightsSelfUpdateResult implements Parcelable {
    public boolean mustUpdate;
    public String message;
    public String messagePage;
    private String effectiveDate;
    private String displayTime;
    public String fileSize;
    private String fileMd5;
    private String releaseDate;
    public String versionNumber;
    private String displayPosition;
    public String downloadPath;
    private String installPath;
    private String versionSize;
    public int versionCode;
    /**
     * Package-private; GameCenterSelfUpdate stores it in KeyValueStore as the new version info.
     */
    String rawJson;

    /**
     * A null JSON leaves every field at its default, so versionCode is 0 and downloadPath and
     * rawJson are null.
     */
    public KnightsSelfUpdateResult(JSONObject json) {
        if (json == null) {
            return;
        } else {
            versionNumber = json.optString("versionNumber");
            // optInt gives 0 when versionCode is missing or not parseable, which
            // GameCenterSelfUpdate treats as no newer version.
            versionCode = json.optInt("versionCode");
            versionSize = json.optString("versionSize");
            releaseDate = json.optString("releaseDate");
            displayPosition = json.optString("displayPosition");
            displayTime = json.optString("displayTime");
            effectiveDate = json.optString("effectiveDate");
            message = json.optString("message");

            if(!TextUtils.isEmpty(message)){
                // The decoded bytes become a String in the platform default charset. Invalid
                // Base64 makes Base64.decode throw IllegalArgumentException, which escapes the
                // constructor.
                message = new String(Base64.decode(message, Base64.DEFAULT));
            }
            messagePage = json.optString("messagePage");

            if(!TextUtils.isEmpty(messagePage)){
                messagePage = new String(Base64.decode(messagePage, Base64.DEFAULT));
            }
            // Only the exact string "Y" sets mustUpdate; "y" or "yes" leave it false.
            mustUpdate = TextUtils.equals(json.optString("isMust"), "Y");
            // The download fields sit inside the nested downloadFile object, not at the top level
            // of the version JSON.
            JSONObject downloadFile = json.optJSONObject("downloadFile");
            downloadPath = downloadFile.optString("downloadPath");
            installPath = downloadFile.optString("installPath");
            fileSize = downloadFile.optString("fileSize");
            fileMd5 = downloadFile.optString("fileMd5");
            rawJson = json.toString();
            Logger.error("Update JSON RESULT="+rawJson);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionNumber);
        dest.writeString(this.versionSize);
        dest.writeString(this.releaseDate);
        dest.writeString(this.displayPosition);
        dest.writeString(this.displayTime);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.message);
        dest.writeString(this.messagePage);
        dest.writeString(this.downloadPath);
        dest.writeString(this.installPath);
        dest.writeString(this.fileSize);
        dest.writeString(this.fileMd5);
        dest.writeString(this.rawJson);
        // The boolean travels as one byte, 1 for true, and any non-zero byte reads back as true.
        dest.writeByte(this.mustUpdate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.versionCode);
    }

    protected KnightsSelfUpdateResult(Parcel in) {
        this.versionNumber = in.readString();
        this.versionSize = in.readString();
        this.releaseDate = in.readString();
        this.displayPosition = in.readString();
        this.displayTime = in.readString();
        this.effectiveDate = in.readString();
        this.message = in.readString();
        this.messagePage = in.readString();
        this.downloadPath = in.readString();
        this.installPath = in.readString();
        this.fileSize = in.readString();
        this.fileMd5 = in.readString();
        this.rawJson = in.readString();
        this.mustUpdate = in.readByte() != 0;
        this.versionCode = in.readInt();
    }

    /**
     * Parcel and getParcelableExtra use CREATOR to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<KnightsSelfUpdateResult> CREATOR = new Creator<KnightsSelfUpdateResult>() {
        @Override
        public KnightsSelfUpdateResult createFromParcel(Parcel source) {
            return new KnightsSelfUpdateResult(source);
        }

        @Override
        public KnightsSelfUpdateResult[] newArray(int size) {
            return new KnightsSelfUpdateResult[size];
        }
    };
}
