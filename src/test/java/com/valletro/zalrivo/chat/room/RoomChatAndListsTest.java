package com.valletro.zalrivo.chat.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.nobility.NobilityInfoActivity;
import com.valletro.zalrivo.chat.room.view.dialog.InputDialog;
import com.valletro.zalrivo.chat.room.view.popview.OwerOnlineListDialogFragment;
import com.valletro.zalrivo.chat.room.view.popview.UserCardDialog;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.widget.dialog.HornTipDialog;
import com.valletro.zalrivo.gift.component.player.HornPlayer;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** In an entered room: a line sent in a room entered from the rooms tab shows in its row within the chat box; a room on the pull strategy shows what another user says; one entered from the rooms tab (pushed) shows each line other users send once, with the sender's level, and each user who enters once as an entry row with the user's level; a name saved on the owner's Room tab shows in the header and the tab, a one-letter one is not saved; a horn sent from the room's input shows its banner, one of a user banned in the room is refused with its word; the horn menu counts the user's horns, an accepted horn empties the input, one with none left shows the horn tip that opens the nobility page; the owner's header icon lists the room's online users, less a user invisible in rooms, a row's avatar opening the user's card and its gift button the gift panel for that user. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatAndListsTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    private static void name(long uid, String nickname) {
        EnteredRoom.send("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(uid).setNickname(nickname)).build());
    }

    private static boolean says(List<RoomMessage> chat, String text) {
        return chat.stream().anyMatch(m -> m.getMessage() != null && text.equals(m.getMessage().content));
    }

    @Test
    public void aRoomOnThePullStrategyShowsWhatAnotherUserSays() throws Exception {
        BackendStandIn.getInstance().reset();
        name(43L, "Mira");
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom room = EnteredRoom.enter(roomId, listed -> listed
                .setPushStrategy(Room.RoomInfo.PushStrategy.newBuilder().setNumber(Constant.RoomPushStrategy.RPS_PULL_VALUE)));
        EnteredRoom.send("zalrivo.room.sendmessage", Room.SendMessageReq.newBuilder().setUid(43L).setRoomId(roomId)
                .setType(Constant.MessageType.TEXT).setContent("hello from Mira").build());

        List<RoomMessage> chat = ((BaseRoomFragment<?>) room.fragment).getChatView().getLists();
        for (int i = 0; i < 100 && !says(chat, "hello from Mira"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull's next round
            EnteredRoom.idle();
        }
        RoomMessage said = chat.stream().filter(m -> m.getMessage() != null && "hello from Mira".equals(m.getMessage().content))
                .findFirst().get();
        assertEquals("Mira", said.getMessage().fromName);
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    public void aRoomEnteredFromTheRoomsTabShowsEachLineOnceInItsRowWithinTheChatBox() throws Exception {
        EnteredRoom room = fromTheRoomsTab();
        long roomId = room.fragment.requireArguments().getLong("roomId");

        // each line other users send (pushed) shows once, under its sender's name and level (the business info's)
        for (long uid = 43L; uid <= 44L; uid++) {
            EnteredRoom.send("zalrivo.room.sendmessage", Room.SendMessageReq.newBuilder().setUid(uid).setRoomId(roomId)
                    .setType(Constant.MessageType.TEXT).setContent("hello from " + uid).build());
        }
        List<RoomMessage> chat = ((BaseRoomFragment<?>) room.fragment).getChatView().getLists();
        LiveResults.waitUntil(() -> says(chat, "hello from 43") && says(chat, "hello from 44"));
        for (String[] line : new String[][] {{"hello from 43", "Mira Lv.1"}, {"hello from 44", "Kai Lv.1"}}) {
            assertEquals(java.util.Collections.singletonList(line[1]), chat.stream().filter(m -> m.getMessage() != null
                    && line[0].equals(m.getMessage().content)).map(m -> m.getMessage().fromName + " Lv." + m.getFromLevel())
                    .collect(java.util.stream.Collectors.toList()));
        }

        room.fragment.getView().findViewById(R.id.speak_something_tv).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.room_et)).setText("hi all");
        input.findViewById(R.id.room_send_btn).performClick();

        // the line's row shows its text, the row within the list and the list filling the chat box
        View box = room.fragment.getView().findViewById(R.id.room_message_layout);
        RecyclerView list = box.findViewById(R.id.room_message_rv);
        for (int i = 0; i < 300 && !(list.getChildCount() > 0 && ((TextView) list.getChildAt(list.getChildCount() - 1)
                .findViewById(R.id.message_from_tv)).getText().toString().endsWith(": hi all")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lays the list out
            Thread.sleep(10);
        }
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(((TextView) row.findViewById(R.id.message_from_tv)).getText().toString().endsWith(": hi all"));
        assertTrue(row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        assertEquals(box.getHeight(), list.getHeight());
    }

    /** The owner's room, with Mira and Kai known to the server: the owner taps it, the rooms tab's first; the room screen it opens. */
    private static EnteredRoom fromTheRoomsTab() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        name(43L, "Mira");
        name(44L, "Kai");
        MainActivity tab = Robolectric.buildActivity(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("index", "room")).setup().get();
        RecyclerView rooms = tab.findViewById(com.valletro.zalrivo.R.id.rvRooms);
        LiveResults.waitUntil(() -> rooms.getChildCount() > 0);
        rooms.getChildAt(0).performClick();
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            EnteredRoom.idle();
            started = shadowOf(tab.getApplication()).getNextStartedActivity();
        }
        return EnteredRoom.open(started);
    }

    @Test
    public void eachUserWhoEntersTheRoomShowsOnceAsAnEntryRow() throws Exception {
        EnteredRoom room = fromTheRoomsTab();
        long roomId = room.fragment.requireArguments().getLong("roomId");

        // Mira's and Kai's phones enter the room; Mira's enters again while she is in it
        for (long uid : new long[] {43L, 44L, 43L}) {
            EnteredRoom.send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(uid).setRoomId(roomId).build());
        }
        List<RoomMessage> chat = ((BaseRoomFragment<?>) room.fragment).getChatView().getLists();
        LiveResults.waitUntil(() -> chat.stream().filter(m -> m.getMsgType() == 6).count() == 2);
        EnteredRoom.idle();
        assertEquals(java.util.Arrays.asList("Mira Lv.1", "Kai Lv.1"), chat.stream().filter(m -> m.getMsgType() == 6)
                .map(m -> m.getContent() + " Lv." + m.getFromLevel()).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aRoomRenamedOnItsRoomTabShowsItsNewName() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom.takeSeatPushesAndForgetLastTap();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom.send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(43L).setRoomId(roomId).build());
        EnteredRoom room = EnteredRoom.enter(roomId);
        TextView header = room.fragment.getView().findViewById(R.id.name_tv);

        // each name saved on the Room tab shows in the header, and the tab's field reads it next time
        String[] names = {"AdaLounge", "BosDen"};
        for (int i = 0; i < names.length; i++) {
            String shown = renameTo(room, names[i]);
            assertTrue(i == 0 || names[i - 1].equals(shown));
            String saved = names[i];
            LiveResults.waitUntil(() -> saved.contentEquals(header.getText()));
        }
        // a one-letter name can't be saved: its tap does nothing, the room keeps its name
        assertEquals("BosDen", renameTo(room, "A"));
        EnteredRoom.idle();
        assertEquals("BosDen", header.getText().toString());
        assertEquals("BosDen", Room.GetRoomRsp.parseFrom(EnteredRoom.send("zalrivo.room.getroom",
                Room.GetRoomReq.newBuilder().setRoomId(roomId).build()).getData()).getRoom().getName());
    }

    /** The owner opens the online list's Room tab, types the name and taps Save; what the tab's field read first. */
    private static String renameTo(EnteredRoom room, String name) throws InterruptedException {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        openOnlineList(room);
        View page = null;
        for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
            page = f instanceof OwerOnlineListDialogFragment && f.getView() != null ? f.getView() : page;
        }
        page.findViewById(R.id.tv_room).performClick();
        EditText field = page.findViewById(R.id.room_name_et);
        String shown = field.getText().toString();
        field.setText(name);
        View save = page.findViewById(R.id.online_save_btn);
        long now = android.os.SystemClock.uptimeMillis();
        save.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        save.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0));
        return shown;
    }

    @Test
    public void aHornSentFromTheRoomShowsItsBanner() throws Exception {
        BackendStandIn.getInstance().reset();
        name(42L, "Bo");
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);

        sendHorn(room, "big news");

        HornPlayer banner = EnteredRoom.find(room.activity.getWindow().getDecorView(), HornPlayer.class);
        for (int i = 0; i < 300 && banner.getVisibility() != View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Bo:", ((TextView) banner.findViewById(R.id.tvUserName)).getText().toString());

        // banned in the room, Bo's next horn is refused, and the room says why
        EnteredRoom.send("zalrivo.room.sendusercommand", Room.SendUserCommandReq.newBuilder().setCmd(Constant.RoomUserCommand.BAN)
                .setUid(43L).setToUid(42L).setRoomId(room.fragment.requireArguments().getLong("roomId")).setDuration(3600).build());
        sendHorn(room, "more news");
        assertToast(room.activity.getString(R.string.forbidden));
    }

    @Test
    public void theHornMenuCountsTheUsersHornsAndAnAcceptedHornLeavesTheInputEmpty() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        room.fragment.getView().findViewById(R.id.speak_emoji_iv).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        TextView all = input.findViewById(R.id.tvHornAll);
        // the data file's horns: two whole-server, three region
        assertEquals(room.activity.getString(R.string.trumpet_all, 2), all.getText().toString());
        assertEquals(room.activity.getString(R.string.trumpet_region, 3), ((TextView) input.findViewById(R.id.tvHornRegion)).getText().toString());
        input.dismiss();

        EditText text = input.findViewById(R.id.room_et);
        for (int left = 1; left >= 0; left--) {
            sendHorn(room, "news " + left);
            int counted = left;
            LiveResults.waitUntil(() -> text.length() == 0 && input.getUserHornInfo().getSuperHorn() == counted);
            room.fragment.getView().findViewById(R.id.speak_emoji_iv).performClick();
            assertEquals(room.activity.getString(R.string.trumpet_all, left), all.getText().toString());
            input.dismiss();
        }

        // none left: the next is refused with the horn tip, whose button opens the nobility page; the text stays
        sendHorn(room, "one more");
        LiveResults.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HornTipDialog);
        HornTipDialog tip = (HornTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("升级贵族，获取更多喇叭！", ((TextView) tip.findViewById(com.valletro.zalrivo.common.R.id.tvContent)).getText().toString());
        tip.findViewById(com.valletro.zalrivo.common.R.id.tv_confirm).performClick();
        assertFalse(tip.isShowing());
        Intent nobility = shadowOf(room.activity).getNextStartedActivity();
        assertEquals(NobilityInfoActivity.class.getName(), nobility.getComponent().getClassName());
        assertEquals(room.fragment.requireArguments().getLong("roomId"), nobility.getLongExtra("roomId", 0L));
        assertEquals("one more", text.getText().toString());
    }

    /** Waits for the room's toast to say the text. */
    private static void assertToast(String text) throws InterruptedException {
        LiveResults.waitUntil(() -> ShadowToast.getLatestToast() != null && text.contentEquals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText()));
        assertEquals(text, ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message))
                .getText().toString());
    }

    /** Sends the text as a whole-server horn from the room's input. */
    private static void sendHorn(EnteredRoom room, String text) {
        room.fragment.getView().findViewById(R.id.speak_emoji_iv).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.room_et)).setText(text);
        input.findViewById(R.id.llAll).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        input.findViewById(R.id.room_send_btn).performClick();
    }

    @Test
    public void theOwnersHeaderIconListsTheRoomsOnlineUsers() throws Exception {
        BackendStandIn.getInstance().reset();
        name(43L, "Mira");
        name(44L, "Kai");
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // Kai has turned "invisible in room" on in his settings: he is left out of the list others see
        EnteredRoom.send("zalrivo.user.updateroominvisible", Account.UpdateRoomInvisibleReq.newBuilder().setUid(44L).setInvisible(true).build());
        for (long uid = 43L; uid <= 44L; uid++) {
            EnteredRoom.send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(uid).setRoomId(roomId).build());
        }
        // Lin is on seat 1
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(45L).setRoomId(roomId).setPositionId(1L).build());
        EnteredRoom room = EnteredRoom.enter(roomId);

        ListView online = openOnlineList(room);
        assertEquals(2, online.getCount());
        assertEquals("Mira", ((com.zalrivo.model.pb.User.UserInfo) online.getItemAtPosition(1)).getNickname());

        // the owner's own row has no gift button
        assertEquals(View.GONE, online.getChildAt(0).findViewById(R.id.invite_btn).getVisibility());
        // Mira's avatar opens her card; her row's button, "Gift", the gift panel with her chosen
        miraRow(online).findViewById(R.id.invite_head_view).performClick();
        UserCardDialog card = null;
        for (int i = 0; i < 300 && (card == null || ((TextView) card.getView().findViewById(R.id.tvUserName)).length() == 0); i++) {
            EnteredRoom.idle();
            for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
                card = f instanceof UserCardDialog && f.getView() != null ? (UserCardDialog) f : card;
            }
        }
        assertEquals("Mira", ((TextView) card.getView().findViewById(R.id.tvUserName)).getText().toString());
        card.dismiss();
        online = openOnlineList(room);
        TextView gift = miraRow(online).findViewById(R.id.invite_btn);
        assertEquals(room.activity.getString(R.string.reward), gift.getText().toString());
        gift.performClick();
        GiftPopWindow panel = ((BaseRoomFragment<?>) room.fragment).giftPopWindow;
        assertTrue(panel.isShowing());
        assertEquals(java.util.Collections.singletonList(43L), panel.usersAdapter.getSelectedUids());
        assertEquals(2, panel.usersAdapter.users.size());
    }

    /** Mira's row, the list's second, shown under the owner's. */
    private static View miraRow(ListView online) {
        View row = online.getChildAt(1);
        assertEquals("Mira", ((TextView) row.findViewById(R.id.invite_name_tv)).getText().toString());
        return row;
    }

    /** The owner taps the header's icon: the online list, once it has loaded. */
    private static ListView openOnlineList(EnteredRoom room) throws InterruptedException {
        RoomInfoLayout header = EnteredRoom.find(room.fragment.getView(), RoomInfoLayout.class);
        ((ViewGroup) header.getChildAt(0)).getChildAt(0).performClick();
        ListView online = null;
        for (int i = 0; i < 300 && (online == null || online.getCount() < 2); i++) {
            EnteredRoom.idle();
            for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
                if (f instanceof OwerOnlineListDialogFragment && f.getView() != null) {
                    online = f.getView().findViewById(R.id.invite_list);
                }
            }
        }
        EnteredRoom.idle();
        return online;
    }
}
