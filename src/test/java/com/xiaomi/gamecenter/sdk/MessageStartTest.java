/*
 * Runs what the splash screen starts for private messages, against the app's shared database and
 * message registry. The first test fills the session table directly, then follows SessionListModel
 * through loading, clearing an unread count and removing a session. It also checks that
 * MessageUser finds a session only for the user who owns it. The second test sets the app's own
 * push callback aside and registers three recording callbacks. It then starts MessageStarter twice
 * and delivers one text push and one packet with another command. Every wait goes through await,
 * which fails the test if its condition never holds.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.mi.mimsgsdk.service.aidl.RetValue;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.push.NotificationPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the splash screen starts for the private messages: the session list of the message tab
 * and the message callbacks that hear the pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStartTest {

    /**
     * Runs up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round. The
     * final assert makes a timeout fail here instead of in a later check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a session from user from to user target with the given unread count and inserts it.
     * It stores the row id the insert returns, which later calls use to find the session.
     */
    private static Session session(SessionDao dao, long from, long target, int unread) {
        User user = new User();
        user.setId(target);
        Session session = SessionKt.createSession(from, user, unread, 0, 0, 0, false);
        session.setSessionId(dao.insert(session));
        return session;
    }

    @Test
    public void sessionListLoadsClearsUnreadAndRemoves() throws InterruptedException {
        SessionDao dao = DatabaseManager.getInstance().getAppDatabase().sessionDao();
        dao.deleteAll(); // conversations other tests left in the shared database
        Session read = session(dao, 7L, 8L, 0);
        Session unread = session(dao, 7L, 9L, 3);
        SessionListModel model = SessionListModelHolder.getInstance();
        model.loadSessionList(false);
        // Loading is done once the list's value exists and holds both sessions.
        await(() -> model.getSessionList().getValue() != null && model.getSessionList().getValue().size() == 2);

        model.clearUnreadCount(unread.getSessionId());
        // Both the stored row and the model's list must show zero unread, so the change has to
        // reach the database and the list alike.
        await(() -> dao.getSessionById(unread.getSessionId()).getUnreadMessageCount() == 0
                && model.getSessionList().getValue().stream().allMatch(s -> s.getUnreadMessageCount() == 0));
        model.removeSession(read);
        await(() -> model.getSessionList().getValue().size() == 1);
        // The one left is the session with user 9, which had the unread messages.
        assertEquals(9L, model.getSessionList().getValue().get(0).getTargetUId());

        // Before a user id is set, no session is found for target 9.
        assertNull(MessageUser.getInstance().getSession(9L));
        MessageUser.Companion.getInstance().setUserId(7L);
        // With user 7 set, target 9 gives the session inserted above. With user 70 it gives none,
        // so a lookup depends on the owning user as well as the target.
        assertEquals(unread.getSessionId(), MessageUser.getInstance().getSession(9L).getSessionId());
        MessageUser.Companion.getInstance().setUserId(70L);
        assertNull(MessageUser.getInstance().getSession(9L));
    }

    /**
     * Records the sender of each message it is offered and answers with its fixed handles flag. It
     * takes only the user message push key.
     */
    private static final class Callback implements MiMsgSdkCallback {
        final List<String> texts = new ArrayList<>();
        final boolean handles;

        Callback(boolean handles) {
            this.handles = handles;
        }

        @Override
        public void onCode(int code) {
        }

        @Override
        public void onSendResponse(int code, RetValue value, MiMessage message) {
        }

        @Override
        public void onResult(RetValue value) {
        }

        @Override
        public boolean acceptsMessage(MiMessage message) {
            texts.add(message.from);
            return handles;
        }

        @Override
        public boolean acceptsKey(String key) {
            return key.equals("opensdk.usermsg.push");
        }
    }

    @Test
    public void pushedMessageGoesToEachCallbackThatTakesItsCommand() throws InterruptedException {
        // The app's start registers its push notices (MipushTask) first: set them aside here.
        await(() -> NotificationPushManager.INSTANCE.getRegistered().get());
        // The app's own callback is removed so that only the three test callbacks hear the push.
        // It is registered again at the end.
        MiMsgRegistry.getInstance().unregister(NotificationPushManager.msgCallback.getValue());
        Callback passes = new Callback(false);
        Callback handles = new Callback(true);
        Callback last = new Callback(true);
        MiMsgRegistry.getInstance().register(passes);
        MiMsgRegistry.getInstance().register(handles);
        MiMsgRegistry.getInstance().register(last);
        MessageStarter.Companion.getInstance().start();
        // Each callback still records the text only once, which shows that a second start adds no
        // second delivery.
        MessageStarter.Companion.getInstance().start();

        // user 5's phone sends 6 a text, which the server pushes to this app, whose IM asked for 6's conversations
        MiMsgDataHelper.getUserConversationInfoPaged(AppContextProvider.getAppId(), 6L, true, 0);
        PersonalChatActivityTest.fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 5L, 6L));
        PacketData other = new PacketData();
        // A packet with a different command and empty data, which none of the callbacks record.
        other.setCommand("zalrivo.room.push");
        other.setData(new byte[0]);
        MilinkServiceLocator.getInstance().onPacketReceived(other);

        // All three record sender "5". The middle callback hears it after the first returned
        // false, and the last hears it after the middle one returned true. So a callback that
        // handles a message does not stop those registered after it.
        assertEquals(List.of("5"), passes.texts);
        assertEquals(List.of("5"), handles.texts);
        assertEquals(List.of("5"), last.texts);
        MiMsgRegistry.getInstance().unregister(passes);
        MiMsgRegistry.getInstance().unregister(handles);
        MiMsgRegistry.getInstance().unregister(last);
        MiMsgRegistry.getInstance().register(NotificationPushManager.msgCallback.getValue());
    }
}
