package com.valletro.zalrivo.common.data.manager;

import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.Account;

/**
 * The signed-in account: held in memory while the app runs and kept in the Account table between
 * runs (the sign-in screen saves it there; the splash reads it back).
 */
public class AccountManager {
    private volatile Account currentAccount;

    private static final class Holder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return Holder.INSTANCE;
    }

    private AccountManager() {
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    /** The id of the signed-in user, 0 when nobody is signed in. */
    public long getUserId() {
        Account account = currentAccount;
        return account != null ? account.getUserId() : 0L;
    }

    public Account getCurrentAccountFromDb() {
        return DatabaseManager.getInstance().getAppDatabase().accountDao().getAccount();
    }

    /** Signs the account out: forgets it here and in the database. */
    public void clean() {
        currentAccount = null;
        DatabaseManager.getInstance().getAppDatabase().accountDao().deleteAll();
    }
}
