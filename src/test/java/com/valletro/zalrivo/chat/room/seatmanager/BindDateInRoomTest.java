package com.valletro.zalrivo.chat.room.seatmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.xiaomi.gamecenter.sdk.LayoutBinddateSeatlayoutBinding;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomSense;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blind date in a dating room: the server's step push moves the seats to the choosing step; the matches it announces show as hearts. */
@RunWith(RobolectricTestRunner.class)
public class BindDateInRoomTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    private static void push(PushMsg.PushCmd cmd, Message message) {
        PacketData push = new PacketData();
        push.setCommand(cmd.name());
        push.setData(message.toByteArray());
        MiLinkClient.deliverPush(push);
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

    @Test
    public void theStepsAndTheMatchesShowInTheRoom() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(42L);
        EnteredRoom room = EnteredRoom.enter(roomId, Constant.RoomPlayType.ROOM_TYPE_DATING, 42L);
        BindDateSeatManagerLayout seats = room.fragment.getView().findViewById(R.id.bdsml_seats);
        View choosing = ((LayoutBinddateSeatlayoutBinding) seats.getDataBind()).matchingTextView;
        assertEquals(View.GONE, choosing.getVisibility());

        push(PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE, RoomSense.DatingSenseStepMessage.newBuilder().setRoomId(roomId)
                .setPushTime(1000L).setStartSenseStep(RoomSense.DatingSenseStep.newBuilder().setStepId(7L)
                        .setStep(RoomSense.DatingStep.DATING_STEP_MATCHING)).build());
        for (int i = 0; i < 300 && choosing.getVisibility() != View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertEquals(View.VISIBLE, choosing.getVisibility());

        push(PushMsg.PushCmd.DATING_ANNOUNCE_MESSAGE, RoomSense.DatingAnnounceMessage.newBuilder().setRoomId(roomId)
                .addItems(RoomSense.MatchedUser.getDefaultInstance()).addItems(RoomSense.MatchedUser.getDefaultInstance()).build());
        TextView hearts = null;
        for (int i = 0; i < 300 && hearts == null; i++) {
            EnteredRoom.idle();
            hearts = findText(room.activity.findViewById(android.R.id.content), "\u2665\u2665");
        }
        assertNotNull(hearts);
    }
}
