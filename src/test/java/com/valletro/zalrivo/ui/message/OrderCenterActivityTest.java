/*
 * Robolectric test of the order centre screen. It reaches the screen as user 703 by tapping the
 * order centre row through StoredConversations.tapRow and builds it from the intent that tap
 * started. It waits for the promotion switch to load unchecked and for the empty-list tip, then
 * clicks the switch and waits for the view model's update result. A second, fresh instance must
 * read the setting back as checked. signOut clears the user afterwards.
 */
package com.valletro.zalrivo.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.kyleduo.switchbutton.SwitchButton;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Order centre: the message tab's row named for it, which the app's start makes, opens it, and it shows its (empty)
 * dispatch-order list, and its switch keeps the promotion setting the user turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {

    @After
    public void signOut() {
        // Idling runs the posts that clearing the user queued before the next test starts.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheOrdersAndKeepsThePromotionSwitch() throws Exception {
        BackendStandIn.getInstance().reset();
        Intent opened = StoredConversations.tapRow(703L, RuntimeEnvironment.getApplication().getString(R.string.app_order_center_title));
        // The tapped row must lead to OrderCenterActivity.
        assertEquals(OrderCenterActivity.class.getName(), opened.getComponent().getClassName());
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class, opened).setup().get();
        SwitchButton toggle = activity.findViewById(R.id.sc_toggle);
        // The switch becoming enabled is the sign that the setting has loaded. After
        // BackendStandIn.reset it is off.
        waitUntil(toggle::isEnabled);
        assertFalse(toggle.isChecked());
        // The tip view is looked up again on each poll until the empty order list shows it.
        waitUntil(() -> activity.findViewById(R.id.data_null_tip) != null);
        assertEquals(activity.getString(R.string.personal_no_data),
                ((TextView) activity.findViewById(R.id.data_null_tip)).getText().toString());

        toggle.performClick();
        // ViewModelProvider(activity) returns the activity-scoped instance, so a non-null update
        // value means the click's change came back.
        OrderCenterViewModel model = new ViewModelProvider(activity).get(OrderCenterViewModel.class);
        waitUntil(() -> model.getUpdateOrderCenterMessageStateLiveData().getValue() != null);

        // A new instance, built with no intent, must load the setting again and show it on.
        SwitchButton reopened = Robolectric.buildActivity(OrderCenterActivity.class).setup().get().findViewById(R.id.sc_toggle);
        waitUntil(reopened::isEnabled);
        assertTrue(reopened.isChecked());
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, then
        // asserts the condition one last time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
