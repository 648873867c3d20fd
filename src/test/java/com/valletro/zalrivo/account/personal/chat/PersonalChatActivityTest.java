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
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Private chat: the conversation with a user opens (an order from that user accepted elsewhere stays in it), and a typed text is sent to that user (the server keeps it). */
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
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        User bo = new User();
        bo.setId(801L);
        bo.setNickname("Bo");
        Thread store = new Thread(() -> MessageComponentProvider.getSessionRepository()
                .insertSession(new Session(700L, 801L, 0, bo, null, false)));
        store.start();
        store.join();
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 801L)).setup().get();
        waitUntil(() -> activity.chatAdapter != null);
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // An order this user placed, accepted from the new-order window, stays in the open chat.
        NewOrderManager.OnNewOrderOptionsListener orders = NewOrderManager.INSTANCE.getNewOrderOptionsListenerForIm();
        assertTrue(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(801L).build()));
        assertFalse(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(802L).build()));

        ((EditText) activity.findViewById(R.id.etInput)).setText("hello Bo");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSend).getVisibility());
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());

        List<MiMsgProto.Message> kept = new ArrayList<>();
        waitUntil(() -> {
            List<MiMsgProto.Message> pulled = MiMsgDataHelper.pullOldMessage(AppContextProvider.getAppId(), 700L, 801L, 0L, 10);
            kept.clear();
            kept.addAll(pulled == null ? Collections.emptyList() : pulled);
            return !kept.isEmpty();
        });
        assertEquals(1, kept.size());
        Message sent = MessageUtils.INSTANCE.fromProtoMessage(kept.get(0), true);
        assertEquals("hello Bo", sent.getText());
        assertEquals(700L, sent.getFrom());
        assertEquals(801L, sent.getTo());
    }
}
