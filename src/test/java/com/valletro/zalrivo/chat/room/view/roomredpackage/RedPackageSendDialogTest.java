package com.valletro.zalrivo.chat.room.view.roomredpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainPlayView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RedPacket;
import com.zalrivo.model.pb.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Red packets in a room: the bottom button opens the send dialog, which sends nothing before a gift is chosen; its record opens the packets' record; a packet the server announces shows its countdown, then rains; a packet tapped is grabbed (it fails: no command), and a grab the server tells shows in the chat. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageSendDialogTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    @Test
    public void theRoomsRedPacketButtonOpensTheSendDialog() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);

        room.fragment.getView().findViewById(R.id.redpackage_btn).performClick();
        EnteredRoom.idle();
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(send instanceof RedPackageSendDialog && send.isShowing());

        send.findViewById(R.id.tv_send).performClick();
        String shown = null;
        for (int i = 0; i < 100 && !"请选择些礼物吧~".equals(shown); i++) {
            EnteredRoom.idle();
            if (ShadowToast.getLatestToast() != null) {
                shown = ((TextView) ShadowToast.getLatestToast().getView()
                        .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
            }
        }
        assertEquals("请选择些礼物吧~", shown);
        assertTrue(send.isShowing());

        send.findViewById(R.id.tv_record).performClick();
        EnteredRoom.idle();
        assertFalse(send.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPackageInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pushPacket(long roomId, long id, long startIn, long timestamp) {
        long now = ServerTimeKt.serverNow().getTime();
        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.ROOM_RED_PACKET_MESSAGE.name());
        push.setData(PushMsg.RoomRedPacketMessage.newBuilder().setQueueSize(1).setTimestamp(timestamp)
                .setRedPacketInfo(RedPacket.RedPacketInfo.newBuilder().setId(id).setRoomId(roomId)
                        .setStartTime(now + startIn).setEndTime(now + startIn + 60_000L)).build().toByteArray());
        MiLinkClient.deliverPush(push);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAnnouncedPacketCountsDownThenRains() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        long roomId = room.activity.getIntent().getLongExtra("roomId", 0L);
        View content = room.fragment.getView();
        TextView countdown = EnteredRoom.find(content, RoomRedPackageShowView.class).findViewById(R.id.tv_countdown);
        View rain = EnteredRoom.find(content, RoomRedPackageRainPlayView.class);

        pushPacket(roomId, 1L, 30_000L, 1L);
        for (int i = 0; i < 100 && countdown.getText().length() == 0; i++) {
            EnteredRoom.idle();
        }
        assertTrue(countdown.getText().toString().matches("(29|30)s"));
        assertEquals(View.GONE, rain.getVisibility());

        pushPacket(roomId, 2L, 0L, 2L);
        // task by task: the rain's own timer and animation may run on to its end within one idle
        for (int i = 0; i < 100 && rain.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, rain.getVisibility());

        // a falling packet tapped asks for the grab, which no named command makes: it says it failed
        Field falling = RoomRedPackageRainPlayView.class.getDeclaredField("datas");
        falling.setAccessible(true);
        List<RoomRedPackageRainPlayView.RedRainData> packets = (List<RoomRedPackageRainPlayView.RedRainData>) falling.get(rain);
        for (int i = 0; i < 100 && packets.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        Rect packet = packets.get(0).getRect();
        rain.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, packet.exactCenterX(), packet.exactCenterY(), 0));
        EnteredRoom.idle();
        assertEquals(room.activity.getString(R.string.request_failure), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString());

        // a packet grabbed is told to the room, and its chat shows it
        PacketData grabbed = new PacketData();
        grabbed.setCommand(PushMsg.PushCmd.ROOM_RED_PACKET_RECORD_MESSAGE.name());
        grabbed.setData(PushMsg.RoomRedPacketRecordMessage.newBuilder().setAmount(5L)
                .setReceiver(User.UserInfo.newBuilder().setUid(43L).setNickname("Ann"))
                .setSender(User.UserInfo.newBuilder().setUid(42L).setNickname("Bo")).build().toByteArray());
        MiLinkClient.deliverPush(grabbed);
        List<RoomMessage> chat = ((RoomMessageLayout) content.findViewById(R.id.room_message_layout)).getLists();
        for (int i = 0; i < 100 && (chat.isEmpty() || chat.get(chat.size() - 1).getRedPackage() == null); i++) {
            EnteredRoom.idle();
        }
        assertEquals("Ann", chat.get(chat.size() - 1).getRedPackage().receiveUser.getNickname());
    }
}
