/*
 * Carries a payment result: an integer code and a message, plus the same six purchase strings as
 * the request. It is passed as a Parcel and printed as JSON. The Parcel constructor reads the int
 * first and then seven strings, in the order writeToParcel writes them. It has no Bundle
 * conversion or validity check, and a new instance starts with code 0 and null strings.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class PayResponseInfo implements Parcelable {

    /**
     * Stays 0 until setCode or the Parcel constructor sets it.
     */
    private int code;
    private String msg;
    private String productCode;//游戏内商品ID
    private String quantity;//产品数量
    private String feeValue; //商品价格
    private String cpOrderId; //CP订单ID
    private String cpUserInfo;//透传字段
    private String displayName;//商品名称

    public static final Parcelable.Creator<PayResponseInfo> CREATOR
            = new PayResponseInfoCreator();

    public PayResponseInfo() {
    }

    /**
     * code is read with readInt before any readString, matching writeToParcel; a new field must go
     * into the same position in both methods.
     */
    protected PayResponseInfo(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        productCode = in.readString();
        quantity = in.readString();
        feeValue = in.readString();
        cpOrderId = in.readString();
        cpUserInfo = in.readString();
        displayName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public String getMsg() {
        return msg;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // code always appears in the output, even when 0, because it is a primitive; null strings
        // are dropped by Gson's default settings.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeString(msg);
        parcel.writeString(productCode);
        parcel.writeString(quantity);
        parcel.writeString(feeValue);
        parcel.writeString(cpOrderId);
        parcel.writeString(cpUserInfo);
        parcel.writeString(displayName);
    }
}
