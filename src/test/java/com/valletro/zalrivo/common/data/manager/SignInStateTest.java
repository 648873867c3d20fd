package com.valletro.zalrivo.common.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.LogoutHelper;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in state the splash routes by: no stored account means sign-in; a stored account and
 * profile mean a known user; a kick-out forgets both, so the next start signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInStateTest {

    @Test
    public void storedAccountIsKnownUserUntilKickedOut() {
        DatabaseManager.getInstance().init(ApplicationProvider.getApplicationContext());
        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());

        Account account = new Account(42L, 1, "token", "key", "pass", 1, null, null, "h5");
        DatabaseManager.getInstance().getAppDatabase().accountDao().insert(account);
        Account stored = AccountManager.getInstance().getCurrentAccountFromDb();
        assertEquals(42L, stored.getUserId());
        assertEquals("token", stored.getServiceToken());

        AccountManager.getInstance().setCurrentAccount(stored);
        User user = new User();
        user.setId(42L);
        user.setNickname("nick");
        UserManager.getInstance().updateCurrentAndDbUser(user);
        assertEquals("nick", UserManager.getInstance().getCurrentUserFromDb().getNickname());
        assertEquals(42L, UserManager.getInstance().getCurrentUserId());

        // A profile edit the server accepted: only the fields sent change, in memory and stored.
        UserManager.getInstance().updateCurrentAndDbUser(null, "bio", "Hangzhou", null, null);
        User stored2 = UserManager.getInstance().getCurrentUserFromDb();
        assertEquals("nick", stored2.getNickname());
        assertEquals("bio", stored2.getSignature());
        assertEquals("Hangzhou", UserManager.getInstance().getCurrentUser().getLocation());

        LogoutHelper.notifyLogout();
        ShadowLooper.idleMainLooper();
        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());
        assertNull(UserManager.getInstance().getCurrentUser());
        assertEquals(-1L, UserManager.getInstance().getCurrentUserId());
    }
}
