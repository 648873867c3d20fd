/*
 * Holds a purchase request as six strings and converts them to and from a Bundle and a Parcel, and
 * to JSON text. createFromBundle and toBundle use the same six keys. The Parcel constructor reads
 * fields in the order writeToParcel writes them, so each pair must change together. isPayInfoValid
 * requires every field except feeValue to be non-empty.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PayBuyInfo implements Parcelable {

    private String productCode;//游戏内商品ID
    private String quantity;  //产品数量
    private String feeValue; //商品价格
    private String cpOrderId;//CP订单ID
    private String cpUserInfo;//透传字段
    private String displayName;//商品名称

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PayBuyInfo> CREATOR = new PayBuyInfoCreator();

    public PayBuyInfo() {}

    /**
     * Parcel strings are positional, so reads must follow writeToParcel exactly; swapping two
     * reads would, for example, put quantity into productCode.
     */
    protected PayBuyInfo(Parcel in) {
        productCode = in.readString();
        quantity = in.readString();
        feeValue = in.readString();
        cpOrderId = in.readString();
        cpUserInfo = in.readString();
        displayName = in.readString();
    }

    /**
     * A null bundle yields an object with every field null; a missing key leaves only that field
     * null.
     */
    public static PayBuyInfo createFromBundle(Bundle bundle) {
        PayBuyInfo payBuyInfo = new PayBuyInfo();
        if (bundle != null) {
            payBuyInfo.productCode = bundle.getString("productCode");
            payBuyInfo.quantity = bundle.getString("quantity");
            payBuyInfo.feeValue = bundle.getString("feeValue");
            payBuyInfo.cpOrderId = bundle.getString("cpOrderId");
            payBuyInfo.cpUserInfo = bundle.getString("cpUserInfo");
            payBuyInfo.displayName = bundle.getString("displayName");
        }
        return payBuyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getProductCode() {
        return productCode;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Example: all fields set but cpUserInfo is "" gives false; an empty feeValue alone still
     * gives true.
     */
    public boolean isPayInfoValid() {
        return !TextUtils.isEmpty(productCode)
                && !TextUtils.isEmpty(quantity)
                && !TextUtils.isEmpty(cpOrderId)
                && !TextUtils.isEmpty(cpUserInfo)
                && !TextUtils.isEmpty(displayName);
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

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Keys match those createFromBundle reads, so createFromBundle(info.toBundle()) restores the
     * same six values.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productCode", productCode);
        bundle.putString("quantity", quantity);
        bundle.putString("feeValue", feeValue);
        bundle.putString("cpOrderId", cpOrderId);
        bundle.putString("cpUserInfo", cpUserInfo);
        bundle.putString("displayName", displayName);
        return bundle;
    }

    @Override
    public String toString() {
        // Gson writes the private fields by name and skips static fields such as CREATOR; null
        // fields are left out by default.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(productCode);
        parcel.writeString(quantity);
        parcel.writeString(feeValue);
        parcel.writeString(cpOrderId);
        parcel.writeString(cpUserInfo);
        parcel.writeString(displayName);
    }

}
