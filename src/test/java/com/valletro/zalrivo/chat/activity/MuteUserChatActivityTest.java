/*
 * Opens MuteUserChatActivity as a caller would, through its start method on a plain activity, and
 * checks the commit button. waitForReply pumps the main looper until the screen finishes or about
 * three seconds pass. A picked duration ends with the screen finishing and result code 2001. With
 * no pick, the screen is still open after the full wait.
 */
package com.valletro.zalrivo.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Muting a user in a room: the host picks a duration and the mute is sent; no pick, nothing sent. */
@RunWith(RobolectricTestRunner.class)
public class MuteUserChatActivityTest {

    private static MuteUserChatActivity open() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the opener; the test takes that intent and builds the
        // screen from it.
        MuteUserChatActivity.start(opener, 42L, 77L, 7L, 1001);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(MuteUserChatActivity.class, intent).setup().get();
    }

    private static void waitForReply(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aPickedDurationMutesTheUserAndTellsTheOpener() throws InterruptedException {
        MuteUserChatActivity activity = open();
        activity.findViewById(R.id.layoutMute2).performClick();
        // Picking the layoutMute2 row enables the commit button.
        assertTrue(activity.findViewById(R.id.btnCommit).isEnabled());
        activity.findViewById(R.id.btnCommit).performClick();
        waitForReply(activity);
        assertTrue(activity.isFinishing());
        assertEquals(2001, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAPickNothingIsSent() throws InterruptedException {
        MuteUserChatActivity activity = open();
        activity.findViewById(R.id.btnCommit).performClick();
        waitForReply(activity);
        // Without a pick the whole wait of about three seconds runs out, and the screen stays
        // open.
        assertFalse(activity.isFinishing());
    }
}
