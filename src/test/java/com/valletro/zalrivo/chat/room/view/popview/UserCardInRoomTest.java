/*
 * Drives the user card dialog in a room entered through EnteredRoom, with BackendStandIn answering
 * the requests. enterWithMiraSeated resets BackendStandIn, creates user 42's room, names and seats
 * users 43 and 44, and only then enters the room. openCard taps a seat until a card with a
 * filled-in name is showing. Each test clicks one of the card's buttons and then checks the result
 * by sending requests through EnteredRoom.send and parsing the replies. Replies arrive
 * asynchronously, so results are polled in bounded loops. The static roomId links the helpers, so
 * seatOneOnceMiraLeft and hostsOnce only work after enterWithMiraSeated.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.dialog.InputDialog;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.order.PlacedOrders;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** In a room entered through the router, a tap on a seated user opens the user's card with her name and level: follow, chat, profile, gift, @ in the room chat, a provider's order, the owner's host setting and its undoing, and the host's mute, expel and kick. */
@RunWith(RobolectricTestRunner.class)
public class UserCardInRoomTest {

    /**
     * Closes the room entered last, so the next test's enter starts without a room left open.
     */
    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /** Taps the seat until the card has shown the seated user. */
    private static View openCard(EnteredRoom room, View seat) throws InterruptedException {
        // Runs at most 300 rounds. Each round idles, then scans the room fragment's child
        // fragments and keeps the last UserCardDialog that has a view. It throws AssertionError if
        // no card with a name appears.
        for (int i = 0; i < 300; i++) {
            EnteredRoom.idle();
            UserCardDialog card = null;
            for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
                card = f instanceof UserCardDialog && f.getView() != null ? (UserCardDialog) f : card;
            }
            // With no card yet, the test waits 600 ms of looper time, past the seat's 500 ms tap
            // guard, and taps again. With a card whose name is still empty, it only idles until
            // the user info arrives.
            if (card == null) {
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a seat drops taps within 500 ms
                seat.performClick();
            } else if (((TextView) card.getView().findViewById(R.id.tvUserName)).getText().length() > 0) {
                return card.getView();
            }
        }
        throw new AssertionError("no card");
    }

    /** The card's name and level, as it reads them. */
    private static String nameAndLevel(View card) {
        // Joins the two texts with one space, for example "Mira" and "Lv.1" become "Mira Lv.1".
        return ((TextView) card.findViewById(R.id.tvUserName)).getText() + " " + ((TextView) card.findViewById(R.id.tvRank)).getText();
    }

    /**
     * Set by enterWithMiraSeated and read by the helpers that ask BackendStandIn about seats and
     * hosts.
     */
    private static long roomId;

    /** An eight-mic room of user 42 with Mira (43) on seat 1 and Kai (44) on seat 2. */
    private static EnteredRoom enterWithMiraSeated() throws Exception {
        // Clears users, seats, follows and hosts left over from an earlier test before the room is
        // created.
        BackendStandIn.getInstance().reset();
        roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // The position is uid minus 42, so 43 (Mira) takes seat 1 and 44 (Kai) takes seat 2.
        for (long uid = 43L; uid <= 44L; uid++) {
            EnteredRoom.send("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                    .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(uid).setNickname(uid == 43L ? "Mira" : "Kai")).build());
            EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(uid).setRoomId(roomId).setPositionId(uid - 42L).build());
        }
        // Entering after the seating means the room loads with both seats already filled.
        return EnteredRoom.enter(roomId);
    }

    /** Seat 1 of the room as the stand-in keeps it, once Mira no longer holds it. */
    private static Seat.SeatStatus seatOneOnceMiraLeft() throws Exception {
        // The request is built once and re-sent on every poll.
        Seat.GetSeatStatusReq seats = Seat.GetSeatStatusReq.newBuilder().setRoomId(roomId).build();
        Seat.SeatStatus first = null;
        // Polls up to 300 times while there is no reply yet or the first status entry still holds
        // uid 43. If 43 never leaves, it returns that last status and lets the caller's assert
        // fail.
        for (int i = 0; i < 300 && (first == null || first.getUid() == 43L); i++) {
            EnteredRoom.idle();
            first = Seat.GetSeatStatusRsp.parseFrom(EnteredRoom.send("zalrivo.seat.getseatstatus", seats).getData()).getStatus(0);
        }
        return first;
    }

    @Test
    public void theCardsAtMentionsTheUserInTheRoomChat() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        // findSeatLayout(1L) is Mira's seat view.
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);
        openCard(room, seat).findViewById(R.id.atLayout).performClick();
        EnteredRoom.idle();
        // The at button opens an InputDialog as the latest dialog, already carrying Mira's uid as
        // its only mention.
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals(Collections.singletonList(43L), input.getAtUid());
        EditText text = input.findViewById(R.id.room_et);
        text.append("hi");
        input.findViewById(R.id.room_send_btn).performClick();
        // Polls the room fragment's chat list until the sent message shows up.
        List<RoomMessage> chat = ((BaseRoomFragment<?>) room.fragment).getChatView().getLists();
        for (int i = 0; i < 300 && chat.isEmpty(); i++) {
            EnteredRoom.idle();
        }
        // The message is the "@" mention of the nickname followed by the typed text.
        assertEquals("@Mira hi", chat.get(chat.size() - 1).getMessage().content);
        // sent, the input is empty again for the next message
        assertEquals("", text.getText().toString());
    }

    @Test
    public void theSeatedUsersCardActs() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);

        // each card reads its user's name and level, as every profile the server gives does
        View kais = openCard(room, ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(2L));
        // Kai's card is opened and dismissed first. Because openCard keeps the last card it finds,
        // dismissing Kai's card stops it from being picked up as Mira's.
        assertEquals("Kai Lv.1", nameAndLevel(kais));
        ((UserCardDialog) FragmentManager.findFragment(kais)).dismiss();
        View card = openCard(room, seat);
        assertEquals("Mira Lv.1", nameAndLevel(card));
        // The follow button is taken as done once it leaves VISIBLE. After that, BackendStandIn is
        // asked directly whether 42 now follows 43.
        card.findViewById(R.id.btnAttention).performClick();
        for (int i = 0; i < 300 && card.findViewById(R.id.btnAttention).getVisibility() == View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertTrue(RelationC2S.IsFollowingRsp.parseFrom(EnteredRoom.send("zalrivo.relation.isfollowing",
                RelationC2S.IsFollowingReq.newBuilder().setUid(42L).setTargetUid(43L).build()).getData()).getIsFollowing());

        // The chat button starts the personal chat activity with uid 43 as its extra.
        card.findViewById(R.id.im_tv).performClick();
        Intent chat = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(43L, chat.getLongExtra("uid", 0));
        assertEquals("com.valletro.zalrivo.account.personal.chat.PersonalChatActivity", chat.getComponent().getClassName());

        // A new card is opened for this action and for each one after it.
        openCard(room, seat).findViewById(R.id.ivAvatar).performClick();
        Intent profile = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.ui.user.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals(43L, profile.getLongExtra("uid", 0));

        openCard(room, seat).findViewById(R.id.reward_tv).performClick();
        // The gift button shows the room fragment's gift popup.
        assertTrue(((BaseRoomFragment<?>) room.fragment).giftPopWindow.isShowing());
    }

    @Test
    public void openingACardRecordsAVisitToItsUser() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        openCard(room, ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L));
        // Polls 43's visit list until it is not empty. Exactly one entry, from 42, must result
        // from opening one card.
        RelationC2S.GetVisitListReq visits = RelationC2S.GetVisitListReq.newBuilder().setUid(43L).build();
        RelationC2S.GetVisitListRsp visitors = null;
        for (int i = 0; i < 300 && (visitors == null || visitors.getInfosCount() == 0); i++) {
            EnteredRoom.idle();
            visitors = RelationC2S.GetVisitListRsp.parseFrom(EnteredRoom.send("zalrivo.relation.getvisitlist", visits).getData());
        }
        assertEquals(1, visitors.getInfosCount());
        assertEquals(42L, visitors.getInfos(0).getUid());
    }

    @Test
    public void theHostMutesThenExpelsTheSeatedUser() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);

        View card = openCard(room, seat);
        TextView mute = card.findViewById(R.id.tvBanWheat);
        // The host sees the mute row, and its label is ban_mic before any mute.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layoutBanWheat).getVisibility());
        assertEquals(room.activity.getString(R.string.ban_mic), mute.getText().toString());
        mute.performClick();
        // the server keeps the mute: the card opened again offers to open the mic
        String offered = null;
        // Reopens the card up to 30 times, each call polling on its own, until the label reads
        // open_mic, which shows the server kept the mute.
        for (int i = 0; i < 30 && !room.activity.getString(R.string.open_mic).equals(offered); i++) {
            offered = ((TextView) openCard(room, seat).findViewById(R.id.tvBanWheat)).getText().toString();
        }
        assertEquals(room.activity.getString(R.string.open_mic), offered);

        // The leave-seat button frees seat 1, which BackendStandIn then reports as IDLE.
        openCard(room, seat).findViewById(R.id.leave_seat_tv).performClick();
        assertEquals(Constant.SeatState.IDLE, seatOneOnceMiraLeft().getSeatState());
    }

    @Test
    public void theHostKicksTheSeatedUserOutOfTheRoom() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        // Mira enters the room as well, so she is a member there to be kicked out.
        EnteredRoom.send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(43L).setRoomId(roomId).build());
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);

        openCard(room, seat).findViewById(R.id.raise_tv).performClick();
        // The kick button asks for confirmation in a popup window, not a dialog. Its title and
        // positive button use the common module's ids.
        View ask = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        TextView yes = ask.findViewById(com.valletro.zalrivo.common.R.id.btnPositive);
        assertEquals(room.activity.getString(R.string.kict_out_room), ((TextView) ask.findViewById(com.valletro.zalrivo.common.R.id.tvTitle)).getText().toString());
        assertEquals(room.activity.getString(R.string.yes), yes.getText().toString());
        yes.performClick();
        // After confirming, seat 1 is IDLE and 43 is missing from the room's seat candidate list.
        assertEquals(Constant.SeatState.IDLE, seatOneOnceMiraLeft().getSeatState());
        assertTrue(Seat.GetSeatCandidateListRsp.parseFrom(EnteredRoom.send("zalrivo.seat.getseatcandidatelist",
                Seat.GetSeatCandidateListReq.newBuilder().setRoomId(roomId).build()).getData())
                .getUsersList().stream().noneMatch(user -> user.getUid() == 43L));
    }

    @Test
    public void aProvidersCardOffersAnOrderOfHerSkills() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);
        // no skill yet: no order row
        View card = openCard(room, seat);
        // With no skill the order row is GONE. The card is dismissed so the next openCard finds
        // the new card.
        assertEquals(View.GONE, card.findViewById(R.id.room_order_tv).getVisibility());
        ((UserCardDialog) FragmentManager.findFragment(card)).dismiss();

        // After PlacedOrders.skillOf(43L), the next card opened for Mira shows the order row.
        PlacedOrders.skillOf(43L);
        View order = openCard(room, seat).findViewById(R.id.room_order_tv);
        assertEquals(View.VISIBLE, order.getVisibility());
        order.performClick();
        Intent ordering = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.order.ui.CreateOrderActivity", ordering.getComponent().getClassName());
        // The order button starts CreateOrderActivity with 43 as serveProviderId.
        assertEquals(43L, ordering.getLongExtra("serveProviderId", 0));
    }

    /** The room's hosts as the stand-in keeps them, once their number is the one wanted. */
    private static Room.GetHostListRsp hostsOnce(int count) throws Exception {
        Room.GetHostListReq ask = Room.GetHostListReq.newBuilder().setRoomId(roomId).build();
        Room.GetHostListRsp hosts = null;
        // Polls up to 300 times until the host list has exactly count users. Otherwise it returns
        // the last reply it read, so the caller's assert reports the mismatch.
        for (int i = 0; i < 300 && (hosts == null || hosts.getUsersCount() != count); i++) {
            EnteredRoom.idle();
            hosts = Room.GetHostListRsp.parseFrom(EnteredRoom.send("zalrivo.room.gethostlist", ask).getData());
        }
        return hosts;
    }

    @Test
    public void theOwnerMakesTheSeatedUserAHostAndTakesHerOut() throws Exception {
        EnteredRoom room = enterWithMiraSeated();
        View seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(1L);

        // The host settings button opens a confirmation popup, and its positive button applies the
        // change.
        openCard(room, seat).findViewById(R.id.host_settings_tv).performClick();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();
        // Waits for exactly one host and checks that it is 43.
        assertEquals(43L, hostsOnce(1).getUsers(0).getUid());

        // her card now offers to take her out of the hosts
        TextView host = openCard(room, seat).findViewById(R.id.host_settings_tv);
        // Reopens the card up to 30 times until the label reads host_cancel. contentEquals
        // compares the String with the TextView's CharSequence.
        for (int i = 0; i < 30 && !room.activity.getString(R.string.host_cancel).contentEquals(host.getText()); i++) {
            host = openCard(room, seat).findViewById(R.id.host_settings_tv);
        }
        assertEquals(room.activity.getString(R.string.host_cancel), host.getText().toString());
        host.performClick();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();
        // After the second confirmation, the room has no hosts.
        assertEquals(0, hostsOnce(0).getUsersCount());
    }
}
