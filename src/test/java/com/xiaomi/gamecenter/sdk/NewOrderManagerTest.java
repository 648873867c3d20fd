/*
 * Signs user 42 in and opens MainActivity with the overlay permission on. It waits for the
 * new-order popup to show a freshly paid order, then dispatches a kick push. It checks that
 * NewOrderManager drops the popup and that the popup is detached from the window. The teardown
 * undoes the sign-in, the overlay setting and the popup.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.order.ui.neworder.NewOrderView;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The new-order popup: a kicked session takes it down from the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderManagerTest {

    /**
     * Clears the popup before signing out, then idles the main looper so work posted by these
     * calls runs inside this test.
     */
    @After
    public void signOut() {
        NewOrderManager.INSTANCE.clean();
        PlacedOrders.signOut();
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKickedSessionTakesThePopupDown() throws Exception {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        // The overlay permission is granted before MainActivity starts, and the popup is expected
        // to appear with it on.
        ShadowSettings.setCanDrawOverlays(true);
        PlacedOrders.freshProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Keeps the id of the order paid to user 42 so the wait below can find it among the
        // popup's orders.
        long paid = PlacedOrders.paid(7L, 42L).getId();
        // the popup with this order: orders paid to the user before may still be arriving
        PlacedOrders.waitUntil(() -> NewOrderManager.INSTANCE.getNewOrderView() != null
                && NewOrderManager.INSTANCE.getNewOrderView().isAttachedToWindow()
                && NewOrderManager.INSTANCE.getNewOrderView().getOrders().stream().anyMatch(o -> o.getServeOrder().getId() == paid));
        NewOrderView popup = NewOrderManager.INSTANCE.getNewOrderView();

        PacketData kick = new PacketData();
        kick.setCommand("milink.kick");
        // The kick arrives as a packet with command "milink.kick" through the PushDispatcher
        // singleton. Idling the main looper lets the removal posted there run before the asserts.
        PushDispatcher.getInstance().dispatch(kick);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NewOrderManager.INSTANCE.getNewOrderView());
        // The popup captured before the kick must also be off the window, not just forgotten by
        // the manager.
        assertFalse(popup.isAttachedToWindow());
    }
}
