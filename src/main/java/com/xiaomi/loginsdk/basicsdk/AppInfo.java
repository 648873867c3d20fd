/*
 * Holds the per-platform ids and keys that configure the login SDK. MiSDK.init keeps one instance
 * in a static field and passes it to the WX and QQ setup, where QQOAuth.init takes its QQ app id
 * from it. Because the class is Serializable, MiSDK also attaches the same object to every login
 * Intent as the "app_info" extra.
 */
package com.xiaomi.loginsdk.basicsdk;

import java.io.Serializable;

/**
 * Uses default Java serialization with no declared serialVersionUID, so the stream id is computed
 * from the class shape, and adding, removing or renaming a field changes it.
 */
public class AppInfo implements Serializable {

    private String qqAppId;
    private String wxAppId;
    private String wxSecretKey;
    private String weiboAppKey;
    private String miSid;
    private String redirectUrl;
    private String miAppId;
    private String miAppKey;
    /**
     * A primitive int, so it reads 0 when never set, while unset String fields read null.
     */
    private int milinkAppId;

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getMiSid() {
        return miSid;
    }

    public void setMiSid(String miSid) {
        this.miSid = miSid;
    }

    public int getMilinkAppId() {
        return milinkAppId;
    }

    public void setMilinkAppId(int milinkAppId) {
        this.milinkAppId = milinkAppId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public void setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public void setMiAppId(String miAppId) {
        this.miAppId = miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public void setMiAppKey(String miAppKey) {
        this.miAppKey = miAppKey;
    }

    public String getWxSecretKey() {
        return wxSecretKey;
    }

    public void setWxSecretKey(String wxSecretKey) {
        this.wxSecretKey = wxSecretKey;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order.
        return "AppInfo{" +
                "qqAppId='" + qqAppId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", wxSecretKey='" + wxSecretKey + '\'' +
                ", weiboAppKey='" + weiboAppKey + '\'' +
                ", miSid='" + miSid + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", miAppId='" + miAppId + '\'' +
                ", miAppKey='" + miAppKey + '\'' +
                ", milinkAppId=" + milinkAppId +
                '}';
    }
}
