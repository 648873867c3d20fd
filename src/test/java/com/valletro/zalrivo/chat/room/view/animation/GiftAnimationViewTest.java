package com.valletro.zalrivo.chat.room.view.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.player.HornPlayer;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The horn banner over a room: a horn the server pushes shows who sent it and what it says; the next one waits its turn. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationViewTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    private static void pushHorn(long roomId, String name, String text) {
        PushMsg.TrumpetMarqueeMessage horn = PushMsg.TrumpetMarqueeMessage.newBuilder().setContent(text)
                .setHornType(Constant.HornType.forNumber(0)).setUser(User.UserInfo.newBuilder().setUid(1L).setNickname(name)).build();
        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.MARQUEE_MESSAGE.name());
        push.setData(PushMsg.MarqueeMessage.newBuilder().setRoomId(roomId).setType(PushMsg.MarqueeType.MT_TRUMPET)
                .setData(horn.toByteString()).build().toByteArray());
        MiLinkClient.deliverPush(push);
    }

    @Test
    public void hornsPushedToTheRoomShowOneAfterAnother() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(42L);
        EnteredRoom room = EnteredRoom.enter(roomId, Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        View player = EnteredRoom.find(room.activity.findViewById(android.R.id.content), HornPlayer.class);
        assertEquals(View.GONE, player.getVisibility());

        pushHorn(roomId, "Ann", "hello room");
        pushHorn(roomId, "Bo", "second horn");
        TextView name = player.findViewById(R.id.tvUserName);
        for (int i = 0; i < 300 && player.getVisibility() != View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertEquals("Ann:", name.getText().toString());

        for (int i = 0; i < 120 && !"Bo:".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Bo:", name.getText().toString());
    }
}
