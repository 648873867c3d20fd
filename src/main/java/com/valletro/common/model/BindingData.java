/*
 * Collects what a binding request needs: a phone number with captcha, a one-click code and token,
 * optional third-party AuthData and an int bind method. It carries all of these through a Parcel.
 * The four string getters turn null into an empty string, while getAuthData may return null and
 * getBindMethod returns 0 until set.
 */
package com.valletro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindingData implements Parcelable {
    private String phone;
    private String captcha;
    private String oneClickCode;
    private String oneClickToken;
    private AuthData authData;
    private int bindMethod;

    public BindingData() {
    }

    public AuthData getAuthData() {
        return authData;
    }

    public int getBindMethod() {
        return bindMethod;
    }

    /**
     * Returns "" when captcha is null, which holds after the no-argument constructor until
     * setCaptcha is called.
     */
    public String getCaptcha() {
        return captcha == null ? "" : captcha;
    }

    public String getOneClickCode() {
        return oneClickCode == null ? "" : oneClickCode;
    }

    public String getOneClickToken() {
        return oneClickToken == null ? "" : oneClickToken;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setAuthData(AuthData authData) {
        this.authData = authData;
    }

    public void setBindMethod(int bindMethod) {
        this.bindMethod = bindMethod;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setOneClickCode(String oneClickCode) {
        this.oneClickCode = oneClickCode;
    }

    public void setOneClickToken(String oneClickToken) {
        this.oneClickToken = oneClickToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads authData first, then bindMethod, then phone, captcha, oneClickCode and oneClickToken.
     * This is the order writeToParcel uses, not the field declaration order.
     */
    public BindingData(Parcel in) {
        authData = in.readParcelable(AuthData.class.getClassLoader());
        bindMethod = in.readInt();
        phone = in.readString();
        captcha = in.readString();
        oneClickCode = in.readString();
        oneClickToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null authData is read back as null; otherwise its fields, including AuthType's code,
        // are nested at this position.
        parcel.writeParcelable(authData,i);
        parcel.writeInt(bindMethod);
        parcel.writeString(phone);
        parcel.writeString(captcha);
        parcel.writeString(oneClickCode);
        parcel.writeString(oneClickToken);
    }

    public static final Creator<BindingData> CREATOR = new Creator<BindingData>() {
        @Override
        public BindingData createFromParcel(Parcel in) {
            return new BindingData(in);
        }

        @Override
        public BindingData[] newArray(int size) {
            return new BindingData[size];
        }
    };
}
