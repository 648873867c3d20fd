/*
 * Holds the fields that every purchase request shares: app key, developer app id, open id, CP
 * order id, CP user info and assignPayment, each a public String with a getter and a setter. The
 * class is abstract and Serializable, so subclasses add their own fields and are serializable as
 * well. cpOrderId and cpUserInfo start as empty strings, so their getters return "" until set,
 * while the other fields start null.
 */
package com.xiaomi.mipay.core.purchase;

import java.io.Serializable;

public abstract class Purchase implements Serializable {

    public String appKey;
    public String cpOrderId = "";
    public String cpUserInfo = "";
    public String devAppId;
    public String openId;
    public String assignPayment;

    public Purchase() {

    }

    public String getAppKey() {
        return appKey;
    }

    public String getAssignPayment() {
        return assignPayment;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public String getDevAppId() {
        return devAppId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAssignPayment(String assignPayment) {
        this.assignPayment = assignPayment;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setDevAppId(String devAppId) {
        this.devAppId = devAppId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
