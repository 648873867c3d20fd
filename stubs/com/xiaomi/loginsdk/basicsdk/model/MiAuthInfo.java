// Stand-in for the Xiaomi login SDK (not served), whose sources here lack it: what a third-party
// sign-in hands back to the app (only ever filled from that sign-in's own answer).
package com.xiaomi.loginsdk.basicsdk.model;

import java.io.Serializable;

public class MiAuthInfo implements Serializable {
    private int authType;
    private String code;
    private String accessToken;
    private String openId;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
