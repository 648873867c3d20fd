/*
 * Signs a user in, registers the app's routes and navigates by path to the order list. The intent
 * the router starts is read from the application's shadow and built into an OrderListActivity by
 * hand. The test then polls the main looper until the empty-state tip is inflated and checks its
 * text. The teardown clears the user and drains the looper after each test.
 */
package com.valletro.zalrivo.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order records: the Me tab's route opens the order list; with no orders on the server it shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @After
    public void signOut() {
        // The signed-in user lives on the UserManager singleton, so clearing it here keeps this
        // test's user out of the next test.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeOpensTheOrderListShowingItsEmptyState() throws InterruptedException {
        // The backend is reset before the activity exists, so the list it requests is answered
        // from the reset state.
        BackendStandIn.getInstance().reset();
        User user = new User();
        user.setId(5160L);
        UserManager.getInstance().setCurrentUser(user);
        // Routes are registered before navigate. Robolectric records the started intent rather
        // than launching it, so the activity is built from that intent below.
        AppRouterRegister.registerRoutes();
        Application app = ApplicationProvider.getApplicationContext();
        Router.navigate("/account/orderList", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, started).setup().get();

        TextView tip = null;
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds of waiting. The view is
        // looked up again each round because the tip may be inflated only after the result is
        // posted back.
        for (int i = 0; i < 500 && tip == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            tip = activity.findViewById(R.id.data_null_tip);
        }
        assertNotNull(tip);
        assertEquals("没有查询到订单哦~", tip.getText().toString());
    }
}
