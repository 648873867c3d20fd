/*
 * Holds the fuid, openId and session of a pay service token as plain mutable fields with getters
 * and setters; TokenManager fills one from stored JSON.
 */
package com.xiaomi.mipay.core.account.token;

/**
 * Token for service server.
 */
public final class PayServiceToken {
    public String fuid;
    public String openId;
    public String session;

    public final String getFuid() {
        return this.fuid;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final String getSession() {
        return this.session;
    }
    public final void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final void setSession(String session) {
        this.session = session;
    }

    @Override
    public final String toString() {
        // Prints session, openId, then fuid, each in single quotes, and null fields as null;
        // session s, openId 7 and fuid 7 give PayServiceToken{session='s', openId='7', fuid='7'}.
        StringBuilder sb = new StringBuilder("PayServiceToken{session='");
        sb.append(this.session);
        sb.append('\'');
        sb.append(", openId='");
        sb.append(this.openId);
        sb.append('\'');
        sb.append(", fuid='");
        sb.append(this.fuid);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
