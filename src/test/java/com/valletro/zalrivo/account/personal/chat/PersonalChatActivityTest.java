package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.im.MessageCentral;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.abr;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Private chat: the conversation with a user opens (an order from that user accepted elsewhere stays in it), and a typed text is sent to that user and shows in the list, marked sent on the server's answer; an order card's agree goes to the order model, and its failure shows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalChatActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Signs in user 700 and opens the chat with Bo (811), whose profile is on the server; no session is stored yet. */
    private static PersonalChatActivity openChatWithBo() throws InterruptedException {
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        Thread store = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(811L).setNickname("Bo").build()));
        store.start();
        store.join();
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 811L)).setup().get();
        waitUntil(() -> activity.chatAdapter != null);
        return activity;
    }

    @Test
    public void theChatOpensAndSendsAText() throws Exception {
        BackendStandIn.getInstance().reset();
        // Another test may have taken the IM center off the SDK's callbacks; the app keeps it on.
        Field callback = MessageCentral.class.getDeclaredField("msgCallback");
        callback.setAccessible(true);
        MiMsgRegistry.getInstance().register((abr) callback.get(MessageCentral.getInstance()));
        PersonalChatActivity activity = openChatWithBo();
        assertEquals(811L, (long) activity.chatController.getSession().getValue().getTargetUId());
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // An order this user placed, accepted from the new-order window, stays in the open chat.
        NewOrderManager.OnNewOrderOptionsListener orders = NewOrderManager.INSTANCE.getNewOrderOptionsListenerForIm();
        assertTrue(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(811L).build()));
        assertFalse(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(812L).build()));

        ((EditText) activity.findViewById(R.id.etInput)).setText("hello Bo");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSend).getVisibility());
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());

        // The sent text shows in the list, and the server's answer marks it sent.
        BooleanSupplier shownAsSent = () -> activity.chatAdapter.getData().stream().anyMatch(m ->
                "hello Bo".equals(m.getText()) && m.getTo() == 811L && m.getState() == MessageState.SEND);
        waitUntil(shownAsSent);
        assertTrue(shownAsSent.getAsBoolean());
    }

    @Test
    public void theOrderCardsAgreeGoesToTheOrderModelAndShowsItsFailure() throws Exception {
        PersonalChatActivity activity = openChatWithBo();
        // Bo, the provider of order 31, asks to start the service: the card offers agree / refuse.
        Message card = new Message();
        card.setType(MessageType.ORDER);
        card.setFrom(811L);
        card.setTo(700L);
        card.setSendDate(new Date());
        card.setExtraData(PushMsg.OrderPushMessage.newBuilder().setAction(Order.ServeOrderAction.SOA_APPLYSTART)
                .setOrder(Order.ServeOrder.newBuilder().setId(31L).setUid(700L).setProviderUid(811L)).build().toByteArray());
        activity.chatAdapter.addData(card);
        RecyclerView list = activity.findViewById(R.id.rvContent);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.btnPositive).performClick();
        // The order model's accept call has no command in the tree, so the card's failure path shows.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertEquals(activity.getString(com.valletro.zalrivo.common.R.string.common_communication_failed),
                toast.getText().toString());
    }
}
