package com.valletro.zalrivo.chat.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The host's seat management in an eight-mic room the program entered: a seat unlocked and locked again, the apply queue. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatManagementTest {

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
    public void theHostUnlocksAndLocksASeatAndRefusesAnApplicant() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(42L);
        send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(0L).build());
        send("zalrivo.seat.lock", Seat.LockReq.newBuilder().setUid(42L).setRoomId(roomId).setPositionId(2L).build());
        send("zalrivo.seat.operate", Seat.OperateReq.newBuilder().setUid(43L).setRoomId(roomId)
                .setAction(Constant.SeatAction.SA_APPLY).setQueueType(Constant.SeatApplyQueueType.SAQT_NORMAL).build());
        EnteredRoom room = EnteredRoom.enter(roomId, Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        NewMicSeatItemLayout seat = ((NewMicSeatManagerLayout) room.fragment.getView().findViewById(R.id.seat_layout)).findSeatLayout(2L);
        // The room has read the owner's own status: a manager on the host seat.
        await(() -> seat.getSeatState() == Constant.SeatState.LOCKED && RoomUserStatus.INSTANCE.isOnHostSeat());

        tap(seat).getContentView().findViewById(R.id.locked_tv).performClick();
        await(() -> seat.getSeatState() == Constant.SeatState.IDLE);
        tap(seat).getContentView().findViewById(R.id.locked_tv).performClick();
        await(() -> seat.getSeatState() == Constant.SeatState.LOCKED);

        // On the host seat the mic button opens the apply queue.
        View queue = tap(room.fragment.getView().findViewById(R.id.room_wheat_btn)).getContentView();
        RecyclerView list = queue.findViewById(R.id.rvList);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tvRefuse).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        Seat.ApplyListRsp left = Seat.ApplyListRsp.parseFrom(send("zalrivo.seat.applylist", Seat.ApplyListReq.newBuilder()
                .setRoomId(roomId).setType(Constant.SeatApplyQueueType.SAQT_NORMAL).build()).getData());
        assertEquals(0, left.getUserInfosCount());
    }
}
