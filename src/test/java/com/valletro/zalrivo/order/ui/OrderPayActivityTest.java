package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valletro.zalrivo.order.R;
import com.zalrivo.model.pb.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying an order (as the order list opens it): with no account to sign in to the payment service, the pay screen says so and closes unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Test
    public void payingWithoutAnAccountClosesUnpaid() {
        ActivityController<Activity> opener = Robolectric.buildActivity(Activity.class).setup();
        Activity list = opener.get();
        Order.ServeOrder order = Order.ServeOrder.newBuilder().setId(77L).setUid(42L).setProviderUid(7L).build();
        OrderPayActivity.startOrderPay(list, 42L, order);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), started.getComponent().getClassName());

        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("信息出错",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        opener.pause().stop().destroy();
    }
}
