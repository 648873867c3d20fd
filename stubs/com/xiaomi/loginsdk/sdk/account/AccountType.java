// Stand-in for the Xiaomi login SDK (not served), whose sources here lack it: the third-party
// account kinds MiSDK signs in with. An intent carries one as its ordinal.
package com.xiaomi.loginsdk.sdk.account;

public enum AccountType {
    AccountType_WX,
    AccountType_QQ,
    AccountType_WB;

    public static AccountType fromInt(int ordinal) {
        AccountType[] types = values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : null;
    }
}
