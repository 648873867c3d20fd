/*
 * Drives teenager mode the way a user reaches it: each time, AccountSecurityActivity is opened,
 * its row is clicked, and TeenagerActivity is built from the intent that click started. The
 * helpers share the controller and activity fields, so open must run before buttonText, click or
 * type. Every action idles the main looper so view-model updates land before the assertions.
 * Whether the mode is on is read from the activity's view model, and between screens from
 * TeenagerViewModel.isOn.
 */
package com.valletro.zalrivo.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.ui.setting.AccountSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.party.app.teenager.model.TeenagerViewModel;

/**
 * Teenager mode (account security's row): a password entered twice turns it on (back is then held); a new start
 * still has it on, where a wrong password leaves it on and the right one turns it off. The server's TEENAGE_CLOSE
 * push turns it off too.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerActivityTest {

    /**
     * Replaced by each open call; the first test uses it to destroy the current screen before
     * opening a new one.
     */
    private ActivityController<TeenagerActivity> controller;
    private TeenagerActivity activity;

    @Test
    public void theModeOutlivesTheScreenAndOnlyItsPasswordTurnsItOff() {
        turnOn("1234");
        // While the mode is on, back does not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A fresh screen still offers to close the mode, which shows the mode is kept outside this
        // activity.
        controller.pause().stop().destroy();
        open();
        assertEquals(activity.getString(R.string.teenager_close), buttonText());
        click();
        // After the click the screen asks for the password: a wrong one leaves enabled true, and
        // the right one clears it.
        type("0000");
        assertTrue(activity.viewModel.enabled.getValue());
        type("1234");
        assertFalse(activity.viewModel.enabled.getValue());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServersClosePushTurnsItOff() throws InterruptedException {
        turnOn("4321");
        // An empty payload is enough, because the command name alone carries the close.
        BackendStandIn.getInstance().push("TEENAGE_CLOSE", new byte[0]);
        // Polls at most 300 rounds of 10 ms, idling the main looper each round, until the mode
        // reads off.
        for (int i = 0; i < 300 && TeenagerViewModel.isOn(); i++) {
            idle();
            Thread.sleep(10);
        }
        open();
        assertEquals(activity.getString(R.string.teenager_open), buttonText());
    }

    /**
     * Typing the same password twice is the enter-and-confirm step that turns the mode on.
     */
    private void turnOn(String password) {
        open();
        click();
        type(password);
        type(password);
        assertTrue(activity.viewModel.enabled.getValue());
        assertEquals(activity.getString(R.string.teenager_close), buttonText());
    }

    private void open() {
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.layoutTeenager).performClick();
        controller = Robolectric.buildActivity(TeenagerActivity.class, shadowOf(security).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
    }

    private String buttonText() {
        return ((TextView) activity.findViewById(R.id.actionButton)).getText().toString();
    }

    private void click() {
        activity.findViewById(R.id.actionButton).performClick();
        idle();
    }

    private void type(String password) {
        ((EditText) activity.findViewById(R.id.pwdInput)).setText(password);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
