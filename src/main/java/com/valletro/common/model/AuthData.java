/*
 * Carries the credentials from one login method (an AuthType plus a code, open id and token) and
 * passes them through a Parcel. The constructor and writeToParcel must agree on the order
 * authType, code, openId, token.
 */
package com.valletro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthData implements Parcelable {
    private AuthType authType;
    private String   code;
    private String   openId;
    private String   token;

    /**
     * Any of the four arguments may be null; nothing here checks them.
     */
    public AuthData(AuthType authType, String code, String openId, String token) {
        this.authType = authType;
        this.code = code;
        this.openId = openId;
        this.token = token;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // AuthType writes only its int code, so the enum constant is rebuilt through
        // AuthType.CREATOR on read.
        parcel.writeParcelable(authType, i);
        parcel.writeString(code);
        parcel.writeString(openId);
        parcel.writeString(token);
    }

    public AuthData(Parcel in) {
        // An unrecognised code comes back as PHONE through authTypeOfValue, and a null authType
        // stays null.
        authType = in.readParcelable(AuthType.class.getClassLoader());
        code = in.readString();
        openId = in.readString();
        token = in.readString();
    }

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
        @Override
        public AuthData createFromParcel(Parcel in) {
            return new AuthData(in);
        }

        @Override
        public AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };
}
