// Stand-in for the game-center SDK's account kinds (com.xiaomi.gamecenter.sdk.utils.AccountType, not
// served): the kinds its sign-in names.
package com.xiaomi.gamecenter.sdk.utils;

public enum AccountType {
    AccountType_NOACCOUNT,
    AccountType_VISITOR,
    AccountType_MI,
    AccountType_GG,
    AccountType_FB
}
