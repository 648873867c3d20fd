/*
 * Opens the account cancel verification screen with a phone number extra. It taps the get-code
 * button, then runs the main looper until the button turns disabled, which is the sign that the
 * countdown began.
 */
package com.valletro.zalrivo.me.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cancel account, last step: a sent code starts the countdown (the whole job: ui.account.AccountRiskWarnActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountVerifyActivityTest {

    @Test
    public void sentCodeStartsTheCountdown() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountVerifyActivity.class)
                .putExtra("extra_phone_number", "13800000000");
        AccountVerifyActivity activity = Robolectric.buildActivity(AccountVerifyActivity.class, intent).setup().get();
        activity.binding.etGetCode.performClick();
        // At most 200 rounds of idling plus a 10 ms sleep, leaving the loop as soon as the button
        // disables. The assert below fails if that never happens.
        for (int i = 0; i < 200 && activity.binding.etGetCode.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.binding.etGetCode.isEnabled());
    }
}
