package com.valletro.zalrivo.chat.room.seatmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.binddateroom.BindDateRequestListWorkDialog;
import com.valletro.zalrivo.chat.room.view.binddateroom.BindDateStepConfirmDialog;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.LayoutBinddateSeatlayoutBinding;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingBinding;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Blind date in a dating room: the seats 5 to 8 read left to right; the owner takes the host seat and seats the applicants, whose rows read their levels; a visitor's request tells her place in the queue, and a cancel she answers No to keeps it; the host moves the steps (the room shows the choosing step), the guests pick each other, and the match the host publishes shows as a heart; a pick out of the choosing step, or a second one, is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindDateInRoomTest {

    @Before
    public void seatPushesReachTheRoom() throws ReflectiveOperationException {
        EnteredRoom.takeSeatPushesAndForgetLastTap();
    }

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /** The room's step as the server keeps it. */
    private static RoomSense.DatingSenseStep step(long roomId) throws Exception {
        return RoomSense.GetDatingSenseStepRsp.parseFrom(EnteredRoom.send("zalrivo.roomsense.getdatingsensestep",
                RoomSense.GetDatingSenseStepReq.newBuilder().setRoomId(roomId).build()).getData()).getSenseStep();
    }

    /** A guest on a seat picks another user in the room's current step; the server's answer code. */
    private static int pick(long roomId, long uid, long target) throws Exception {
        return RoomSense.MatchUserRsp.parseFrom(EnteredRoom.send("zalrivo.roomsense.matchuser", RoomSense.MatchUserReq.newBuilder()
                .setRoomId(roomId).setUid(uid).setTargetUid(target).setStepId(step(roomId).getStepId()).build()).getData()).getRetCode();
    }

    /** The host taps a step control and, where it asks, confirms; until the server's step is the one wanted. */
    private static void move(View control, long roomId, RoomSense.DatingStep wanted) throws Exception {
        for (int i = 0; i < 300 && step(roomId).getStep() != wanted; i++) {
            control.performClick();
            EnteredRoom.idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            if (confirm instanceof BindDateStepConfirmDialog && confirm.isShowing()) {
                confirm.findViewById(R.id.tv_yes).performClick();
            }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        assertEquals(wanted, step(roomId).getStep());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Another user's phone applies for a seat of the room in the queue (position null: any). */
    private static void apply(long roomId, long uid, Long position, Constant.SeatApplyQueueType queue) {
        Seat.OperateReq.Builder req = Seat.OperateReq.newBuilder().setUid(uid).setRoomId(roomId)
                .setAction(Constant.SeatAction.SA_APPLY).setQueueType(queue);
        EnteredRoom.send("zalrivo.seat.operate", (position == null ? req : req.setPositionId(position)).build());
    }

    @Test
    public void theHostAcceptsApplicantsFromTheRequestListAndEachIsSeated() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);
        long roomId = room.activity.getIntent().getLongExtra("roomId", 0L);
        apply(roomId, 43L, 3L, Constant.SeatApplyQueueType.SAQT_MAN);
        apply(roomId, 44L, null, Constant.SeatApplyQueueType.SAQT_MAN);
        BindDateSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.bdsml_seats);
        for (int i = 0; i < 300 && (!RoomUserStatus.INSTANCE.isManager() || seats.getItemById(0L).getSeatState() == null); i++) {
            EnteredRoom.idle();
        }
        // The owner's tap on the free host seat takes it; the guests' applications wait for the owner.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        seats.getItemById(0L).performClick();
        for (int i = 0; i < 300 && !RoomUserStatus.INSTANCE.isOnHostSeat(); i++) {
            EnteredRoom.idle();
        }
        assertEquals(Constant.SeatState.IDLE, seats.getItemById(3L).getSeatState());

        // On the host seat the mic button opens the request list; its agree seats the applicant on the seat applied for.
        room.fragment.getView().findViewById(R.id.room_wheat_btn).performClick();
        Dialog requests = ShadowDialog.getLatestDialog();
        assertTrue(requests instanceof BindDateRequestListWorkDialog);
        RecyclerView[] men = new RecyclerView[1];
        for (int i = 0; i < 300 && (men[0] == null || men[0].findViewHolderForAdapterPosition(1) == null); i++) {
            EnteredRoom.idle();
            men[0] = requests.findViewById(R.id.rcv);
        }
        // each applicant's row reads the level the server gives the user
        for (int row = 0; row < 2; row++) {
            assertEquals("Lv.1", ((TextView) men[0].findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvRank)).getText().toString());
        }
        men[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        for (int i = 0; i < 300 && seats.getItemById(3L).getSeatState() != Constant.SeatState.BUSY; i++) {
            EnteredRoom.idle();
        }
        assertEquals(43L, seats.getItemById(3L).getSeat().getUid());

        // Agree to all seats the one who named no seat on the first free seat after the host seat.
        requests.findViewById(R.id.tv_all_apply).performClick();
        for (int i = 0; i < 300 && seats.getItemById(1L).getSeatState() != Constant.SeatState.BUSY; i++) {
            EnteredRoom.idle();
        }
        assertEquals(44L, seats.getItemById(1L).getSeat().getUid());
    }

    @Test
    public void usersOnSeatsFiveToEightShowLeftToRightInTheSecondRow() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);
        for (long position = 5L; position <= 8L; position++) {
            EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(40L + position).setRoomId(roomId).setPositionId(position).build());
        }
        EnteredRoom room = EnteredRoom.enter(roomId);
        BindDateSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.bdsml_seats);
        for (int i = 0; i < 300 && seats.getItemById(8L).getSeatState() != Constant.SeatState.BUSY; i++) {
            EnteredRoom.idle();
        }
        ViewGroup row = (ViewGroup) seats.getItemById(5L).getParent();
        long[] shown = new long[row.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((BindDateItemLayout) row.getChildAt(i)).getSeat().getUid();
        }
        assertArrayEquals(new long[] {45L, 46L, 47L, 48L}, shown);
    }

    @Test
    public void aVisitorRequestsASeatAndIsToldHerPlaceInTheQueue() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);
        apply(roomId, 44L, null, Constant.SeatApplyQueueType.SAQT_WOMAN);
        apply(roomId, 45L, null, Constant.SeatApplyQueueType.SAQT_WOMAN);
        User visitor = new User();
        visitor.setId(43L);
        UserManager.getInstance().setCurrentUser(visitor);
        EnteredRoom room = EnteredRoom.enter(roomId);
        View mic = room.fragment.getView().findViewById(R.id.room_wheat_btn);
        for (int i = 0; i < 300 && (RoomUserStatus.INSTANCE.getRoleType() == 0 || !mic.isShown()); i++) {
            EnteredRoom.idle();
        }

        // The mic button opens the queue; "Request a seat" puts her third, and the list says so.
        mic.performClick();
        RecyclerLoadingBinding list = DataBindingUtil.getBinding(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
        for (int i = 0; i < 300 && !Boolean.FALSE.equals(list.getLoaded()); i++) {
            EnteredRoom.idle();
        }
        list.titleText.performClick();
        for (int i = 0; i < 300 && (list.recyclerView.getChildCount() < 3 || !list.emptyText.isShown()); i++) {
            EnteredRoom.idle();
        }
        assertEquals("Your place in the queue: 3", list.emptyText.getText().toString());
        // Tapped again, the button asks before cancelling; her No keeps her place.
        list.titleText.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.valletro.zalrivo.common.R.id.tv_no).performClick();
        EnteredRoom.idle();
        assertEquals(3L, Seat.ApplyListRsp.parseFrom(EnteredRoom.send("zalrivo.seat.applylist", Seat.ApplyListReq.newBuilder().setUid(43L)
                .setRoomId(roomId).setType(Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL).build()).getData()).getQueueIndex());
        assertEquals("Your place in the queue: 3", list.emptyText.getText().toString());
    }

    @Test
    public void theHostMovesTheStepsTheGuestsPickAndTheMatchIsPublished() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(0L).build());
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(43L).setRoomId(roomId).setPositionId(1L).build());
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(44L).setRoomId(roomId).setPositionId(2L).build());
        EnteredRoom room = EnteredRoom.enter(roomId);
        BindDateSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.bdsml_seats);
        LayoutBinddateSeatlayoutBinding steps = (LayoutBinddateSeatlayoutBinding) seats.getDataBind();
        assertEquals(View.GONE, steps.matchingTextView.getVisibility());

        move(steps.waitLayout, roomId, RoomSense.DatingStep.DATING_STEP_COMMUNICATE);
        // a pick before the choosing step is refused
        assertEquals(Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE, pick(roomId, 43L, 44L));
        move(steps.hintTextView, roomId, RoomSense.DatingStep.DATING_STEP_MATCHING);
        for (int i = 0; i < 300 && steps.matchingTextView.getVisibility() != View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertEquals(View.VISIBLE, steps.matchingTextView.getVisibility());

        assertEquals(0, pick(roomId, 43L, 44L));
        assertEquals(0, pick(roomId, 44L, 43L));
        assertEquals(Constant.RetCode.DUPLICATE_NOT_ALLOW_VALUE, pick(roomId, 44L, 43L));
        move(steps.hintTextView, roomId, RoomSense.DatingStep.DATING_STEP_ANNOUNCE);
        for (int i = 0; i < 300 && !RoomSense.DatingStepAnnounceData.parseFrom(step(roomId).getData()).getAnnouncePublish(); i++) {
            steps.resultLayout.performClick();
            EnteredRoom.idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            if (confirm instanceof BindDateStepConfirmDialog && confirm.isShowing()) {
                confirm.findViewById(R.id.tv_yes).performClick();
            }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        TextView hearts = null;
        for (int i = 0; i < 300 && hearts == null; i++) {
            EnteredRoom.idle();
            hearts = findText(room.activity.findViewById(android.R.id.content), "\u2665");
        }
        assertNotNull(hearts);
    }
}
