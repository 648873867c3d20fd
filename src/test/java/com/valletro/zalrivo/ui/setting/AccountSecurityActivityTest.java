/*
 * The first test signs a user in and follows settings to account security and then to teenager
 * mode, checking each recorded intent. The second resets the backend, waits for the real-name row
 * to read "Not verified" and opens the empty form. It submits a name and an ID number, resumes
 * account security so it checks again, and expects "Verified" and a form pre-filled with the
 * stored name. openRealName and waitUntil share the idle-and-sleep polling on the main looper.
 */
package com.valletro.zalrivo.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.me.activity.RealNameAuthActivity;
import com.valletro.zalrivo.teenager.TeenagerActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Account and security: settings opens it, its teenager row opens teenager mode, its real-name row (Not verified) the
 * form, whose submit verifies the user (Verified).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @After
    public void signOut() {
        // Clearing the user and draining the looper after each test keeps the sign-in out of later
        // tests.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpensAccountSecurityWhoseTeenagerRowOpensTeenagerMode() {
        User user = new User();
        user.setId(5170L);
        UserManager.getInstance().setCurrentUser(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutAccountSecurity).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), started.getComponent().getClassName());

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, started).setup().get();
        security.findViewById(R.id.layoutTeenager).performClick();
        assertEquals(TeenagerActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Real-name verification: with no name certified on the server, the row opens the empty form; a valid name and ID
     * sent, the form shows them, and account security, checking again, shows the user verified; the row then opens
     * the form with the name the server holds.
     */
    @Test
    public void aSubmittedNameAndIdMakeTheUserVerified() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        User user = new User();
        user.setId(5171L);
        UserManager.getInstance().setCurrentUser(user);
        // The controller is kept so that pause and resume can be replayed on the same activity
        // later.
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity security = controller.get();
        // The row reads "Not verified" only once the screen's check of the server has returned, so
        // the wait ends there.
        waitUntil(() -> "Not verified".contentEquals(security.binding.titleText.getText()));
        Intent form = openRealName(security);
        // A null param_name shows that the form opened without any certified name.
        assertNull(form.getStringExtra("param_name"));

        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class, form).setup().get();
        auth.getMBinding().etName.setText("张三");
        auth.getMBinding().etCard.setText("11010119900307123X");
        // After confirm, the wait is for the form's content layout to turn GONE, which the test
        // takes as the submit having been accepted.
        auth.getMBinding().tvConfirm.performClick();
        waitUntil(() -> auth.getMBinding().content.getVisibility() == View.GONE);

        // pause().resume() runs the resume path again, so the screen checks the verification state
        // a second time.
        controller.pause().resume();
        waitUntil(() -> "Verified".contentEquals(security.binding.titleText.getText()));
        // Advancing the looper clock by one second lets delayed posts run before the row is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("张三", openRealName(security).getStringExtra("param_name"));
    }

    private static Intent openRealName(AccountSecurityActivity security) throws InterruptedException {
        security.binding.middleLayout.performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the first intent it finds. The short-circuit
        // || stops further calls once an intent is held, because each call to
        // getNextStartedActivity consumes one. waitUntil's final check runs the condition once
        // more.
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(security).getNextStartedActivity()) != null);
        assertEquals(RealNameAuthActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about ten seconds. The assertion after the
        // loop turns a timeout into a failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
