/*
 * Exercises the me tab inside MainActivity. openMeTab signs in user 5150 through UserManager,
 * launches the frame with index me and idles, and the tests reach the tab's view through the
 * fragment tagged me. One test checks the header text, the level and ID label that arrive from the
 * server, and the on-screen geometry of header views against the rows through top(), then taps the
 * settings row. tapRow covers the customer-service and create-track rows by tapping a row and
 * returning the next started intent. signOut clears the current user after each test so it does
 * not carry into other tests.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.valletro.zalrivo.ui.user.CreateAudioTrackActivity;
import com.valletro.zalrivo.webview.base.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Me tab: the tab frame's fifth tab shows the signed-in user in its header (with the server's level and the ID label), above its rows, its settings row opens settings, its customer-service row the service page for the user, its create-track row the recorder. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void signOut() {
        // Clearing the user and then idling lets observers of the change run before the next test
        // starts.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsTheUserAndOpensSettings() throws InterruptedException {
        MainActivity activity = openMeTab();
        View me = activity.getSupportFragmentManager().findFragmentByTag("me").requireView();

        assertEquals("5150", ((TextView) me.findViewById(R.id.tvUserId)).getText().toString());
        // The server's business info gives the header the user's level (a new user's) and the ID label.
        TextView level = me.findViewById(R.id.tvRank);
        TextView idLabel = me.findViewById(R.id.title_tv_lableId);
        // Both the label text and its laid-out width come only after the server's reply, so the
        // wait needs both before the level is read.
        PlacedOrders.waitUntil(() -> "ID".equals(idLabel.getText().toString()) && idLabel.getWidth() > 0);
        assertEquals("Lv.1", level.getText().toString());
        // The header (avatar, nickname, id, age, level) stands above the rows, each count beside its row.
        for (int header : new int[] {R.id.ivAvatar, R.id.tvNickname, R.id.tvUserId, R.id.age_iv, R.id.tvLevel}) {
            // Top plus height is the header view's bottom edge in window coordinates, and it must
            // not pass the top of layoutApply.
            assertTrue(top(me, header) + me.findViewById(header).getHeight() <= top(me, R.id.layoutApply));
        }
        int[][] counts = {{R.id.tvWatchCount, R.id.layoutWatch}, {R.id.tvFanCount, R.id.layoutFan}, {R.id.tvVisitCount, R.id.layoutVisit}};
        for (int[] count : counts) {
            // The count's vertical middle must fall strictly inside its row: for a row at top 400
            // that is 120 high, a middle of 460 passes, while 400 or 520 fails.
            int middle = top(me, count[0]) + me.findViewById(count[0]).getHeight() / 2;
            assertTrue(middle > top(me, count[1]) && middle < top(me, count[1]) + me.findViewById(count[1]).getHeight());
        }

        me.findViewById(R.id.layoutSetting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // Building the started settings screen checks that it sets up from that intent without
        // failing.
        Robolectric.buildActivity(SettingActivity.class, started).setup();
    }

    @Test
    public void customerServiceRowOpensTheServicePageForTheUser() {
        Intent started = tapRow(R.id.layoutCustomer);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The url ends with the service page and the signed-in user's id as uid, 5150 here.
        assertTrue(started.getStringExtra("url").endsWith("service/index.html?uid=5150"));
    }

    @Test
    public void createTrackRowOpensTheRecorder() {
        Intent started = tapRow(R.id.layoutCreateAudioTrack);
        assertEquals(CreateAudioTrackActivity.class.getName(), started.getComponent().getClassName());
        CreateAudioTrackActivity recorder = Robolectric.buildActivity(CreateAudioTrackActivity.class, started).setup().get();
        // The recorder stays open with its record button visible, so it accepted the intent from
        // the row.
        assertFalse(recorder.isFinishing());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_btn).getVisibility());
    }

    private static int top(View page, int id) {
        // getLocationInWindow fills x then y, and only y (index 1) is used, so every position
        // compares within the same window.
        int[] at = new int[2];
        page.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /** Taps a row of the me tab; the screen it starts. */
    private static Intent tapRow(int rowId) {
        MainActivity activity = openMeTab();
        // requireView throws if the me fragment's view has not been created yet.
        activity.getSupportFragmentManager().findFragmentByTag("me").requireView().findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity openMeTab() {
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        // The index me makes the frame open straight onto this tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "me")).setup().get();
        // Idling commits the fragment so its me tag can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
