/*
 * Lists the supported login methods, each with a display string and a numeric code, and converts
 * codes back to constants. Only the code crosses a Parcel, and reading it goes through
 * authTypeOfValue.
 */
package com.valletro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum AuthType implements Parcelable{

    PHONE("PHONE"   ,0),  //手机
    WX("WX"         ,1),  //微信
    QQ("QQ"         ,2),  //QQ
    WEIBO("WEIBO"   ,3),  //微博
    XIAOMI("XIAOMI" ,4),  //小米
    /**
     * Codes 5 and 8 are unused. This name string is lowercase, so getName returns "google" while
     * the enum's own name() returns "GOOGLE".
     */
    GOOGLE("google" ,6),  //谷歌
    FACEBOOK("facebook" ,7),//脸书
    NETEASY("NETEASY" ,9),//网易
    ;
    private final String name;
    private final int    code;

    AuthType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans every constant for a matching code and falls back to PHONE. For example, code 5 or -1
     * yields PHONE, and code 7 yields FACEBOOK.
     */
    public static AuthType authTypeOfValue(int code) {
        AuthType[] authTypes = AuthType.values();
        for (AuthType authType : authTypes) {
            if (authType.code == code) {
                return authType;
            }
        }
        return PHONE;
    }

    public int getCode() {
        return code;
    }
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(code);
    }

    public static final  Creator<AuthType> CREATOR = new Creator<AuthType>() {
        @Override
        public AuthType createFromParcel(Parcel source) {

                int code = source.readInt();
                return AuthType.authTypeOfValue(code);



        }

        @Override
        public AuthType[] newArray(int size) {
            return new AuthType[size];
        }
    };
}
