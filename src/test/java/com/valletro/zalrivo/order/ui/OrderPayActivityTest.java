package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.order.R;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.account.GameLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying an order (as the order list opens it): behind the game-center sign-in, diamonds from the wallet pay it and
 * too few are refused; paid in cash it goes to the pay SDK, which leaves it unpaid. With no account to sign in with,
 * the pay screen says so and closes unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /** Pay screens opened, closed after each test: an order's pay screen opens again only once its last one is gone. */
    private final List<ActivityController<OrderPayActivity>> opened = new ArrayList<>();

    @After
    public void signOut() {
        opened.forEach(screen -> screen.pause().stop().destroy());
        PlacedOrders.signOut();
    }

    /** The order's pay screen from the order list, past the game-center sign-in: its pay dialog shown. */
    private OrderPayActivity payScreen(Order.ServeOrder order) throws InterruptedException {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayActivity.startOrderPay(list, order.getUid(), order);
        opened.add(Robolectric.buildActivity(OrderPayActivity.class, shadowOf(list).getNextStartedActivity()).setup());
        OrderPayActivity screen = opened.get(opened.size() - 1).get();
        // The sign-in stays in force (its placeholder app id gets no answer): the test hands on the result it gives.
        new LoginResultObserver(screen).onChanged(DataResult.success(GameLogin.BsdSdkGetOpenIdRsp.newBuilder().setRetCode(200).build()));
        PlacedOrders.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(OrderPayDialogFragment.class.getName()) != null
                && screen.getSupportFragmentManager().findFragmentByTag(OrderPayDialogFragment.class.getName()).getView() != null);
        return screen;
    }

    /** The text of the app's toast last shown. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private static void pay(OrderPayActivity screen, int channel) {
        OrderPayDialogFragment dialog = (OrderPayDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(OrderPayDialogFragment.class.getName());
        dialog.requireView().findViewById(channel).performClick();
        dialog.requireView().findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void diamondsPayTheOrderAndTooFewAreRefused() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        Order.ServeOrder order = PlacedOrders.place(42L, 7L, 2);
        BackendStandIn.creditForTest(42L, order.getPayFee() + 500);
        OrderPayActivity screen = payScreen(order);
        pay(screen, R.id.layoutCoins);
        PlacedOrders.waitUntil(screen::isFinishing);
        assertEquals(Order.ServeOrderState.SOS_PAID, PlacedOrders.stateOf(42L, order.getId()));
        assertEquals(500L, UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());

        Order.ServeOrder second = PlacedOrders.place(42L, 7L, 2);
        OrderPayActivity again = payScreen(second);
        pay(again, R.id.layoutCoins);
        PlacedOrders.waitUntil(again::isFinishing);
        assertEquals(again.getString(com.valletro.zalrivo.common.R.string.balance_not_enough), toast());
        assertEquals(Order.ServeOrderState.SOS_NEW, PlacedOrders.stateOf(42L, second.getId()));
        assertEquals(500L, UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());
    }

    @Test
    public void paidInCashTheOrderStaysUnpaid() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        Order.ServeOrder order = PlacedOrders.place(42L, 7L, 1);
        OrderPayActivity screen = payScreen(order);
        pay(screen, R.id.layoutWechat);
        PlacedOrders.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.xiaomi.mipay.ui.PayActivity.class.getName(), sdk.getComponent().getClassName());
        Bundle purchase = sdk.getBundleExtra("_bundle");
        assertEquals(String.valueOf(order.getPayFee()), ((com.xiaomi.mipay.core.purchase.FeeCodePurchase) purchase.getSerializable("_purchase")).getFeeValue());

        // WeChat is not on this machine: the SDK answers so, and the page says it and closes unpaid.
        Robolectric.buildActivity(com.xiaomi.mipay.ui.PayActivity.class, sdk).setup();
        PlacedOrders.waitUntil(() -> ShadowToast.getLatestToast() != null && "未安装微信客户端".equals(toast()));
        assertTrue(screen.isFinishing());
        assertEquals(Order.ServeOrderState.SOS_NEW, PlacedOrders.stateOf(42L, order.getId()));
    }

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
