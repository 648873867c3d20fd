// Stand-in for the game-center SDK's signed-in account record (com.xiaomi.gamecenter.sdk.milink.MilinkAccount,
// not served): the uid and service token of a sign-in, kept per account kind while the app runs.
package com.xiaomi.gamecenter.sdk.milink;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.util.EnumMap;
import java.util.Map;

import org.xiaomi.gamecenter.milink.msg.AccountProto;

public final class MilinkAccount {
    private static final Map<AccountType, MilinkAccount> SAVED = new EnumMap<>(AccountType.class);

    private final long uid;
    private final String serviceToken;

    private MilinkAccount(long uid, String serviceToken) {
        this.uid = uid;
        this.serviceToken = serviceToken;
    }

    public static synchronized void save(AccountProto.LoginRsp rsp, AccountType accountType) {
        SAVED.put(accountType, new MilinkAccount(rsp.getUuid(), rsp.getServiceToken()));
    }

    /** The account saved for the kind, or null. */
    public static synchronized MilinkAccount load(AccountType accountType) {
        return SAVED.get(accountType);
    }

    public long getUid() {
        return uid;
    }

    public String getServiceToken() {
        return serviceToken;
    }
}
