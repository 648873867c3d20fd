package com.valletro.zalrivo.ui.message;

import static com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest.fromAnotherPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.SplashActivityTest;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Conversation list: once the app starts for a signed-in user, the message tab lists the conversations the server
 * holds for the user, each with the other user's name, the last message, its time and the unread count; a message
 * that comes while the tab shows adds its conversation, each of several that come at once counted; a chat opened from
 * its row reads the conversation, and once closed, what comes again counts; the tab asks who is online again when the
 * app comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    /** Undoes InserterDatabase.readMessagesFromIt. */
    private AutoCloseable messagesRead;

    @After
    public void signOut() throws Exception {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        if (messagesRead != null) {
            messagesRead.close();
        }
    }

    private static void profile(long uid, String nickname) throws InterruptedException {
        Thread store = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(uid).setNickname(nickname).build()));
        store.start();
        store.join();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The tab's row of the conversation with this user, once it shows this last message. */
    private static View row(MainActivity activity, String nickname, String lastMessage) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.message_rv);
            for (int child = 0; list != null && child < list.getChildCount(); child++) {
                View row = list.getChildAt(child);
                if (nickname.equals(text(row, R.id.tv_nickname)) && lastMessage.equals(text(row, R.id.tv_last_message))) {
                    return row;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void messageTabListsTheServersConversationsAndTheNewOne() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        StoredConversations.deliverLostPost(MessageComponentProvider.getSessionRepository().getSessionList());
        profile(730L, "Ana");
        profile(732L, "Cy");
        // Ana wrote twice before this user started the app.
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 730L, 731L));
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("still there?", 730L, 731L));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                SplashActivityTest.launchSignedIn(731L, true)).setup().get();
        ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();

        View ana = row(activity, "Ana", "still there?");
        assertNotNull(ana);
        assertEquals("2", text(ana, R.id.tv_unread));
        // sent seconds ago
        assertEquals(activity.getString(R.string.time_second, 0), text(ana, R.id.tv_time).replaceAll("\\d+", "0"));

        // Cy writes three texts at once while the tab shows: each counts, the last one shows.
        for (String hello : new String[] {"hello", "are you", "there"}) {
            fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage(hello, 732L, 731L));
        }
        View cy = row(activity, "Cy", "there");
        assertNotNull(cy);
        assertEquals("3", text(cy, R.id.tv_unread));
    }

    /** The user's unread count of the conversation with peer on the server (0 when it is off the user's list). */
    private static int unreadOnServer(long uid, long peer) {
        return MiMsgDataHelper.getUserConversationInfoPaged(AppContextProvider.getAppId(), uid, true, 0).getConversationsList()
                .stream().filter(c -> c.getPeer().equals(String.valueOf(peer))).mapToInt(c -> c.getUnreadCount()).sum();
    }

    /** A chat opened from its row reads the conversation, here and on the server; closed, it counts what comes again. */
    @Test
    public void aChatOpenedFromItsRowIsReadAndClosedCountsAgain() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        StoredConversations.deliverLostPost(MessageComponentProvider.getSessionRepository().getSessionList());
        profile(730L, "Ana");
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 730L, 731L));
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                SplashActivityTest.launchSignedIn(731L, true)).setup();
        ((ViewGroup) tab.get().findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        row(tab.get(), "Ana", "hi").performClick();
        ActivityController<PersonalChatActivity> chat = Robolectric.buildActivity(PersonalChatActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup();
        MessageListAdapter rows = (MessageListAdapter) ((RecyclerView) tab.get().findViewById(R.id.message_rv)).getAdapter();
        PlacedOrders.waitUntil(() -> rows.getData().stream().anyMatch(s -> s.getTargetUId() == 730L && s.getUnreadMessageCount() == 0));
        PlacedOrders.waitUntil(() -> unreadOnServer(731L, 730L) == 0);

        chat.pause().stop().destroy();
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("bye", 730L, 731L));
        View ana = row(tab.get(), "Ana", "bye");
        assertNotNull(ana);
        assertEquals("1", text(ana, R.id.tv_unread));
        tab.pause().stop().destroy();
    }

    /** The tab asks who is online again when the app comes back to the front, 30 s or more after its last asking. */
    @Test
    public void comingBackToTheFrontAsksWhoIsOnline() throws Exception {
        BackendStandIn.getInstance().reset();
        StoredConversations.signIn(700L);
        StoredConversations.deliverLostPost(MessageComponentProvider.getSessionRepository().getSessionList());
        User bo = new User();
        bo.setId(802L);
        StoredConversations.store(new Session(700L, 802L, 0, bo, null, false));
        PlacedOrders.freshProcess();
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "message")).setup();
        MessageListAdapter rows = (MessageListAdapter) ((RecyclerView) tab.get().findViewById(R.id.message_rv)).getAdapter();
        PlacedOrders.waitUntil(() -> rows.getData().stream().anyMatch(s -> s.getTargetUId() == 802L));

        // Bo comes online while the app is in the background, for longer than the 30 s between askings.
        tab.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(LiveResults.await(new MessageViewModel().changeUserStatus(802L, 1)).success);
        tab.start().resume();
        PlacedOrders.waitUntil(() -> rows.getData().stream().anyMatch(s -> s.getTargetUId() == 802L && s.getTargetUser().isOnline()));
    }
}
