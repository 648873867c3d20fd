// Stand-in for the game-center SDK's sign-in events (com.xiaomi.gamecenter.sdk.milink.LoginEvent, not
// served): the result of an account authorization that a sign-in goes on from.
package com.xiaomi.gamecenter.sdk.milink;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

public final class LoginEvent {
    private LoginEvent() {
    }

    public static final class OAuthResultEvent {
        private final AccountType accountType;
        private final int loginType;
        private final String code;
        private final String accountId;
        private final String extraInfo;

        public OAuthResultEvent(AccountType accountType, int loginType, String code, String accountId,
                                String extraInfo) {
            this.accountType = accountType;
            this.loginType = loginType;
            this.code = code;
            this.accountId = accountId;
            this.extraInfo = extraInfo;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getCode() {
            return code;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getExtraInfo() {
            return extraInfo;
        }
    }
}
