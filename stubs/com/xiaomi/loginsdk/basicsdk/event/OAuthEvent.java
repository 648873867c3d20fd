// Stand-in for the Xiaomi login SDK (not served), whose sources here lack it: the outcome of a
// WeChat or QQ authorization, posted on the EventBus to the login worker.
package com.xiaomi.loginsdk.basicsdk.event;

import com.xiaomi.loginsdk.sdk.account.AccountType;

public class OAuthEvent {
    public enum OAuthResult {
        SUCCESS,
        FAIL,
        CANCEL
    }

    private final AccountType accountType;
    private OAuthResult result;
    private int code;
    private String msg;
    private String oauthToken;
    private String oauthUid;
    private String oauthCode;
    private String avatar;
    private String nickName;
    private int gender;

    public OAuthEvent(AccountType accountType) {
        this.accountType = accountType;
    }

    public OAuthResult getResult() {
        return result;
    }

    public void setResult(OAuthResult result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public String getOauthUid() {
        return oauthUid;
    }

    public void setOauthUid(String oauthUid) {
        this.oauthUid = oauthUid;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "OAuthEvent{" + accountType + ", result=" + result + ", code=" + code + ", msg=" + msg + "}";
    }
}
