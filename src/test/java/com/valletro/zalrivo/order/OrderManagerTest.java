package com.valletro.zalrivo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.data.NewOrder;
import com.valletro.zalrivo.order.ui.neworder.NewOrderView;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.OrderRepository;
import com.zalrivo.model.pb.Order;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * New orders: each order a buyer pays pops up over the app for its signed-in provider (the server's order push), one
 * entry an order with the time left to accept it, counting down while it shows, until answered: a refund the buyer asks takes it away, and the
 * provider's accept from it reaches the server.
 * An order the provider paid as a buyer pops up nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    @After
    public void tearDown() {
        NewOrderManager.INSTANCE.clean();
        PlacedOrders.signOut();
    }

    private static List<NewOrder> shown() {
        NewOrderView view = NewOrderManager.INSTANCE.getNewOrderView();
        return view == null ? java.util.Collections.emptyList() : view.getOrders();
    }

    /** The popup's accept button, laid out. */
    private static TextView accept(NewOrderView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.findViewById(R.id.btnAccept);
    }

    @Test
    public void paidOrdersPopUpForTheirProviderWhoAcceptsOne() throws Exception {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        ShadowSettings.setCanDrawOverlays(true);
        // The provider is on the home tab: the popup shows over the app only while it is in front.
        PlacedOrders.freshProcess();
        ActivityController<MainActivity> front = Robolectric.buildActivity(MainActivity.class).setup();
        PlacedOrders.paid(42L, 9L);
        Order.ServeOrder first = PlacedOrders.paid(7L, 42L);
        Order.ServeOrder second = PlacedOrders.paid(8L, 42L);
        PlacedOrders.waitUntil(() -> shown().size() == 2 && NewOrderManager.INSTANCE.getNewOrderView().isAttachedToWindow());
        assertEquals(first.getId() + second.getId(), shown().get(0).getServeOrder().getId() + shown().get(1).getServeOrder().getId());

        OrderRepository.INSTANCE.processOrder(8L, second.getId(), Order.ServeOrderAction.SOA_UNACCEPT_REFUND, null);
        PlacedOrders.waitUntil(() -> shown().size() == 1);
        assertEquals(first.getId(), shown().get(0).getServeOrder().getId());

        NewOrderView view = NewOrderManager.INSTANCE.getNewOrderView();
        // The accept button counts down the time the server gives to accept (ten minutes from the payment).
        int left = PlacedOrders.secondsShown(accept(view).getText());
        assertTrue(left > 0 && left <= 600);
        // Each second the popup shows takes a second off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, PlacedOrders.secondsShown(accept(view).getText()), 1);
        accept(view).performClick();
        PlacedOrders.waitUntil(() -> PlacedOrders.stateOf(42L, first.getId()) == Order.ServeOrderState.SOS_ACCEPTED);
        PlacedOrders.waitUntil(() -> shown().isEmpty());
        // The buyer's page opens, to talk the order over (once the accept's answer comes: its push may take the popup first).
        Intent[] opened = new Intent[1];
        PlacedOrders.waitUntil(() -> opened[0] != null
                || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(7L, opened[0].getLongExtra("uid", -1L));
        front.pause().stop().destroy();
    }
}
