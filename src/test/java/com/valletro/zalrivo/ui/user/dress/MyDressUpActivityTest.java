/*
 * Grants the current user one permanent avatar frame in BackendStandIn, opens MyDressUpActivity,
 * then checks the loaded list and toggles wearing the frame twice. waitForWear runs the main
 * looper until the first row's wear button shows the wanted text. Each click is therefore followed
 * by a wait for the server reply before the next assertion.
 */
package com.valletro.zalrivo.ui.user.dress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.zalrivo.model.pb.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiaomi.publicview.loadingandretry.LoadingAndRetryLayout;

/**
 * My dress-up: the screen asks the server stand-in for its tabs and shows the pager once they arrive; the
 * user's own avatar frame is listed, "wear" puts it on and "cancel" takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDressUpActivityTest {

    @Test
    public void ownFrameIsListedWornAndTakenOff() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        BackendStandIn.grantDressupForTest(UserManager.getInstance().getCurrentUserId(),
                User.UserImageFrame.newBuilder().setItemId(7L).setName("rose frame").setPermanent(true).build());
        MyDressUpActivity activity = Robolectric.buildActivity(MyDressUpActivity.class).setup().get();
        View pager = activity.findViewById(R.id.container_viewPage);
        // The pager sits inside the loading-and-retry layout, so its parent holds the retry view
        // checked below.
        LoadingAndRetryLayout states = (LoadingAndRetryLayout) pager.getParent();
        TextView wear = waitForWear(activity, null);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The retry view may never have been built, and a missing one counts as GONE, so this
        // passes whether it is absent or hidden.
        assertEquals(View.GONE, states.getMRetryView() == null ? View.GONE : states.getMRetryView().getVisibility());
        // The wear button's parent is the whole row, whose tv_name shows the granted frame's name.
        View row = (View) wear.getParent();
        assertEquals("rose frame", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(activity.getString(R.string.dress_up_click_wear), wear.getText().toString());

        wear.performClick();
        wear = waitForWear(activity, activity.getString(R.string.dress_up_cancel_wear));
        assertEquals(activity.getString(R.string.dress_up_cancel_wear), wear.getText().toString());

        wear.performClick();
        wear = waitForWear(activity, activity.getString(R.string.dress_up_click_wear));
        assertEquals(activity.getString(R.string.dress_up_click_wear), wear.getText().toString());
    }

    /** The wear button of the list's first row, once it shows (and, when given, shows this text). */
    private static TextView waitForWear(MyDressUpActivity activity, String text) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, give
        // replies time to post. If the text never matches, the last button seen is returned, or
        // null if no row appeared, and the caller's assertion fails.
        TextView wear = null;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            if (list != null && list.getChildCount() > 0) {
                wear = list.getChildAt(0).findViewById(R.id.tv_wear);
                // A null text accepts the first button found, which the first load uses before
                // checking its label.
                if (text == null || text.equals(wear.getText().toString())) {
                    return wear;
                }
            }
            Thread.sleep(10);
        }
        return wear;
    }
}
