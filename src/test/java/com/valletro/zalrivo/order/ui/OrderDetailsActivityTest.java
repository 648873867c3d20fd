package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.StatefulLayout;
import com.valletro.zalrivo.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Order details (opened as the chat's order card opens it): the page asks for the order and, when it cannot get it, says so and offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void anOrderThatCannotBeReadShowsTheErrorView() throws InterruptedException {
        User me = new User();
        me.setId(42L);
        UserManager.getInstance().setCurrentUser(me);
        Router.openOrder(9L);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, started).setup().get();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        StatefulLayout layout = activity.findViewById(R.id.statefulLayout);
        assertEquals(View.VISIBLE, layout.getErrorView().getVisibility());
        assertNotNull(layout.getErrorView().findViewById(R.id.refresh_btn));
    }
}
