// Plain stand-in for the game-center SDK's sign-in calls (com.xiaomi.gamecenter.sdk.milink.AccountUtils,
// not served). A sign-in service is not rebuilt: every call is refused with no response (null), which
// its callers report as a failed sign-in; no session or key is made.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import org.xiaomi.gamecenter.milink.msg.AbroadAccount;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public final class AccountUtils {
    private AccountUtils() {
    }

    public static AbroadAccount.AccountRsp newVisitorLogin(Context context) {
        return null;
    }

    public static AbroadAccount.AccountRsp visitorLogin(Context context, long openId) {
        return null;
    }

    public static AbroadAccount.AccountRsp miAccountLogin(Context context, String uid, String serviceToken) {
        return null;
    }

    public static AbroadAccount.AccountRsp accountIdLogin(Context context, long accountId, String uid,
                                                          String serviceToken) {
        return null;
    }

    public static AccountProto.LoginRsp oauthLogin(Context context, int loginType, String code, String extra1,
                                                   String extra2, boolean visible) {
        return null;
    }
}
