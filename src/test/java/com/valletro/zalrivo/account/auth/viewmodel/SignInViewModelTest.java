/*
 * Calls SignInViewModel for a captcha and three phone sign-ins, and waits on each LiveData in
 * turn. The checks are that a number signs in to the same account with or without its +86 prefix,
 * and that a different number gets a different account. The analytics rule must run first, because
 * sign-in requests carry its id.
 */
package com.valletro.zalrivo.account.auth.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.account.auth.SensorsEventRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in with phone and SMS code: SignInViewModel through the link to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInViewModelTest {

    /**
     * Starts analytics before each test and restores the crash handler after it.
     */
    @Rule
    public final SensorsEventRule analytics = new SensorsEventRule();

    @Test
    public void phoneSignInKeepsOneAccountPerNumber() throws Exception {
        SignInViewModel model = new SignInViewModel();

        // The captcha reply is only checked for success; each sign-in sends "1234" whatever the
        // reply held.
        DataResult<?> captcha = await(model.getCaptcha("13800000001"));
        DataResult<Account> first = await(model.signInByPhone("1234", "13800000001"));
        // The same number as the first sign-in, now with the country code written out.
        DataResult<Account> again = await(model.signInByPhone("1234", "+8613800000001"));
        DataResult<Account> other = await(model.signInByPhone("1234", "13800000002"));

        assertTrue(captcha.success);
        assertTrue(first.success);
        assertTrue(first.data.getUserId() > 0);
        // The bare number is signed in under +86, so both spellings reach the same account.
        assertEquals(first.data.getUserId(), again.data.getUserId());
        assertNotEquals(first.data.getUserId(), other.data.getUserId());
    }

    /**
     * Up to 500 rounds of idle plus 20 ms, about 10 s; a null value means no result has been
     * posted yet, and assertNotNull fails once time runs out.
     */
    private static <T> DataResult<T> await(LiveData<DataResult<T>> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }
}
