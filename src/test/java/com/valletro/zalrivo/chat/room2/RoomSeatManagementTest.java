package com.valletro.zalrivo.chat.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.activity.MuteUserChatActivity;
import com.valletro.zalrivo.chat.activity.RoomUserSettingActivity;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.seatmanager.BroadcastManagerLayout;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout;
import com.valletro.zalrivo.chat.room.seatmanager.OrderSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListAdapter;
import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.UserCardDialog;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.action.UserAction;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.valletro.zalrivo.room.signal.status.BusyStatus;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.AddSkillRepository;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingAltBinding;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingExtBinding;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User.UserInfo;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Seats in an eight-mic room the program entered: the host unlocks a seat for the first in the apply queue, works the
 * queue (one who left it is not moved to its top) and invites a user in the room to a free seat; the owner off the seats has the owner's controls
 * and her invite list names the room's other users off the seats; a listener
 * leaves the seat held and takes another, is told a place in the queue and its refusal, takes a seat freed while
 * queued, sees other users' seat changes at once, takes the seat the host invites to, and is muted and kicked out by the
 * host's commands; a queued user who left the room or was kicked out takes no seat. The owner of an FM room takes her
 * host seat, and a visitor the mic button's guest seat; in an order room a visitor takes the boss seat and a provider (a
 * listener who applied for a skill) a provider's seat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatManagementTest {

    /**
     * Each test starts as a user outside any room would: no seat, role or queue left from another room, and no
     * last tap (the seats drop a tap within 500 ms of the last one, and the clock starts again with each test).
     */
    @Before
    public void outsideAnyRoom() throws ReflectiveOperationException {
        BackendStandIn.getInstance().reset();
        RoomUserStatus.INSTANCE.reset();
        EnteredRoom.takeSeatPushesAndForgetLastTap();
    }

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    private static PacketData send(String command, GeneratedMessage req) {
        return RequestSender.SenderHolder.getInstance().sendRequest(command, req);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            EnteredRoom.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a view as a user would (a seat drops taps within 500 ms of the last); the popup it opens. */
    private static PopupWindow tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    @Test
    public void theHostUnlocksASeatForTheFirstInTheQueueAndMovesAndRemovesApplicants() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(0L).build());
        lockSeats(roomId);
        for (long applicant : new long[]{40L, 41L, 43L, 44L, 45L}) {
            apply(roomId, applicant);
        }
        // The first two applicants are gone from the room: one left it, one was kicked out by the owner's phone.
        send("zalrivo.room.leaveroom", Room.LeaveRoomReq.newBuilder().setUid(40L).setRoomId(roomId).build());
        send("zalrivo.room.sendusercommand", Room.SendUserCommandReq.newBuilder().setUid(42L).setRoomId(roomId).setToUid(41L)
                .setCmd(Constant.RoomUserCommand.KICKOUT).build());
        EnteredRoom room = EnteredRoom.enter(roomId);
        NewMicSeatItemLayout seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(2L);
        // The room has read the owner's own status: a manager on the host seat.
        await(() -> seat.getSeatState() == Constant.SeatState.LOCKED && RoomUserStatus.INSTANCE.isOnHostSeat());

        // The seat unlocked is taken by the first in the queue still in the room.
        tap(seat).getContentView().findViewById(R.id.locked_tv).performClick();
        await(() -> seat.getSeatState() == Constant.SeatState.BUSY && seat.getSeat().getUid() == 43L);

        // On the host seat the mic button opens the apply queue.
        View queue = tap(room.fragment.getView().findViewById(R.id.room_wheat_btn)).getContentView();
        RecyclerView list = queue.findViewById(R.id.rvList);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The later applicant is moved to the top of the queue, and removed from there (the queue reloads at most
        // once a second).
        Thread.sleep(1000);
        row(list, 1).findViewById(R.id.tvAccept).performClick();
        await(() -> ((ApplyListAdapter) list.getAdapter()).users.get(0).getUid() == 45L);
        row(list, 0).findViewById(R.id.tvRefuse).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(44L, applicants(roomId).getUserInfos(0).getUid());
        assertEquals(1, applicants(roomId).getUserInfosCount());
    }

    @Test
    public void theHostInvitesAUserInTheRoomToAFreeSeat() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(0L).build());
        send("zalrivo.seat.unlock", Seat.UnlockReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(2L).build());
        send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(43L).setRoomId(roomId).build());
        EnteredRoom room = EnteredRoom.enter(roomId);
        NewMicSeatItemLayout seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(2L);
        await(() -> seat.getSeat() != null && RoomUserStatus.INSTANCE.isOnHostSeat());
        // No one has applied: the host's request list says so and offers no retry.
        View requests = tap(room.fragment.getView().findViewById(R.id.room_wheat_btn)).getContentView();
        await(() -> requests.findViewById(R.id.layoutEmpty).isShown());
        assertFalse(requests.findViewById(R.id.tvRetry).isShown());

        // The free seat's invite list names the user off the seats (the host sits on seat 0), who is invited.
        tap(seat).getContentView().findViewById(R.id.invite_tv).performClick();
        PopupWindow invite = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(invite instanceof InviteListPopWindow && invite.isShowing());
        ListView list = invite.getContentView().findViewById(R.id.invite_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(43L, ((UserInfo) list.getAdapter().getItem(0)).getUid());
        list.getAdapter().getView(0, null, list).findViewById(R.id.invite_btn).performClick();
        String invited = list.getContext().getString(R.string.invited);
        await(() -> invited.contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.invite_btn)).getText()));
        // The invitation is the invitee's: the host's own phone is not asked to take the seat.
        EnteredRoom.idle();
        assertTrue(shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow() == invite);
    }

    @Test
    public void aListenerLeavesTheSeatHeldAndAppliesForAnother() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom room = enterSeatedOnSeat3(roomId);
        NewMicSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        await(() -> RoomUserStatus.INSTANCE.isOnSeat() && seats.findSeatLayout(5L).getSeat() != null);

        // Seated, the mic button leaves the seat.
        tap(room.fragment.getView().findViewById(R.id.room_wheat_btn));
        await(() -> seats.findSeatLayout(3L).getSeatState() == Constant.SeatState.IDLE && !RoomUserStatus.INSTANCE.isOnSeat());

        // An empty seat tapped is applied for and, free, taken at once: the listener stands in no queue.
        tap(seats.findSeatLayout(5L));
        await(() -> seats.findSeatLayout(5L).getSeatState() == Constant.SeatState.BUSY && RoomUserStatus.INSTANCE.isOnSeat());
        assertEquals(43L, seats.findSeatLayout(5L).getSeat().getUid());
        assertEquals(0, applicants(roomId).getUserInfosCount());
    }

    @Test
    public void aListenerAppliesFromTheMicButtonAndIsToldItsPlaceInTheQueueAndItsRefusal() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // No seat is free, and another listener's phone applied first.
        lockSeats(roomId);
        apply(roomId, 44L);
        EnteredRoom room = enterAsListener(roomId);
        View mic = room.fragment.getView().findViewById(R.id.room_wheat_btn);
        await(() -> RoomUserStatus.INSTANCE.getRoleType() != 0 && mic.isShown());

        tap(mic);
        await(() -> Long.valueOf(2L).equals(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue()));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已进入排麦，有空麦位将自动上麦哦~", toast());
        // Tapped again, the button shows the queue instead of applying once more; the list keeps the listener's place.
        PopupWindow pop = tap(mic);
        assertTrue(pop instanceof ApplyQueuePop);
        TextView place = pop.getContentView().findViewById(R.id.apply_queue_index_tv);
        await(() -> place.getText().toString().equals(place.getContext().getString(R.string.apply_queue_pop_index, 2L)));
        assertEquals(Long.valueOf(2L), RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
        assertEquals(2, applicants(roomId).getUserInfosCount());

        // The host's phone refuses the listener, who is told and may apply again.
        send("zalrivo.seat.operate", Seat.OperateReq.newBuilder().setUid(42L).setRoomId(roomId).setTargetUid(43L)
                .setAction(Constant.SeatAction.SA_APPLY_REFUSE).setQueueType(Constant.SeatApplyQueueType.SAQT_NORMAL).build());
        await(() -> RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() == null);
        assertEquals("你的排麦申请已被拒绝~", toast());
        // Refused or accepted again, the listener stands in no queue: the host's phone is told so and the listener nothing.
        ShadowToast.reset();
        for (Constant.SeatAction action : new Constant.SeatAction[]{Constant.SeatAction.SA_APPLY_REFUSE, Constant.SeatAction.SA_APPLY_ACCEPT}) {
            assertEquals(Constant.RetCode.USER_NOT_IN_QUEUE_VALUE, Seat.OperateRsp.parseFrom(send("zalrivo.seat.operate", Seat.OperateReq.newBuilder()
                    .setUid(42L).setRoomId(roomId).setTargetUid(43L).setAction(action).setQueueType(Constant.SeatApplyQueueType.SAQT_NORMAL).build())
                    .getData()).getRetCode());
        }
        EnteredRoom.idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(RoomUserStatus.INSTANCE.isOnSeat());
    }

    @Test
    public void aQueuedListenerTakesTheSeatTheHostExpelsItsHolderFrom() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        lockSeats(roomId);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(44L).setRoomId(roomId).setPositionId(4L).build());
        EnteredRoom room = enterAsListener(roomId);
        NewMicSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        View mic = room.fragment.getView().findViewById(R.id.room_wheat_btn);
        await(() -> RoomUserStatus.INSTANCE.getRoleType() != 0 && mic.isShown());
        tap(mic);
        await(() -> Long.valueOf(1L).equals(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue()));

        send("zalrivo.seat.initexpel", Seat.InitExpelReq.newBuilder().setUid(42L).setRoomId(roomId).setTargetUid(44L).setPositionId(4L).build());
        await(() -> RoomUserStatus.INSTANCE.isOnSeat() && seats.findSeatLayout(4L).getSeat().getUid() == 43L);
        assertEquals(0, applicants(roomId).getUserInfosCount());
    }

    @Test
    public void theOwnerOfANewFmRoomTapsHerHostSeatAndTakesIt() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_FM, 42L);
        EnteredRoom room = EnteredRoom.enter(roomId);
        BroadcastManagerLayout seats = EnteredRoom.find(room.fragment.getView(), BroadcastManagerLayout.class);
        await(() -> RoomUserStatus.INSTANCE.isManager() && seats.findSeatLayout(0L).getSeatState() == Constant.SeatState.IDLE);

        tap(seats.findSeatLayout(0L));
        await(() -> RoomUserStatus.INSTANCE.isOnHostSeat() && seats.findSeatLayout(0L).getSeatState() == Constant.SeatState.BUSY);
        assertEquals(0, applicants(roomId).getUserInfosCount());
    }

    @Test
    public void anFmVisitorAppliesFromTheMicButtonAndTakesTheGuestSeat() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_FM, 42L);
        EnteredRoom room = enterAsListener(roomId);
        BroadcastManagerLayout seats = EnteredRoom.find(room.fragment.getView(), BroadcastManagerLayout.class);
        await(() -> RoomUserStatus.INSTANCE.getRoleType() != 0 && seats.findSeatLayout(1L).getSeatState() == Constant.SeatState.IDLE);

        // The second host seat is not the visitor's to ask for.
        tap(seats.findSeatLayout(1L));
        await(() -> ShadowToast.getLatestToast() != null && toast().equals("你不是该房间主持人哦！"));
        // The mic button's list asks for a seat, and the visitor takes the mic button's guest seat.
        tap(room.fragment.getView().findViewById(R.id.fl_state_no));
        View root = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerLoadingAltBinding list = DataBindingUtil.getBinding(root);
        // The list has loaded: the visitor stands in no queue.
        await(() -> Boolean.FALSE.equals(list.getLoaded()));
        list.titleText.performClick();
        await(() -> seats.findSeatLayout(2L).getSeatState() == Constant.SeatState.BUSY && seats.findSeatLayout(2L).getSeat().getUid() == 43L);
        // Another visitor's phone then waits for it: the host seats stay the managers'.
        apply(roomId, 44L);
        EnteredRoom.idle();
        assertEquals(Constant.SeatState.IDLE, seats.findSeatLayout(1L).getSeatState());
        assertEquals(44L, applicants(roomId).getUserInfos(0).getUid());
    }

    @Test
    public void anOrderRoomVisitorTakesTheBossSeatAndAProviderAProvidersSeat() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_DISPATCH, 42L);
        EnteredRoom room = enterAsListener(roomId);
        OrderSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        View mic = room.fragment.getView().findViewById(R.id.room_wheat_btn);
        await(() -> RoomUserStatus.INSTANCE.getRoleType() != 0 && seats.findSeatLayout(1L).getSeatState() == Constant.SeatState.IDLE);

        // A provider's seat is not the visitor's to ask for.
        tap(seats.findSeatLayout(1L));
        await(() -> ShadowToast.getLatestToast() != null && toast().equals("申请大神技能才能试音哦"));
        // The mic button asks for the boss seat, which the visitor takes.
        tap(mic);
        await(() -> seats.findSeatLayout(8L).getSeatState() == Constant.SeatState.BUSY && RoomUserStatus.INSTANCE.isOnSeat());
        assertEquals(43L, seats.findSeatLayout(8L).getSeat().getUid());
        // Another visitor's phone waits for the boss seat, though the providers' seats are free, and takes it when the
        // visitor leaves it; a provider's phone takes a provider's seat.
        apply(roomId, 44L);
        tap(mic);
        await(() -> seats.findSeatLayout(8L).getSeat().getUid() == 44L);
        send("zalrivo.seat.operate", Seat.OperateReq.newBuilder().setUid(45L).setRoomId(roomId)
                .setAction(Constant.SeatAction.SA_APPLY).setQueueType(Constant.SeatApplyQueueType.SAQT_PROVIDER).build());
        await(() -> seats.findSeatLayout(1L).getSeatState() == Constant.SeatState.BUSY && seats.findSeatLayout(1L).getSeat().getUid() == 45L);
    }

    @Test
    public void aListenerWhoAppliedForASkillIsAProviderAndTakesAnOrderRoomProvidersSeat() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_DISPATCH, 42L);
        // The listener applied for a skill as the skill screens apply.
        AddSkillRepository.applyUserSkill(43L, 1L, "", "skilled");
        EnteredRoom room = enterAsListener(roomId);
        OrderSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        await(() -> RoomUserStatus.INSTANCE.getRole() == Constant.RoomUserRole.ROOM_USER_PROVIDER
                && seats.findSeatLayout(1L).getSeatState() == Constant.SeatState.IDLE);

        // A provider's seat opens the provider queue's list, whose apply seats the provider on a free provider's seat.
        tap(seats.findSeatLayout(1L));
        View root = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerLoadingExtBinding list = DataBindingUtil.getBinding(root);
        await(() -> Boolean.FALSE.equals(list.getLoaded()));
        list.titleText.performClick();
        await(() -> seats.findSeatLayout(1L).getSeatState() == Constant.SeatState.BUSY && RoomUserStatus.INSTANCE.isOnSeat());
        assertEquals(43L, seats.findSeatLayout(1L).getSeat().getUid());
    }

    @Test
    public void theHostMovingToTheTopAnApplicantWhoLeftTheQueueIsToldItIsNotInIt() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(0L).build());
        lockSeats(roomId);
        send("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(44L).setNickname("Bo")).build());
        apply(roomId, 43L);
        apply(roomId, 44L);
        EnteredRoom room = EnteredRoom.enter(roomId);
        await(RoomUserStatus.INSTANCE::isOnHostSeat);
        RecyclerView list = tap(room.fragment.getView().findViewById(R.id.room_wheat_btn)).getContentView().findViewById(R.id.rvList);
        await(() -> list.getAdapter().getItemCount() == 2);

        // The second applicant's phone cancels while the host's list still shows it.
        send("zalrivo.seat.operate", Seat.OperateReq.newBuilder().setUid(44L).setRoomId(roomId)
                .setAction(Constant.SeatAction.SA_APPLY_CANCEL).setQueueType(Constant.SeatApplyQueueType.SAQT_NORMAL).build());
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.tvAccept).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Bo is not in the queue", toast());
        assertEquals(1, applicants(roomId).getUserInfosCount());
    }

    @Test
    public void seatChangesOfOtherUsersShowInTheRoomAtOnce() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom room = enterAsListener(roomId);
        NewMicSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        await(() -> seats.findSeatLayout(4L).getSeatState() == Constant.SeatState.IDLE);

        // Other phones sit, lock and expel; the room shows each as the server pushes it, before its seats' refresh.
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(44L).setRoomId(roomId).setPositionId(4L).build());
        await(() -> seats.findSeatLayout(4L).getSeatState() == Constant.SeatState.BUSY);
        send("zalrivo.seat.lock", Seat.LockReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(6L).build());
        await(() -> seats.findSeatLayout(6L).getSeatState() == Constant.SeatState.LOCKED);
        // The listener's tap on the locked seat applies for nothing.
        tap(seats.findSeatLayout(6L));
        EnteredRoom.idle();
        assertEquals(0, applicants(roomId).getUserInfosCount());
        send("zalrivo.seat.initexpel", Seat.InitExpelReq.newBuilder().setUid(42L).setRoomId(roomId).setTargetUid(44L).setPositionId(4L).build());
        await(() -> seats.findSeatLayout(4L).getSeatState() == Constant.SeatState.IDLE);
    }

    @Test
    public void aListenerInvitedByTheHostAcceptsAndTakesTheSeat() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // No seat is free, and another listener's phone waits in the queue.
        lockSeats(roomId);
        apply(roomId, 44L);
        EnteredRoom room = enterAsListener(roomId);
        await(() -> RoomUserStatus.INSTANCE.getRoleType() != 0);

        // The host's phone invites the listener, whom the server tells.
        send("zalrivo.seat.initinvitation", Seat.InitInvitationReq.newBuilder().setUid(42L).setTargetUid(43L).setRoomId(roomId)
                .setPositionId(4L).build());
        await(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow() != null);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();
        Seat.GetSeatStatusReq seats = Seat.GetSeatStatusReq.newBuilder().setRoomId(roomId).build();
        await(() -> {
            try {
                return Seat.GetSeatStatusRsp.parseFrom(send("zalrivo.seat.getseatstatus", seats).getData()).getStatusList()
                        .stream().anyMatch(seat -> seat.getPositionId() == 4L && seat.getUid() == 43L);
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        });
        // The room confirms the seat it was given: the seat stays the listener's, and the queue stands.
        Field action = BaseRoom.class.getDeclaredField("userAction");
        action.setAccessible(true);
        UserAction status = (UserAction) action.get(MicRoomManager.getInstance());
        await(() -> status.getStatus() instanceof BusyStatus);
        assertEquals(44L, applicants(roomId).getUserInfos(0).getUid());
    }

    @Test
    public void theOwnerOffTheSeatsGetsTheOwnersControlsAndOpensTheChatMuteForASeatedUser() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(43L).setRoomId(roomId).setPositionId(1L).build());
        for (long listener : new long[]{44L, 45L}) {
            send("zalrivo.room.enterroom", Room.EnterRoomReq.newBuilder().setUid(listener).setRoomId(roomId).build());
        }
        send("zalrivo.seat.unlock", Seat.UnlockReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(2L).build());
        EnteredRoom room = EnteredRoom.enter(roomId);
        NewMicSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        // No push names the role: the room reads the owner's own status on entering.
        await(() -> RoomUserStatus.INSTANCE.isHomeOwner() && seats.findSeatLayout(2L).getSeat() != null);

        // A free seat offers the owner its invite list (a listener's tap would apply for it): the room's other users off
        // the seats, not the owner herself.
        tap(seats.findSeatLayout(2L)).getContentView().findViewById(R.id.invite_tv).performClick();
        PopupWindow invite = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        ListView list = invite.getContentView().findViewById(R.id.invite_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Set.of(44L, 45L), Set.of(((UserInfo) list.getAdapter().getItem(0)).getUid(), ((UserInfo) list.getAdapter().getItem(1)).getUid()));
        invite.dismiss();

        // The seated user's settings, from the card, offer the owner the chat mute.
        View[] config = new View[1];
        await(() -> {
            for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
                config[0] = f instanceof UserCardDialog && f.getView() != null ? f.getView().findViewById(R.id.btnConfig) : config[0];
            }
            if (config[0] == null) {
                tap(seats.findSeatLayout(1L));
            }
            return config[0] != null && config[0].getVisibility() == View.VISIBLE;
        });
        config[0].performClick();
        Intent settings = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(43L, settings.getLongExtra("target_user_id", 0));
        RoomUserSettingActivity screen = Robolectric.buildActivity(RoomUserSettingActivity.class, settings).setup().get();
        screen.findViewById(R.id.layoutMuteChat).performClick();
        assertEquals(MuteUserChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSeatedListenerIsMutedAndKickedOutByTheHost() throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom room = enterSeatedOnSeat3(roomId);
        // The room has read the listener's own status (seat, role and mute).
        await(() -> RoomUserStatus.INSTANCE.isOnSeat() && RoomUserStatus.INSTANCE.getRoleType() != 0);

        // The host's commands reach the listener as the server's pushes.
        push("USER_COMMAND_SETTING", PushMsg.UserCommandSetting.newBuilder().setCmd(Constant.RoomUserCommand.MUTE).setRoomId(roomId).setTargetUid(43L).build());
        await(() -> !RoomUserStatus.INSTANCE.remoteIsSpeak());
        push("USER_COMMAND_SETTING", PushMsg.UserCommandSetting.newBuilder().setCmd(Constant.RoomUserCommand.KICKOUT).setRoomId(roomId).setTargetUid(43L).build());
        await(room.activity::isFinishing);
    }

    /** Another user's phone applies for a seat of the room in its normal queue. */
    private static void apply(long roomId, long uid) {
        send("zalrivo.seat.operate", Seat.OperateReq.newBuilder().setUid(uid).setRoomId(roomId)
                .setAction(Constant.SeatAction.SA_APPLY).setQueueType(Constant.SeatApplyQueueType.SAQT_NORMAL).build());
    }

    /** The owner's phone locks each seat of the eight-mic room after the host seat. */
    private static void lockSeats(long roomId) {
        for (long position = 1; position <= 8; position++) {
            send("zalrivo.seat.lock", Seat.LockReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(position).build());
        }
    }

    /** User 43, signed in from now on, sits on seat 3 of the eight-mic room and enters it. */
    private static EnteredRoom enterSeatedOnSeat3(long roomId) throws Exception {
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(43L).setRoomId(roomId).setPositionId(3L).build());
        return enterAsListener(roomId);
    }

    /** User 43, signed in from now on, enters the eight-mic room. */
    private static EnteredRoom enterAsListener(long roomId) throws Exception {
        User listener = new User();
        listener.setId(43L);
        UserManager.getInstance().setCurrentUser(listener);
        return EnteredRoom.enter(roomId);
    }

    private static void push(String type, GeneratedMessage message) {
        PacketData push = new PacketData();
        push.setCommand(type);
        push.setData(message.toByteArray());
        MilinkServiceLocator.getInstance().onPacketReceived(push);
    }

    /** The list's row at that position, scrolled into view (the queue shows about one row at a time). */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The words of the last toast shown. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    private static Seat.ApplyListRsp applicants(long roomId) {
        try {
            return Seat.ApplyListRsp.parseFrom(send("zalrivo.seat.applylist", Seat.ApplyListReq.newBuilder()
                    .setRoomId(roomId).setType(Constant.SeatApplyQueueType.SAQT_NORMAL).build()).getData());
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }
}
