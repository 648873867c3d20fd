/*
 * Holds one signed-in user's identifiers, tokens, login state, third-party profile and ban
 * details, and moves them between Android components as a Parcelable. Values are filled in through
 * setters after the no-argument constructor, or copied across a Parcel by writeToParcel and the
 * Parcel constructor, which must keep the same field order. The nested BanData travels as its own
 * Parcelable inside the same Parcel. Only the nickname getter substitutes a value for null; every
 * other getter returns the field as stored.
 */
package com.valletro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    /**
     * Numeric user id, 0 until set, because the no-argument constructor leaves every field at its
     * default.
     */
    private long         userId;
    //鉴权类型
    private int          authType;
    private String       serviceToken;
    private String       securityKey;
    private String       passToken;
    private int          loginStatus;
    private String       openId;
    private String       session;
    private String       h5serviceToken;
    private String       thirdPartyNickName;
    private String       thirdPartyAvatar;
    private int          thirdPartySex;
    //封号信息
    private BanData      banData;
    /**
     * Rebuilds an instance by reading the Parcel in exactly the order writeToParcel wrote it.
     * Reading one field out of place shifts every later read, so each following field would be
     * taken from the wrong bytes.
     */
    public AccountInfo(Parcel in) {
        userId               = in.readLong();
        authType             = in.readInt();
        serviceToken         = in.readString();
        securityKey          = in.readString();
        passToken            = in.readString();
        loginStatus          = in.readInt();
        openId               = in.readString();
        session              = in.readString();
        h5serviceToken       = in.readString();
        thirdPartyNickName   = in.readString();
        thirdPartyAvatar     = in.readString();
        thirdPartySex        = in.readInt();
        // BanData is read with its own class loader so the Parcel can instantiate it; a null
        // written by writeToParcel comes back as null.
        banData              = in.readParcelable(BanData.class.getClassLoader());
    }
    /**
     * Required by the Parcelable contract: Android calls createFromParcel when unparcelling, and
     * it delegates to the Parcel constructor.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Leaves the strings and banData null and the numbers at zero until setters fill them.
     */
    public AccountInfo() {
    }
    public int getAuthType() {
        return authType;
    }

    public BanData getBanData() {
        return banData;
    }

    public String getH5serviceToken() {
        return h5serviceToken;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSession() {
        return session;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    /**
     * Returns an empty string instead of null, so a nickname that was never set, or was
     * unparcelled as null, still reads as "".
     */
    public String getThirdPartyNickName() {
        //不能为null
        return thirdPartyNickName == null ? "" : thirdPartyNickName;
    }

    public int getThirdPartySex() {
        return thirdPartySex;
    }

    public long getUserId() {
        return userId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setBanData(BanData banData) {
        this.banData = banData;
    }

    public void setH5serviceToken(String h5serviceToken) {
        this.h5serviceToken = h5serviceToken;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setThirdPartyAvatar(String thirdPartyAvatar) {
        this.thirdPartyAvatar = thirdPartyAvatar;
    }

    public void setThirdPartyNickName(String thirdPartyNickName) {
        this.thirdPartyNickName = thirdPartyNickName;
    }

    public void setThirdPartySex(int thirdPartySex) {
        this.thirdPartySex = thirdPartySex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * userId goes first as a long, and banData goes last as a Parcelable (null stays null). The
     * constructor reads them back in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(userId);
        parcel.writeInt(authType);
        parcel.writeString(serviceToken);
        parcel.writeString(securityKey);
        parcel.writeString(passToken);
        parcel.writeInt(loginStatus);
        parcel.writeString(openId);
        parcel.writeString(session);
        parcel.writeString(h5serviceToken);
        parcel.writeString(thirdPartyNickName);
        parcel.writeString(thirdPartyAvatar);
        parcel.writeInt(thirdPartySex);
        parcel.writeParcelable(banData, i);
    }
}
