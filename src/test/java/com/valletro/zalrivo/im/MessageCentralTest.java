package com.valletro.zalrivo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.ui.message.StoredConversations;
import com.xiaomi.gamecenter.sdk.MiMsgManager;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A chat gift another user sends is pushed to this one: stored as a gift message and handed to the gift panel's live data. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentralTest {

    /**
     * Opened by the test body and closed in signOut, so the message reading started for one test
     * ends with it.
     */
    private AutoCloseable messagesRead;

    @After
    public void signOut() throws Exception {
        // Signing out and idling the main looper first lets tasks queued by the sign-out run
        // before the message reader is closed.
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
        messagesRead.close();
    }

    @Test
    public void aGiftSentFromAnotherPhoneReachesTheMessageLiveData() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        StoredConversations.deliverLostPost(MiMsgManager.getInstance().getMessageLiveData());
        // The sender needs a balance for the server to accept the gift send that follows.
        BackendStandIn.creditForTest(801L, 100L);
        PlacedOrders.signIn(701L);
        PersonalChatActivityTest.fromAnotherPhone("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder()
                .setUid(801L).setTargetUid(701L).setGiftId(2).setCount(1).build());

        BooleanSupplier stored = () -> {
            Message latest = MessageCentral.getInstance().getMessageRepository().getLatestMessageByTargetUid(801L);
            return latest != null && latest.getType() == MessageType.GIFT;
        };
        // At most 300 rounds of 10 ms, about three seconds; a timeout is reported by the assertion
        // after the loop.
        for (int i = 0; i < 300 && !stored.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(stored.getAsBoolean());
        // the push is posted once the message is stored
        BooleanSupplier posted = () -> {
            // LiveData postValue hands its value to the main thread, so the looper is idled before
            // getValue is read; without this, a pending post would stay unseen.
            ShadowLooper.idleMainLooper();
            MiMsgManager.PushMessage value = MiMsgManager.getInstance().getMessageLiveData().getValue();
            return value != null && value.getMessageType() == MiMsgManager.MESSAGE_TYPE_PRIVATE_CHAT_GIFT_SEND;
        };
        for (int i = 0; i < 300 && !posted.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(posted.getAsBoolean());
        MiMsgManager.PushMessage push = MiMsgManager.getInstance().getMessageLiveData().getValue();
        // The push payload is parsed as an IMGiftMessage; gift id 2 must come back named "star".
        assertEquals("star", PushMsg.IMGiftMessage.parseFrom(push.getMessage()).getGift().getName());
    }
}
