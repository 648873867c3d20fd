package com.valletro.zalrivo.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.order.data.NewOrder;
import com.valletro.zalrivo.order.ui.neworder.NewOrderView;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** New orders: an order pushed to the signed-in provider pops up in the floating new-order list, one entry per order, until answered; its accept reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    @After
    public void tearDown() {
        NewOrderManager.INSTANCE.clean();
        UserManager.getInstance().setCurrentUser(null);
        AccountManager.getInstance().setCurrentAccount(null);
    }

    private static Order.ServeOrder order(long id, long providerUid) {
        return Order.ServeOrder.newBuilder().setId(id).setProviderUid(providerUid).setUid(7L).setCountDown(60000)
                .setUserInfo(UserInfo.newBuilder().setNickname("buyer"))
                .setUserSkillData(Skill.UserSkillData.newBuilder().setProjectTitle("singing")).build();
    }

    /** The signed-in provider 42, who may be shown the floating new-order list. */
    public static void signIn() {
        User me = new User();
        me.setId(42L);
        UserManager.getInstance().setCurrentUser(me);
        Account account = new Account();
        account.setUserId(42L);
        AccountManager.getInstance().setCurrentAccount(account);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** A new-order push as the IM link hands it to the app: from the buyer to the order's provider. */
    private static void push(Order.ServeOrder order) {
        push(PushMsg.OrderPushMessage.newBuilder().setType(PushMsg.OrderPushType.OPT_NEW).setOrder(order).build(),
                order.getUid(), order.getProviderUid());
    }

    /** An order push as the IM link hands it to the app. */
    public static void push(PushMsg.OrderPushMessage content, long from, long to) {
        CustomBody body = new CustomBody();
        body.content = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.ORDER_PUSH_MESSAGE)
                .setPushData(content.toByteString()).build().toByteArray();
        MiMessage message = new MiMessage();
        message.from = String.valueOf(from);
        message.to = String.valueOf(to);
        message.body = body;
        MessageCentral.getInstance().handleReceivedMessage(message);
    }

    @Test
    public void aNewOrderPushForTheProviderPopsUpOnce() {
        signIn();
        OrderManager.getInstance().init();
        push(order(9L, 42L));
        push(order(9L, 42L));
        push(order(10L, 5L));
        shadowOf(Looper.getMainLooper()).idle();

        java.util.List<NewOrder> shown = NewOrderManager.INSTANCE.getNewOrderView().getAdapter().getData();
        assertEquals(1, shown.size());
        assertEquals(9L, shown.get(0).getServeOrder().getId());
        assertEquals("buyer", shown.get(0).getDescription());
        assertEquals(60, shown.get(0).getAcceptTimeout().getTotal());
    }

    @Test
    public void aPaidOrderStaysUntilTheProviderAnswersIt() {
        signIn();
        OrderManager.getInstance().handleNewOrder(order(9L, 42L));
        OrderManager.getInstance().handleNewOrder(order(11L, 42L));
        shadowOf(Looper.getMainLooper()).idle();
        Order.ServeOrder paid = order(9L, 42L).toBuilder().setState(Order.ServeOrderState.SOS_PAID).build();

        OrderManager.getInstance().handlerOrderStateUpdate(PushMsg.OrderPushMessage.newBuilder().setOrder(paid).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, NewOrderManager.INSTANCE.getNewOrderView().getOrders().size());

        OrderManager.getInstance().handlerOrderStateUpdate(PushMsg.OrderPushMessage.newBuilder().setOrder(paid)
                .setAction(Order.ServeOrderAction.SOA_ACCEPT).build());
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<NewOrder> shown = NewOrderManager.INSTANCE.getNewOrderView().getOrders();
        assertEquals(1, shown.size());
        assertEquals(11L, shown.get(0).getServeOrder().getId());
    }

    /** Accepts the order through the popup's accept button; the toast it leads to, if any. */
    private static String accept(Order.ServeOrder order) throws InterruptedException {
        OrderManager.getInstance().handleNewOrder(order);
        shadowOf(Looper.getMainLooper()).idle();
        NewOrderView view = NewOrderManager.INSTANCE.getNewOrderView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.findViewById(R.id.btnAccept).performClick();
        PlacedOrders.waitUntil(() -> view.getOrders().isEmpty());
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theAlertsAcceptReachesTheServer() throws InterruptedException {
        // A screen of the app is in front: the app's toasts show only then.
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        BackendStandIn.getInstance().reset();
        Order.ServeOrder unpaid = PlacedOrders.place(7L, 42L, 1);
        Order.ServeOrder paid = PlacedOrders.paid(7L, 42L);
        signIn();

        assertEquals(front.get().getString(R.string.order_state_hint_illegel), accept(unpaid));
        assertEquals(Order.ServeOrderState.SOS_NEW, PlacedOrders.stateOf(42L, unpaid.getId()));
        accept(paid);
        assertEquals(Order.ServeOrderState.SOS_ACCEPTED, PlacedOrders.stateOf(42L, paid.getId()));
        // The buyer's page opens, to talk the order over.
        assertEquals(7L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("uid", -1L));
        front.pause().stop().destroy();
    }
}
