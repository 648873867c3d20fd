package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.StatefulLayout;
import com.valletro.zalrivo.common.widget.ToolBar;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.order.R;
import com.xiaomi.gamecenter.sdk.OrderRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Order.ServeOrderState;
import com.zalrivo.model.pb.OrderComment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Order details (opened as the chat's order card opens it), each page moving on as the other side acts: the provider
 * accepts a paid order and asks to start it, the buyer agrees, finishes it and comments it; the provider refuses a paid order, or agrees to the refund the buyer asks
 * for, and the diamonds go back; a paid order no provider accepted is refunded at once; each state's time counts down,
 * and an order whose time ran out has moved on (a refund no provider answered is refunded); an order that cannot be read shows the error view with a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /** The details pages a test opened: closed after it, so that none hears a later test's order pushes. */
    private static final List<ActivityController<OrderDetailsActivity>> opened = new ArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("zalrivo.server.data");
        opened.forEach(page -> page.pause().stop().destroy());
        opened.clear();
        PlacedOrders.signOut();
    }

    /** The order's details page for the signed-in user, once it shows the order. */
    private static ActivityController<OrderDetailsActivity> details(long uid, Order.ServeOrder order) throws InterruptedException {
        PlacedOrders.signIn(uid);
        Router.openOrder(order.getId());
        ActivityController<OrderDetailsActivity> page = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        opened.add(page);
        PlacedOrders.waitUntil(() -> "singing".contentEquals(((TextView) page.get().findViewById(R.id.tv_order_skill_title)).getText()));
        return page;
    }

    private static void tapAndConfirm(OrderDetailsActivity page, int button) throws InterruptedException {
        PlacedOrders.waitUntil(() -> page.findViewById(button).isShown());
        page.findViewById(button).performClick();
        PopupWindow confirm = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        confirm.getContentView().findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();
    }

    @Test
    public void aPaidOrderIsAcceptedStartedFinishedAndCommented() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        Order.ServeOrder order = PlacedOrders.paid(42L, 7L);
        // The buyer's page counts down the time the provider has left to accept, and moves on as the provider accepts
        // (from the new-order window).
        OrderStateView buyerState = details(42L, order).get().findViewById(R.id.orderStateView);
        int left = PlacedOrders.secondsShown(buyerState.getUserHintTv().getText());
        assertTrue(left > 0 && left <= 600);
        OrderRepository.INSTANCE.acceptServe(7L, order.getId());
        PlacedOrders.waitUntil(() -> buyerState.getCurrentState() == ServeOrderState.SOS_ACCEPTED);

        ActivityController<OrderDetailsActivity> provider = details(7L, order);
        tapAndConfirm(provider.get(), R.id.serve_serve_now_tv);
        PlacedOrders.waitUntil(() -> PlacedOrders.stateOf(7L, order.getId()) == ServeOrderState.SOS_APPLYING);
        // The buyer agrees to start, as the chat's order card does: the provider's page shows the serving.
        OrderRepository.INSTANCE.processOrder(42L, order.getId(), Order.ServeOrderAction.SOA_AGREESTART, null);
        PlacedOrders.waitUntil(() -> provider.get().findViewById(R.id.serve_hint_text_tv).isShown());

        // Finished on the buyer's page, the order moves on with its push and asks for the buyer's comment.
        ActivityController<OrderDetailsActivity> buyer = details(42L, order);
        tapAndConfirm(buyer.get(), R.id.user_finish_tv);
        PlacedOrders.waitUntil(() -> comment(buyer.get()) != null && comment(buyer.get()).getView() != null);
        View dialog = comment(buyer.get()).requireView();
        ((RatingBar) dialog.findViewById(R.id.order_comment_grade_rb)).setRating(4f);
        ((EditText) dialog.findViewById(R.id.order_comment_et)).setText("sang well");
        dialog.findViewById(R.id.order_comment_submit_tv).performClick();
        PlacedOrders.waitUntil(() -> dialog.findViewById(R.id.order_commented_card).isShown());
        OrderComment.CommentItem kept = OrderRepository.INSTANCE.getServeOrder(42L, order.getId()).getServeOrder().getComment();
        assertEquals(4, kept.getGrade());
        assertEquals("sang well", kept.getContent());
    }

    private static OrderCommentDialogFragment comment(OrderDetailsActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCommentDialogFragment) {
                return (OrderCommentDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aRefusedOrderAndAnAgreedRefundGiveTheDiamondsBack() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        Order.ServeOrder refused = PlacedOrders.paid(42L, 7L);
        tapAndConfirm(details(7L, refused).get(), R.id.serve_refuse_tv);
        PlacedOrders.waitUntil(() -> PlacedOrders.stateOf(7L, refused.getId()) == ServeOrderState.SOS_REFUNDED);
        assertEquals(refused.getPayFee(), UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());

        // An order the provider accepted: the buyer's refund waits for the provider's answer.
        Order.ServeOrder refunded = PlacedOrders.paid(42L, 7L);
        OrderRepository.INSTANCE.acceptServe(7L, refunded.getId());
        commit(refundPage(details(42L, refunded).get()));
        assertEquals(ServeOrderState.SOS_REFUNDING, PlacedOrders.stateOf(42L, refunded.getId()));

        OrderDetailsActivity provider = details(7L, refunded).get();
        View agreeRefund = provider.findViewById(R.id.user_refund_for_provider_card).findViewById(R.id.refund_card_agree_tv);
        PlacedOrders.waitUntil(agreeRefund::isShown);
        agreeRefund.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : provider.getSupportFragmentManager().getFragments()) {
            View agree = f.getView() == null ? null : f.getView().findViewById(com.valletro.zalrivo.common.R.id.btnPositive);
            if (agree != null) {
                agree.performClick();
            }
        }
        PlacedOrders.waitUntil(() -> PlacedOrders.stateOf(7L, refunded.getId()) == ServeOrderState.SOS_REFUNDED);
        assertEquals(refused.getPayFee() + refunded.getPayFee(), UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());
    }

    /** The refund page the buyer's page opens from its toolbar's "Refund". */
    private static RefundActivity refundPage(OrderDetailsActivity buyer) {
        ((ToolBar) buyer.findViewById(R.id.toolbar)).getmRight().performClick();
        return Robolectric.buildActivity(RefundActivity.class, shadowOf(buyer).getNextStartedActivity()).setup().get();
    }

    /** Picks the first reason the refund page offers and commits the refund, until the page closes. */
    private static void commit(RefundActivity refund) throws InterruptedException {
        refund.findViewById(R.id.tv_refund_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RefundReasonDialogFragment reasons = (RefundReasonDialogFragment) refund.getSupportFragmentManager()
                .findFragmentByTag(RefundReasonDialogFragment.class.getName());
        reasons.requireView().findViewById(R.id.tv_refund_reason_confirm).performClick();
        refund.findViewById(R.id.tv_commit).performClick();
        PlacedOrders.waitUntil(refund::isFinishing);
    }

    @Test
    public void aPaidOrderNoProviderAcceptedIsRefundedAtOnce() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        Order.ServeOrder kept = PlacedOrders.paid(42L, 7L);
        Order.ServeOrder taken = PlacedOrders.paid(42L, 7L);
        OrderDetailsActivity provider = details(7L, taken).get();
        RefundActivity refund = refundPage(details(42L, taken).get());
        // Committed without a reason, the refund asks for one and sends nothing.
        refund.findViewById(R.id.tv_commit).performClick();
        String askReason = refund.getString(R.string.order_refund_reason);
        PlacedOrders.waitUntil(() -> ShadowToast.getLatestToast() != null && askReason.contentEquals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText()));
        assertEquals(ServeOrderState.SOS_PAID, PlacedOrders.stateOf(42L, taken.getId()));

        commit(refund);
        assertEquals(ServeOrderState.SOS_REFUNDED, PlacedOrders.stateOf(42L, taken.getId()));
        assertEquals(ServeOrderState.SOS_PAID, PlacedOrders.stateOf(42L, kept.getId()));
        assertEquals(taken.getPayFee(), UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());
        // The provider is told: its page shows the order refunded.
        TextView title = provider.findViewById(R.id.order_tips_state_title_tv);
        PlacedOrders.waitUntil(() -> title.isShown() && provider.getString(R.string.order_state_refunded).contentEquals(title.getText()));
    }

    @Test
    public void eachStatesTimeCountsDownAndTheOrderMovesOnWhenItRunsOut() throws InterruptedException, IOException {
        BackendStandIn.getInstance().reset();
        Order.ServeOrder unpaid = PlacedOrders.place(42L, 7L, 1);
        Order.ServeOrder paid = PlacedOrders.paid(42L, 7L);
        Order.ServeOrder serving = PlacedOrders.serving(42L, 7L);
        // Each page counts down the time its state leaves, from the server's windows: fifteen minutes for the buyer to
        // pay, a day until the provider's serving finishes by itself.
        ActivityController<OrderDetailsActivity> buyer = details(42L, unpaid);
        OrderStateView buyerState = buyer.get().findViewById(R.id.orderStateView);
        int toPay = PlacedOrders.secondsShown(buyerState.getUserHintTv().getText());
        assertTrue(toPay > 840 && toPay <= 900);
        OrderDetailsActivity provider = details(7L, serving).get();
        String toFinish = ((TextView) provider.findViewById(R.id.serve_hint_text_tv)).getText().toString();
        assertTrue(toFinish, toFinish.contains(provider.getString(R.string.order_hour_minute, 23, 59))
                || toFinish.contains(provider.getString(R.string.order_hour_minute, 24, 0)));
        // A refund the buyer asks of an accepted order: the provider has a day to answer it.
        Order.ServeOrder refunding = PlacedOrders.paid(42L, 7L);
        OrderRepository.INSTANCE.acceptServe(7L, refunding.getId());
        commit(refundPage(details(42L, refunding).get()));
        ActivityController<OrderDetailsActivity> refundBuyer = details(42L, refunding);
        assertTrue(OrderRepository.INSTANCE.getServeOrder(42L, refunding.getId()).getServeOrder().getCountDown() > 0L);
        TextView refundWhy = refundBuyer.get().findViewById(R.id.order_tips_state_desc_tv);
        PlacedOrders.waitUntil(() -> refundWhy.isShown() && (refundBuyer.get().getString(R.string.order_state_refund_waiting_provider_hint,
                23, 59).contentEquals(refundWhy.getText()) || refundBuyer.get().getString(
                R.string.order_state_refund_waiting_provider_hint, 24, 0).contentEquals(refundWhy.getText())));
        OrderDetailsActivity lateProvider = details(7L, paid).get();

        // The time runs out: the server's windows pointed at none left.
        File windows = folder.newFile("server-data.txt");
        try (InputStream shipped = BackendStandIn.class.getResourceAsStream("server-data.txt")) {
            Files.write(windows.toPath(), new String(shipped.readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("countDown: \\d+", "countDown: 0").getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("zalrivo.server.data", windows.getPath());
        // The provider's accept comes too late: the paid order was refused for the time and its diamonds went back.
        lateProvider.findViewById(R.id.serve_accept_tv).performClick();
        TextView refusedWhy = lateProvider.findViewById(R.id.order_tips_state_desc_tv);
        PlacedOrders.waitUntil(() -> refusedWhy.isShown()
                && lateProvider.getString(R.string.order_refused_reason_timeout).contentEquals(refusedWhy.getText()));
        // The refund no provider answered was refunded too.
        assertEquals(paid.getPayFee() + refunding.getPayFee(), UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet().getDiamondBalance());
        // The serving order finished by itself, with its income to the provider.
        PlacedOrders.waitUntil(provider.findViewById(R.id.serve_balance_tv)::isShown);
        assertEquals(serving.getIncome(), UserRemoteKt.INSTANCE.getUserWallet(7L).getWallet().getWithdrawableGoldBalance());
        // Back on the buyer's page, the unpaid order reads cancelled for the time.
        PlacedOrders.signIn(42L);
        buyer.pause().resume();
        TextView cancelledWhy = buyer.get().findViewById(R.id.order_tips_state_desc_tv);
        PlacedOrders.waitUntil(() -> cancelledWhy.isShown()
                && buyer.get().getString(R.string.order_cancel_reason_timeout).contentEquals(cancelledWhy.getText()));
        refundBuyer.pause().resume();
        TextView refunded = refundBuyer.get().findViewById(R.id.order_tips_state_title_tv);
        PlacedOrders.waitUntil(() -> refundBuyer.get().getString(R.string.order_state_refunded).contentEquals(refunded.getText()));
    }

    @Test
    public void anOrderThatCannotBeReadShowsTheErrorView() throws InterruptedException {
        PlacedOrders.signIn(42L);
        Router.openOrder(9L);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        opened.add(Robolectric.buildActivity(OrderDetailsActivity.class, started).setup());
        OrderDetailsActivity activity = opened.get(0).get();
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
