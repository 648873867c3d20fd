/*
 * Drives the chat gift panel through Robolectric with a signed-in user and a target uid in the
 * intent. One test checks the opened panel's tab count and gift count label, then taps send with
 * nothing chosen and reads the toast. The other waits for the gift tab's list to fill, recreates
 * the activity and waits for the same count. giftsListed is the shared probe: it reads the data of
 * whichever ChatGiftTabFragment the fragment manager holds, so it works both before and after
 * recreation.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.LiveResults;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat's gift panel: it opens with its two tabs and the count at one, and a send without a chosen gift is refused;
 * made again (a rotation), it still lists the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftDialogActivityTest {

    @After
    public void signOut() {
        // Clears the signed-in user each test sets, then drains the main looper so callbacks
        // queued by that change run before the next test starts.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePanelOpensAndWantsAGiftChosen() {
        User me = new User();
        me.setId(700L);
        // The panel is opened as user 700 toward user 801; both tests set this before building the
        // activity.
        UserManager.getInstance().setCurrentUser(me);
        ChatGiftDialogActivity activity = Robolectric.buildActivity(ChatGiftDialogActivity.class,
                new Intent().putExtra("key_target_uid", 801L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager's adapter holds the two tabs, and the count label starts at 1, formatted
        // through the same string resource the screen uses.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.gift_vp)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.pchat_gift_count, 1),
                ((TextView) activity.findViewById(R.id.tv_gift_count)).getText().toString());

        // No gift has been picked, so the send is expected to be refused: the toast names the
        // missing choice and the panel stays open.
        activity.findViewById(R.id.gift_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's toasts reuse one Toast and change its message view (ToastUtils).
        assertEquals(activity.getString(R.string.pchat_gift_not_selected),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** How many gifts the panel's gift tab lists. */
    private static int giftsListed(ChatGiftDialogActivity activity) {
        // Returns the size from the first ChatGiftTabFragment whose data has arrived, and 0 while
        // none has, so callers can wait on it.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatGiftTabFragment && ((ChatGiftTabFragment) tab).getData() != null) {
                return ((ChatGiftTabFragment) tab).getData().size();
            }
        }
        return 0;
    }

    @Test
    public void thePanelMadeAgainStillListsTheGifts() throws Exception {
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        ActivityController<ChatGiftDialogActivity> panel = Robolectric.buildActivity(ChatGiftDialogActivity.class,
                new Intent().putExtra("key_target_uid", 801L)).setup();
        LiveResults.waitUntil(() -> giftsListed(panel.get()) > 0);
        int listed = giftsListed(panel.get());
        assertTrue(listed > 0);

        // Recreating builds a new activity instance, so panel.get() is read again inside the wait;
        // the test passes only if the restored tab lists the same number as before.
        panel.recreate();
        LiveResults.waitUntil(() -> giftsListed(panel.get()) == listed);
        assertEquals(listed, giftsListed(panel.get()));
    }
}
