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

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.im.MessageCentral;
import com.zalrivo.model.pb.Order;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Private chat: the conversation with a user opens (an order from that user accepted elsewhere stays in it), and a typed text is sent to that user and shows in the list, marked sent on the server's answer. */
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

    @Test
    public void theChatOpensAndSendsAText() throws Exception {
        BackendStandIn.getInstance().reset();
        // Another test may have taken the IM center off the SDK's callbacks; the app keeps it on.
        Field callback = MessageCentral.class.getDeclaredField("msgCallback");
        callback.setAccessible(true);
        MiMsgRegistry.getInstance().register((abr) callback.get(MessageCentral.getInstance()));
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        // Bo's profile is on the server; the chat with him is made from it (no session stored yet).
        Thread store = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(811L).setNickname("Bo").build()));
        store.start();
        store.join();
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 811L)).setup().get();
        waitUntil(() -> activity.chatAdapter != null);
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
}
