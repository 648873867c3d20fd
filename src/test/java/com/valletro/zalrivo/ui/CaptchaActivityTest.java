/*
 * Drives the captcha step of changing a bound phone. next() launches CaptchaActivity with an old
 * number, types a code, taps next and waits through BindingPhoneActivityTest.idleUntilFinishing. A
 * non-empty code finishes the screen and starts BindingPhoneActivity, which the first test
 * completes with a new number and code through BindingPhoneActivityTest.submit. An empty code
 * leaves the screen open and starts nothing.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity;
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the bound phone: the old number's code is checked, then the new number replaces it. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaActivityTest {

    /**
     * Returns the activity after the tap whether or not it finished, so callers tell the outcomes
     * apart by isFinishing and the next started intent.
     */
    private static CaptchaActivity next(String captcha) throws InterruptedException {
        // key_phone carries the old, currently bound number whose code is being checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class).putExtra("key_phone", "13800000000");
        // setup() runs create, start and resume so the views exist before the code is typed.
        CaptchaActivity activity = Robolectric.buildActivity(CaptchaActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etCaptcha)).setText(captcha);
        activity.findViewById(R.id.tvCaptchaNext).performClick();
        BindingPhoneActivityTest.idleUntilFinishing(activity);
        return activity;
    }

    @Test
    public void checkedCodeOpensBindingInChangeMode() throws InterruptedException {
        CaptchaActivity activity = next("1234");
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), started.getComponent().getClassName());

        // The intent CaptchaActivity started is handed on unchanged, so its change-mode extras
        // reach BindingPhoneActivity; the second number and code replace the old one.
        BindingPhoneActivity binding = BindingPhoneActivityTest.submit(started, "13900000000", "5678");
        assertEquals(BindingPhoneActivity.RESULT_BOUND, shadowOf(binding).getResultCode());
    }

    @Test
    public void emptyCodeStays() throws InterruptedException {
        CaptchaActivity activity = next("");
        // An empty code neither finishes the screen nor starts another, so it is refused before
        // any screen change.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
