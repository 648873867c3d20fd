package com.valletro.zalrivo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.mi.mimsgsdk.MsgSdkManager;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.db.AppDatabase;
import com.valletro.zalrivo.common.data.db.dao.DraftDao;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.repository.MessageRepositoryImpl;
import com.valletro.zalrivo.im.repository.SessionRepositoryImpl;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.xiaomi.gamecenter.sdk.MessageRepository;
import com.xiaomi.gamecenter.sdk.MiMsgManager;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.SessionRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.abr;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Conversation list sync: a message another user sent shows as an unread conversation with its text. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentralTest {
    // users of their own: the inserter's database may hold other tests' messages

    private MessageCentral central;

    /** This test's own central takes its callback off again; the shared central's stays, as in the app. */
    @After
    public void signOut() throws Exception {
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
        Field callback = MessageCentral.class.getDeclaredField("msgCallback");
        callback.setAccessible(true);
        if (central != null) {
            MiMsgRegistry.getInstance().unregister((abr) callback.get(central));
        }
    }

    /** A central over the database the message inserter stores into (the shared central keeps its first one). */
    private static MessageCentral central() throws Exception {
        AppDatabase db = InserterDatabase.get();
        MessageRepositoryImpl messages = new MessageRepositoryImpl(db.messageDao());
        Constructor<MessageCentral> constructor = MessageCentral.class.getDeclaredConstructor(
                MessageRepository.class, SessionRepository.class, DraftDao.class);
        constructor.setAccessible(true);
        return constructor.newInstance(messages, new SessionRepositoryImpl(messages, db.sessionDao(), db.draftDao()),
                db.draftDao());
    }

    @Test
    public void aReceivedMessageSyncsAsAnUnreadConversation() throws Exception {
        BackendStandIn.getInstance().reset();
        UserRemoteKt.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(800L).setNickname("Bo").build());
        TextBody body = new TextBody();
        body.setText("hi");
        MiMessage message = new MiMessage();
        message.from = "800";
        message.to = "700";
        message.bodyType = 1;
        message.body = body;
        assertTrue(MsgSdkManager.getInstance().sendMessage(message, 3000));
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);

        central = central();
        central.fetchAllSessions();

        Session session = central.getSessionRepository().getSession(800L);
        assertNotNull(session);
        assertEquals(1, session.getUnreadMessageCount());
        assertEquals("Bo", session.getTargetUser().getNickname());
        assertEquals("hi", central.getMessageRepository().getLatestMessageByTargetUid(800L).getText());
    }

    /** A chat gift push that arrives is stored as a gift message and handed to the gift panel's live data. */
    @Test
    public void aReceivedGiftPushReachesTheMessageLiveData() throws Exception {
        User me = new User();
        me.setId(701L);
        UserManager.getInstance().setCurrentUser(me);
        CustomBody body = new CustomBody();
        body.content = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.IM_SEND_GIFT)
                .setPushData(ByteString.copyFromUtf8("gift")).build().toByteArray();
        MiMessage message = new MiMessage();
        message.from = "801";
        message.to = "701";
        message.body = body;

        central = central();
        central.handleReceivedMessage(message);
        ShadowLooper.idleMainLooper();

        MiMsgManager.PushMessage push = MiMsgManager.getInstance().getMessageLiveData().getValue();
        assertEquals(MiMsgManager.MESSAGE_TYPE_PRIVATE_CHAT_GIFT_SEND, push.getMessageType());
        assertEquals("gift", push.getMessage().toStringUtf8());
        assertEquals(MessageType.GIFT, central.getMessageRepository().getLatestMessageByTargetUid(801L).getType());
    }
}
