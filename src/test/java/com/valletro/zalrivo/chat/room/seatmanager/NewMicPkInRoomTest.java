package com.valletro.zalrivo.chat.room.seatmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.newmicroom.NewMicPkResultDialog;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mic PK in an eight-mic room: the server's finish push (the other room gave up) shows this room's win. */
@RunWith(RobolectricTestRunner.class)
public class NewMicPkInRoomTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    @Test
    public void theFinishPushShowsThePkResultInTheRoom() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(42L);
        EnteredRoom.enter(roomId, Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);

        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.PK_FINISH.name());
        push.setData(RoomMode.PkModeFinishMessage.newBuilder().setRoomId(roomId).setModeType(RoomMode.RoomModeType.PK)
                .setCode(RoomMode.RoomModeFinishReason.CANCELED_FINISH).setCurrentTime(1000L).build().toByteArray());
        MiLinkClient.deliverPush(push);
        Dialog shown = null;
        for (int i = 0; i < 300 && !(shown instanceof NewMicPkResultDialog); i++) {
            EnteredRoom.idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue(shown.isShowing());
        assertEquals("由于对方提前放弃，\n恭喜获得本次PK的胜利", ((TextView) shown.findViewById(R.id.tv_desc)).getText().toString());
    }
}
