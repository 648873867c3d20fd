package com.valletro.zalrivo.teenager;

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

/**
 * Teenager mode: a password entered twice turns it on (back is then held), a wrong password leaves it
 * on, and the right one turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerActivityTest {

    private TeenagerActivity activity;

    @Test
    public void passwordTurnsModeOnAndOnlyThatPasswordTurnsItOff() {
        activity = Robolectric.buildActivity(TeenagerActivity.class).setup().get();
        idle();
        click();
        type("1234");
        type("1234");
        assertTrue(activity.viewModel.enabled.getValue());
        assertEquals(activity.getString(R.string.teenager_close),
                ((android.widget.TextView) activity.findViewById(R.id.actionButton)).getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        click();
        type("0000");
        assertTrue(activity.viewModel.enabled.getValue());
        type("1234");
        assertFalse(activity.viewModel.enabled.getValue());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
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
