/*
 * Builds BindingPhoneActivity, types a number and code, taps submit, then pumps the main looper
 * until the screen finishes or time runs out. Tests assert on finishing and on the result code.
 * The helpers are shared: BindingActivityTest calls idleUntilFinishing for its own screen.
 */
package com.valletro.zalrivo.account.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone (the wallet's cash-out asks for it): a bound number answers result 21, a missing code sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    /**
     * Overload for callers with no extras: it passes a null intent to the three-argument form.
     */
    static BindingPhoneActivity submit(String phone, String captcha) throws InterruptedException {
        return submit(null, phone, captcha);
    }

    /**
     * The text is set before the click, so the submit handler reads the filled fields.
     */
    public static BindingPhoneActivity submit(android.content.Intent intent, String phone, String captcha) throws InterruptedException {
        BindingPhoneActivity activity = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etBindPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etBindCaptcha)).setText(captcha);
        activity.findViewById(R.id.tvBindSubmit).performClick();
        // Returns whether or not the screen finished; the caller decides what finishing means.
        idleUntilFinishing(activity);
        return activity;
    }

    /** Runs the main queue until the screen finishes (the requests answer on a worker), or 2 s pass. */
    public static void idleUntilFinishing(android.app.Activity activity) throws InterruptedException {
        // 200 rounds of idle plus 10 ms, about 2 s; it ends silently on timeout, so callers must
        // check isFinishing themselves.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void boundNumberAnswersResultBound() throws InterruptedException {
        // A four-digit code is enough to bind here.
        BindingPhoneActivity activity = submit("13800000000", "1234");
        assertTrue(activity.isFinishing());
        assertEquals(BindingPhoneActivity.RESULT_BOUND, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingCaptchaStaysWithoutResult() throws InterruptedException {
        // With an empty code the loop runs its full 2 s, because the screen never finishes.
        BindingPhoneActivity activity = submit("13800000000", "");
        assertFalse(activity.isFinishing());
        // No setResult call leaves RESULT_CANCELED, the activity's default.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
