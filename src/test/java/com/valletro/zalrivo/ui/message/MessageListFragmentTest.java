package com.valletro.zalrivo.ui.message;

import static com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest.fromAnotherPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.mimsgsdk.proto.MiMsgProto;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.SignInStateTest;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Conversation list: once the app starts for a signed-in user, the message tab lists the conversations the server
 * holds for the user, each with the other user's name, the last message (a picture, voice message, GIF or gift by its
 * kind), its time and the unread count; a message that comes while the tab shows adds its conversation, each of several
 * that come at once counted; a chat opened from its row reads the conversation, and once closed, what comes again
 * counts; a conversation is deleted by a long press or several at once; the tab asks who is online again when the app
 * comes back to the front; a sign-out forgets the conversations, so the next user's tab lists only his own.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    /** Undoes InserterDatabase.readMessagesFromIt. */
    private AutoCloseable messagesRead;

    /** The tab a test opened through the app's start. */
    private ActivityController<MainActivity> tab;

    @After
    public void signOut() throws Exception {
        if (tab != null) {
            tab.pause().stop().destroy();
        }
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
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The users whose conversations with uid the server lists. */
    private static List<String> onServer(long uid) {
        return MiMsgDataHelper.INSTANCE.getUserConversationInfoPaged(AppContextProvider.getAppId(), uid, true, 0)
                .getConversationsList().stream().map(MiMsgProto.UserConversationInfo::getPeer).collect(Collectors.toList());
    }

    /** A voice message or GIF at this address, as the other user's app builds it. */
    private static Message sent(MessageType type, String url, long from, long to) {
        return new Message(MessageUtils.getUUIDLong(), -1L, from, to, ServerTimeKt.serverNow(), type, MessageState.SENDING,
                3L, true, null, url, 0);
    }

    @Test
    public void messageTabListsTheServersConversationsAndTheNewOnesWithTheirLastMessages() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        profile(730L, "Ana");
        profile(732L, "Cy");
        profile(733L, "Bo");
        // Ana wrote twice and Bo sent a picture before this user started the app.
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 730L, 731L));
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("still there?", 730L, 731L));
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewImageMessage("http://127.0.0.1/bo.jpg", 733L, 731L));
        tab = StoredConversations.openTab(731L);
        MainActivity activity = tab.get();

        View ana = StoredConversations.row(activity, "Ana", "still there?");
        assertNotNull(ana);
        assertEquals("2", text(ana, R.id.tv_unread));
        // sent seconds ago
        assertEquals(activity.getString(R.string.time_second, 0), text(ana, R.id.tv_time).replaceAll("\\d+", "0"));
        assertNotNull(StoredConversations.row(activity, "Bo", "[图片]"));

        // Cy writes while the tab shows: three texts at once (each counts, the last one shows), a voice message, a GIF,
        // a gift.
        for (String hello : new String[] {"hello", "are you", "there"}) {
            fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage(hello, 732L, 731L));
        }
        View cy = StoredConversations.row(activity, "Cy", "there");
        assertNotNull(cy);
        assertEquals("3", text(cy, R.id.tv_unread));
        fromAnotherPhone(sent(MessageType.AUDIO, "http://127.0.0.1/cy.amr", 732L, 731L));
        assertNotNull(StoredConversations.row(activity, "Cy", "[语音]"));
        fromAnotherPhone(sent(MessageType.GIF_EMOJI, "http://127.0.0.1/cy.gif", 732L, 731L));
        assertNotNull(StoredConversations.row(activity, "Cy", "[动图]"));
        BackendStandIn.creditForTest(732L, 100L);
        fromAnotherPhone("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(732L).setTargetUid(731L)
                .setGiftId(1).setCount(1).build());
        assertNotNull(StoredConversations.row(activity, "Cy", "[礼物]"));
    }

    /** The user's unread count of the conversation with peer on the server (0 when it is off the user's list). */
    private static int unreadOnServer(long uid, long peer) {
        return MiMsgDataHelper.INSTANCE.getUserConversationInfoPaged(AppContextProvider.getAppId(), uid, true, 0).getConversationsList()
                .stream().filter(c -> c.getPeer().equals(String.valueOf(peer))).mapToInt(c -> c.getUnreadCount()).sum();
    }

    /** A chat opened from its row reads the conversation, here and on the server; closed, it counts what comes again. */
    @Test
    public void aChatOpenedFromItsRowIsReadAndClosedCountsAgain() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        profile(730L, "Ana");
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 730L, 731L));
        tab = StoredConversations.openTab(731L);
        StoredConversations.row(tab.get(), "Ana", "hi").performClick();
        ActivityController<PersonalChatActivity> chat = Robolectric.buildActivity(PersonalChatActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup();
        PlacedOrders.waitUntil(() -> rows(tab.get()).anyMatch(s -> s.getTargetUId() == 730L && s.getUnreadMessageCount() == 0));
        PlacedOrders.waitUntil(() -> unreadOnServer(731L, 730L) == 0);

        chat.pause().stop().destroy();
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("bye", 730L, 731L));
        View ana = StoredConversations.row(tab.get(), "Ana", "bye");
        assertNotNull(ana);
        assertEquals("1", text(ana, R.id.tv_unread));
    }

    /** From an empty server, these users (id, name, ...) write "hi" to uid; the tab opened for uid. */
    private MainActivity writtenHiBy(long uid, Object... users) throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        for (int i = 0; i < users.length; i += 2) {
            profile((Long) users[i], (String) users[i + 1]);
            fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", (Long) users[i], uid));
        }
        tab = StoredConversations.openTab(uid);
        return tab.get();
    }

    /** The same, with the first one's row long-pressed. */
    private MainActivity longPressedFirstOf(long uid, Object... users) throws Exception {
        writtenHiBy(uid, users);
        StoredConversations.row(tab.get(), (String) users[1], "hi").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab.get();
    }

    /**
     * A long-pressed conversation deleted leaves the tab and the server's list; a long press on the official account's
     * row offers nothing.
     */
    @Test
    public void aLongPressedConversationDeletedLeavesTheTabAndTheServersList() throws Exception {
        MainActivity activity = longPressedFirstOf(741L, 740L, "Di", 742L, "Ed");
        tap(latestPopup(), R.id.deleteTv);
        tap(latestPopup(), R.id.btnPositive);
        PlacedOrders.waitUntil(() -> onServer(741L).equals(List.of("742")));
        PlacedOrders.waitUntil(() -> rows(activity).noneMatch(s -> s.getTargetUId() == 740L));
        assertNotNull(StoredConversations.row(activity, "Ed", "hi"));

        PopupWindow confirm = latestPopup();
        StoredConversations.row(activity, activity.getString(R.string.official_message_title), null).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(confirm, latestPopup());
    }

    /**
     * Select several: Delete (n) asks and deletes the selected conversations, here and on the server, and with none
     * selected asks nothing; Cancel leaves the select mode.
     */
    @Test
    public void selectSeveralDeletesTheSelectedAndCancelLeaves() throws Exception {
        MainActivity activity = longPressedFirstOf(751L, 750L, "Fay", 752L, "Gus", 753L, "Hal");
        MessageListAdapter adapter = (MessageListAdapter) ((RecyclerView) activity.findViewById(R.id.message_rv)).getAdapter();
        tap(latestPopup(), R.id.batchTv);
        PopupWindow edit = latestPopup();
        tap(edit, R.id.deleteTv);
        assertSame(edit, latestPopup());
        assertTrue(adapter.isStartEdit);

        StoredConversations.row(activity, "Fay", "hi").performClick();
        StoredConversations.row(activity, "Gus", "hi").performClick();
        assertEquals(activity.getString(R.string.app_message_list_edit_delete, 2),
                ((TextView) edit.getContentView().findViewById(R.id.deleteTv)).getText().toString());
        tap(edit, R.id.deleteTv);
        tap(latestPopup(), R.id.btnPositive);
        PlacedOrders.waitUntil(() -> onServer(751L).equals(List.of("753")));
        PlacedOrders.waitUntil(() -> rows(activity).noneMatch(s -> s.getTargetUId() == 750L || s.getTargetUId() == 752L));

        tap(edit, R.id.cancelTv);
        assertFalse(adapter.isStartEdit);
        assertFalse(edit.isShowing());
        assertNotNull(StoredConversations.row(activity, "Hal", "hi"));
    }

    /** Select all and Delete empties the tab: no row stays, and the tab shows its empty tips. */
    @Test
    public void selectAllDeletedLeavesTheEmptyTips() throws Exception {
        MainActivity activity = longPressedFirstOf(771L, 770L, "Ivy");
        tap(latestPopup(), R.id.batchTv);
        PopupWindow edit = latestPopup();
        tap(edit, R.id.selectAllTv);
        tap(edit, R.id.deleteTv);
        tap(latestPopup(), R.id.btnPositive);
        PlacedOrders.waitUntil(() -> onServer(771L).isEmpty());
        PlacedOrders.waitUntil(() -> rows(activity).count() == 0);
        RecyclerView list = activity.findViewById(R.id.message_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(activity.getString(R.string.app_message_list_empty_tips), text(list, R.id.data_null_tip));
    }

    /** A sign-out in the settings forgets the user's conversations: the next user to sign in sees only his own. */
    @Test
    public void aSignOutLeavesTheNextUserOnlyHisOwnConversations() throws Exception {
        MainActivity odile = writtenHiBy(760L, 761L, "Ana", 762L, "Carl");
        profile(760L, "Odile");
        assertNotNull(StoredConversations.row(odile, "Ana", "hi"));
        assertNotNull(StoredConversations.row(odile, "Carl", "hi"));

        SignInStateTest.signOutInSettings(odile);
        // the conversations the tabs read go
        LiveData<List<Session>> kept = MessageComponentProvider.getSessionRepository().getSessionList();
        PlacedOrders.waitUntil(() -> kept.getValue().stream().noneMatch(s -> s.getTargetUId() == 761L || s.getTargetUId() == 762L));
        tab.pause().stop().destroy();
        tab = StoredConversations.openTab(761L);
        assertNotNull(StoredConversations.row(tab.get(), "Odile", "hi"));
        assertTrue(rows(tab.get()).noneMatch(s -> s.getTargetUId() == 761L || s.getTargetUId() == 762L));
    }

    private static Stream<Session> rows(MainActivity activity) {
        return ((MessageListAdapter) ((RecyclerView) activity.findViewById(R.id.message_rv)).getAdapter()).getData().stream();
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
