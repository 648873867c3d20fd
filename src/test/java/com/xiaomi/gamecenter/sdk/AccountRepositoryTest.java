/*
 * Logs in three times through AccountRepository and checks that the uid follows the open id alone.
 * A new code with the same open id gives the same positive uid, and another open id gives a
 * different one.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalrivo.model.pb.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in with a third-party account: login through the link to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    @Test
    public void oneAccountPerOpenId() {
        Account.LoginRsp first = AccountRepository.loginByAccount(1, "code-a", "open-a", "token", 1);
        // Only the code differs from the first call.
        Account.LoginRsp again = AccountRepository.loginByAccount(1, "code-b", "open-a", "token", 1);
        Account.LoginRsp other = AccountRepository.loginByAccount(1, "code-c", "open-b", "token", 1);

        assertNotNull(first);
        assertTrue(first.getUid() > 0);
        assertEquals(first.getUid(), again.getUid());
        assertNotEquals(first.getUid(), other.getUid());
    }
}
