/*
 * Blocks user 901 as signed-in user 900 through the relation view model, then opens the blacklist
 * screen. It polls the RecyclerView until the row appears, taps its unblock button, and polls the
 * adapter until it is empty. The empty text then takes the single child slot.
 */
package com.valletro.zalrivo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.LiveResults;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blacklist: a blocked user is listed, and the row's button unblocks the user; the row goes and the empty text shows. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blockedUserIsListedAndUnblocked() throws Exception {
        // Reset so that blocks left by other tests do not add rows.
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(900L);
        UserManager.getInstance().setCurrentUser(me);
        UserRelationViewModel relations = new UserRelationViewModel();
        relations.blockUser(901L);
        // Waiting for the block result makes sure the block is stored before the screen loads its
        // list.
        LiveResults.await(relations.getBlockLiveData());

        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_black_list);
        waitForRows(list, 1);
        list.getChildAt(0).findViewById(R.id.tvUnblock).performClick();
        // Polls up to 500 rounds of idling and 10 ms sleeps for the adapter's data to empty after
        // the unblock.
        for (int i = 0; i < 500 && !activity.adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.adapter.getData().isEmpty());
        // With no users left, the list's one child is expected to be the empty view, found below
        // by its id.
        waitForRows(list, 1);
        assertNotNull(list.findViewById(R.id.tv_black_list_empty));
    }

    /**
     * Runs the looper and sleeps up to 500 rounds until the child count matches. The assert then
     * fails the test if it never did.
     */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && list.getChildCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(rows, list.getChildCount());
    }
}
