/*
 * Starts BindingActivity for a result from a bare host activity, carrying third-party sign-in
 * data, and waits for the intent the start posts. It then builds that intent into a real screen,
 * fills in phone and code and taps bind. The wait for the result reuses
 * BindingPhoneActivityTest.idleUntilFinishing.
 */
package com.valletro.zalrivo.account.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.valletro.common.model.AuthData;
import com.valletro.common.model.AuthType;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.auth.SensorsEventRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bind a phone after a third-party sign-in: the number and SMS code sign the bound account in. */
@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {

    /**
     * before() runs ahead of each test, so the bind request can carry the analytics id; after()
     * puts back the earlier crash handler.
     */
    @Rule
    public final SensorsEventRule analytics = new SensorsEventRule();

    @Test
    public void boundNumberSwitchesTheAccount() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthData authData = new AuthData(AuthType.WX, "wx-code", "wx-open-id", "wx-token");
        // Request code 1; the handler runs on the main looper, so the screen's intent only shows
        // up once queued work has run.
        BindingActivity.startForResult(host, authData, 1, null, new Handler(Looper.getMainLooper()));
        // With one-tap open, the number is asked for first; the carrier stand-in has none, so the SMS form opens.
        Intent started = null;
        // Up to 100 rounds of idle plus a 10 ms sleep, about 1 s; if nothing starts, started stays
        // null and the next line throws.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            started = shadowOf(host).getNextStartedActivity();
        }
        // The default is true, so a missing extra fails; only an explicit false, the SMS form,
        // passes.
        assertFalse(started.getBooleanExtra("key_quick_bind", true));
        // Robolectric only records the host's started intent, so it is built here into the screen
        // under test.
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000021");
        ((EditText) activity.findViewById(R.id.etCaptcha)).setText("123456");
        activity.findViewById(R.id.btnBind).performClick();
        BindingPhoneActivityTest.idleUntilFinishing(activity);
        assertTrue(activity.isFinishing());
        // Binding a number to an existing account answers with the sign-in screen's
        // account-switched code, not RESULT_OK.
        assertEquals(SignInCnActivity.RESULT_ACCOUNT_SWITCHED, shadowOf(activity).getResultCode());
    }
}
