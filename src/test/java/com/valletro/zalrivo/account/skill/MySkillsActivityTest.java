/*
 * Opens MySkillsActivity against orders set up through PlacedOrders and checks the skill list's
 * served count, or the empty view when no skill comes back. Each test waits for the asynchronous
 * load before reading the screen, and the After method signs PlacedOrders out.
 */
package com.valletro.zalrivo.account.skill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My skills: the list the server gives, each skill with the orders it served; a user with no skill sees the empty tip. */
@RunWith(RobolectricTestRunner.class)
public class MySkillsActivityTest {

    @After
    public void signOut() {
        PlacedOrders.signOut();
    }

    @Test
    public void aSkillShowsTheOrdersItServed() throws Exception {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        // Two finished orders for user 42; the paid one below must not count, which gives "Served
        // 2 times".
        PlacedOrders.finished(7L, 42L);
        PlacedOrders.finished(8L, 42L);
        // paid, not served yet
        PlacedOrders.paid(9L, 42L);
        MySkillsActivity activity = Robolectric.buildActivity(MySkillsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContent);
        PlacedOrders.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes its child views only on layout, so without measuring and laying it
        // out at 1080x1920, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Served 2 times", ((TextView) list.getChildAt(0).findViewById(R.id.tv_skill_serve_times)).getText().toString());
    }

    @Test
    public void userWithoutSkillsSeesTheEmptyTip() throws Exception {
        MySkillsActivity activity = Robolectric.buildActivity(MySkillsActivity.class).setup().get();
        View empty = activity.findViewById(R.id.viewEmpty);
        // Up to 300 rounds of draining the main looper and sleeping 10 ms, about three seconds,
        // stopping as soon as the empty view shows.
        for (int i = 0; i < 300 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
