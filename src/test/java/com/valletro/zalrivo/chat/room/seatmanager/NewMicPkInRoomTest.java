/*
 * Drives a mic-PK round end to end through the entered room's UI and the backend's request
 * handlers. One room is put into PK first so it waits. The test room's host then taps the PK icon
 * and confirms, and the test polls the step manager taken from the seat layout until the expected
 * step arrives. Gifts sent through the gift handler raise the room's own score on the score view.
 * A second tap gives up, which shows the result dialog and returns both rooms to EMPTY. The second
 * test covers a room with no opponent, a seated guest's refused start and a cancel that conflicts
 * while matching.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.newmicroom.NewMicPkResultDialog;
import com.valletro.zalrivo.chat.widget.NewMicPkScoreWholeView;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.RoomMode;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Mic PK in an eight-mic room: the host starts a round, which fights the other room that waits, gifts in the room score, and the host ends it early: the result shows the loss. */
@RunWith(RobolectricTestRunner.class)
public class NewMicPkInRoomTest {

    @After
    public void leaveTheRoom() {
        // Runs after each test, so the room entered there does not stay open into the next test.
        EnteredRoom.closeLast();
    }

    /**
     * Sends a PK mode request for the given room, user and operation under the handler name the
     * app uses, parses the reply bytes and returns only the return code: 0 for an accepted start,
     * or one of the Constant.RetCode values checked below.
     */
    private static int operate(long roomId, long uid, RoomMode.RoomModeOperation op) throws Exception {
        return RoomMode.RoomModeOperationRsp.parseFrom(EnteredRoom.send("zalrivo.roommode.roommodeoperation", RoomMode.RoomModeOperationReq
                .newBuilder().setRoomId(roomId).setUid(uid).setModeType(RoomMode.RoomModeType.PK).setOperation(op).build()).getData()).getRetCode();
    }

    /**
     * Idles up to 300 times and stops as soon as the condition holds; it never fails by itself, so
     * each caller asserts the same condition afterwards to report a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            EnteredRoom.idle();
        }
    }

    /** The host taps the PK icon and confirms, once the room shows the step the tap belongs to. */
    private static void tapPk(EnteredRoom room, NewMicRoomPkStepManager steps, RoomMode.RoomModeStep at) throws InterruptedException {
        // Waiting for the step first keeps the tap from landing while an earlier step is still on
        // its way, since the same icon starts a round at EMPTY, cancels at PK_MATCHING and gives
        // up at PK_STATISTIC.
        await(() -> steps.getCurrentStep() == at);
        room.fragment.getView().findViewById(R.id.iv_pk).performClick();
        // The idle lets the confirmation dialog open before its yes button is looked up on the
        // latest dialog.
        EnteredRoom.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    /** The eight-mic room of user 42, entered by its owner, with Mira (43) on a seat. */
    private static long enterRoom() throws Exception {
        // Uid 42 owns the room, which is why the tests pass 42 as the host in their operations.
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // Seat position 1 goes to uid 43, so the gift in the first test has a seated target.
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(43L).setRoomId(roomId).setPositionId(1L).build());
        return roomId;
    }

    @Test
    public void theHostStartsARoundAgainstTheWaitingRoomGiftsScoreAndGivingUpShowsTheLoss() throws Exception {
        BackendStandIn.getInstance().reset();
        // The opponent room, owned by 50, is started first so that it is already waiting when the
        // test room's host starts.
        long other = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 50L);
        assertEquals(0, operate(other, 50L, RoomMode.RoomModeOperation.START));
        long roomId = enterRoom();
        EnteredRoom room = EnteredRoom.enter(roomId);
        NewMicSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.seat_layout);
        NewMicRoomPkStepManager steps = seats.getNewMicRoomPkStepManager();

        tapPk(room, steps, RoomMode.RoomModeStep.EMPTY);
        // With a waiting room available the step passes on to PK_STATISTIC; in the second test,
        // with none, it stays at PK_MATCHING.
        await(() -> steps.getCurrentStep() == RoomMode.RoomModeStep.PK_STATISTIC);
        assertEquals(RoomMode.RoomModeStep.PK_STATISTIC, steps.getCurrentStep());
        NewMicPkScoreWholeView score = room.fragment.getView().findViewById(R.id.nmpswv);
        assertEquals(View.VISIBLE, score.getVisibility());

        // a guest sends Mira two stars (50 each): the room's score
        BackendStandIn.creditForTest(44L, 100L);
        // The credit of 100 covers exactly 2 × 50, so the room's score on the PK view becomes 100,
        // and the opponent, who received nothing, stays at 0.
        EnteredRoom.send("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(44L).setRoomId(roomId).setTargetUid(43L)
                .setGiftId(2L).setCount(2).build());
        await(() -> score.pkScoreView.myScore == 100L);
        assertEquals(100L, score.pkScoreView.myScore);
        assertEquals(0L, score.pkScoreView.opponentScore);

        // Tapping during PK_STATISTIC is the early give-up; the result dialog opens later, hence
        // the wait on its type.
        tapPk(room, steps, RoomMode.RoomModeStep.PK_STATISTIC);
        await(() -> ShadowDialog.getLatestDialog() instanceof NewMicPkResultDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The description is the text shown for a loss caused by this side giving up, and this
        // room's step manager is back at EMPTY.
        assertEquals("由于己方提前放弃，\n在本次PK中败北了", ((TextView) shown.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(RoomMode.RoomModeStep.EMPTY, steps.getCurrentStep());
        // the other room won and is back to empty too
        assertEquals(RoomMode.RoomModeStep.EMPTY, RoomMode.GetRoomModeStepInfoRsp.parseFrom(EnteredRoom.send("zalrivo.roommode.getroommodestepinfo",
                RoomMode.GetRoomModeStepInfoReq.newBuilder().setRoomId(other).build()).getData()).getStepInfo().getStep());
    }

    @Test
    public void aRoomWithNoOpponentWaitsUntilItsHostCancelsAndOnlyAHostMayStart() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = enterRoom();
        // Mira is no host of the room: her start is refused
        assertEquals(Constant.RetCode.PK_OPERATE_FORBID_VALUE, operate(roomId, 43L, RoomMode.RoomModeOperation.START));
        // The room is entered only after the refused start, so its step is still EMPTY when the
        // host taps.
        EnteredRoom room = EnteredRoom.enter(roomId);
        NewMicRoomPkStepManager steps = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout))
                .getNewMicRoomPkStepManager();

        tapPk(room, steps, RoomMode.RoomModeStep.EMPTY);
        // With no other room waiting, the step stops at PK_MATCHING.
        await(() -> steps.getCurrentStep() == RoomMode.RoomModeStep.PK_MATCHING);
        assertEquals(RoomMode.RoomModeStep.PK_MATCHING, steps.getCurrentStep());
        // a round not begun cannot be given up
        assertEquals(Constant.RetCode.PK_OPERATE_CONFLICT_VALUE, operate(roomId, 42L, RoomMode.RoomModeOperation.CANCEL_PK));
        // The same icon tapped while matching cancels the search and takes the room back to EMPTY.
        tapPk(room, steps, RoomMode.RoomModeStep.PK_MATCHING);
        await(() -> steps.getCurrentStep() == RoomMode.RoomModeStep.EMPTY);
        assertEquals(RoomMode.RoomModeStep.EMPTY, steps.getCurrentStep());
    }
}
