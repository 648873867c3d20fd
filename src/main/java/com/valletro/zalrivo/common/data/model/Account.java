/*
 * Holds a user's id, auth type, tokens, login state and optional third-party profile as plain
 * fields with getters and setters, without Parcel support, and is marked deprecated. Its three
 * constructors fill progressively more fields, and within this class banData is assigned only
 * through setBanData. toString lists the core identity and token fields but leaves out the
 * third-party nickname, avatar and banData.
 */
package com.valletro.zalrivo.common.data.model;

import com.valletro.zalrivo.common.data.BanData;

@Deprecated
public class Account {
    /**
     * Stored as a primitive, so it reads 0 when the no-argument constructor is used.
     */
    private long              userId;
    //鉴权类型
    private int               authType;
    private String            serviceToken;
    private String            serviceKey;
    private String            passToken;
    private int               loginStatus;
    private String            openId;
    private String            session;
    private String            h5serviceToken;
    private String            thirdPartyNickName;
    private String            thirdPartyAvatar;
    //封号信息
    private BanData           banData;

    public Account() {
    }

    /**
     * Fullest constructor, which also sets the third-party nickname and avatar. Passing a null
     * Long userId throws NullPointerException when it is unboxed into the long field.
     */
    public Account(Long userId, int authType, String serviceToken, String serviceKey, String passToken, int loginStatus, String openId, String session, String h5serviceToken, String thirdPartyNickName, String thirdPartyAvatar) {
        this.userId             = userId;
        this.authType           = authType;
        this.serviceToken       = serviceToken;
        this.serviceKey         = serviceKey;
        this.passToken          = passToken;
        this.loginStatus        = loginStatus;
        this.openId             = openId;
        this.session            = session;
        this.h5serviceToken     = h5serviceToken;
        this.thirdPartyAvatar   = thirdPartyAvatar;
        this.thirdPartyNickName = thirdPartyNickName;
    }

    /**
     * Same as the fullest constructor minus the third-party fields, which stay null.
     */
    public Account(Long userId, int authType, String serviceToken, String serviceKey, String passToken, int loginStatus, String openId, String session, String h5serviceToken) {
        this.userId = userId;
        this.authType = authType;
        this.serviceToken = serviceToken;
        this.serviceKey = serviceKey;
        this.passToken = passToken;
        this.loginStatus = loginStatus;
        this.openId = openId;
        this.session = session;
        this.h5serviceToken = h5serviceToken;
    }
    /**
     * Also leaves h5serviceToken null, along with the third-party fields and banData.
     */
    public Account(Long userId, int authType, String serviceToken, String serviceKey, String passToken, int loginStatus, String openId, String session) {
        this.userId = userId;
        this.authType = authType;
        this.serviceToken = serviceToken;
        this.serviceKey = serviceKey;
        this.passToken = passToken;
        this.loginStatus = loginStatus;
        this.openId = openId;
        this.session = session;
    }

    public int getAuthType() {
        return authType;
    }

    /**
     * Returns null unless setBanData was called, because no constructor assigns it.
     */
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

    public String getServiceKey() {
        return serviceKey;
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
     * Unlike AccountInfo, this getter returns null when no nickname was set.
     */
    public String getThirdPartyNickName() {
        return thirdPartyNickName;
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

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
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

    /**
     * Takes a primitive long, so unlike the constructors it cannot receive null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Builds a one-line summary such as Account{userId=5, authType=1, ...}. A string field that
     * was never set appears as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "Account{" +
                "userId=" + userId +
                ", authType=" + authType +
                ", serviceToken='" + serviceToken + '\'' +
                ", serviceKey='" + serviceKey + '\'' +
                ", passToken='" + passToken + '\'' +
                ", loginStatus=" + loginStatus +
                ", openId='" + openId + '\'' +
                ", session='" + session + '\'' +
                ", h5serviceToken='" + h5serviceToken + '\'' +
                '}';
    }
}
