/*
 * Builds an OrderView on a Robolectric activity, sets whether the host is on seat, and installs a
 * listener that records each callback in a shared list; each test then feeds in order info and
 * clicks the view to check its visibility, its label and which callback fires. The create and
 * finish callbacks record strings, and the show callback records the order item itself, so a
 * single assertion checks both the kind of callback and its argument.
 */
package com.valletro.zalrivo.chat.room2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.DispatchOrder;
import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dispatch-order button: the host on seat creates orders, listeners only see (and open) a running one. */
@RunWith(RobolectricTestRunner.class)
public class OrderViewTest {

    /**
     * JUnit builds a fresh test instance for each test, so this list starts empty every time and
     * the size checks count only that test's clicks.
     */
    private final List<Object> clicks = new ArrayList<>();

    private OrderView orderView(boolean hostOnSeat) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderView view = new OrderView(activity);
        view.setHostOnSeat(hostOnSeat);
        view.setListener(new OrderView.OnClickListener() {
            @Override
            public void onClickShow(DispatchOrder.DispatchOrderItem item) {
                clicks.add(item);
            }

            @Override
            public void onClickCreate() {
                clicks.add("create");
            }

            @Override
            public void onClickFinish() {
                clicks.add("finish");
            }
        });
        return view;
    }

    @Test
    public void theHostWithoutAnOrderIsAskedToCreateOne() {
        OrderView view = orderView(true);
        // With the host on seat and no order, the view stays visible and offers creation, so a
        // click goes to onClickCreate rather than onClickShow.
        view.updateOrderInfo(null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("派单", ((TextView) view.findViewById(R.id.tvOrder)).getText().toString());
        view.performClick();
        assertEquals(1, clicks.size());
        assertEquals("create", clicks.get(0));
    }

    @Test
    public void listenersSeeOnlyARunningOrderAndOpenIt() {
        OrderView view = orderView(false);
        view.updateOrderInfo(null);
        assertEquals(View.GONE, view.getVisibility());
        // An empty built item is enough here: the view shows it and hands the same instance to
        // onClickShow, which assertSame checks by identity.
        DispatchOrder.DispatchOrderItem order = DispatchOrder.DispatchOrderItem.newBuilder().build();
        view.updateOrderInfo(order);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        assertEquals(1, clicks.size());
        assertSame(order, clicks.get(0));
    }
}
