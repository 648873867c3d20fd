/*
 * Event naming one of two login types; the no-argument constructor leaves it null.
 */
package com.valletro.zalrivo.account.auth;

public class EventOtherLoginClick {
    public OtherLoginType loginType;
    public enum OtherLoginType {
        QQ, WX
    }
    public EventOtherLoginClick() { }
    public EventOtherLoginClick(OtherLoginType loginType) {
        this.loginType = loginType;
    }
}
