// Stand-in for the game-center SDK's per-app sign-in record (com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper,
// not served): the account kind each app id last signed in with, kept while the app runs.
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import java.util.HashMap;
import java.util.Map;

public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    private final Map<String, AccountType> accountTypes = new HashMap<>();
    private MiAppEntry appEntry;

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initAppEntry(MiAppEntry appEntry) {
        this.appEntry = appEntry;
    }

    /** The kind the app id last signed in with, or null when it never did. */
    public synchronized AccountType getAccountType(String appId) {
        return accountTypes.get(appId);
    }

    public synchronized void saveAccountType(String appId, AccountType accountType) {
        accountTypes.put(appId, accountType);
    }
}
