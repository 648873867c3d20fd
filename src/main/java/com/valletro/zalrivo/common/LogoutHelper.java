package com.valletro.zalrivo.common;

import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.im.MessageCentral;

/**
 * Ends the local sign-in when the user is kicked out, banned or their token expires, so the next
 * start of the app goes to sign-in again.
 */
public final class LogoutHelper {
    private LogoutHelper() {
    }

    /** Forgets the signed-in account and user, in memory and in the database. */
    public static void notifyLogout() {
        UserManager.getInstance().clean();
        AccountManager.getInstance().clean();
    }

    public static void logout() {
        notifyLogout();
        MessageCentral.getInstance().deleteAll();
    }
}
