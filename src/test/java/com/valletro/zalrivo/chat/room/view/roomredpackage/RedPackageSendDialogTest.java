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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainPlayView;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RedPacket;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Red packets in a room: the bottom button opens the send dialog, which sends nothing before a gift is chosen and totals the gifts chosen; a packet sent from the wallet rains in the room, another user grabs a share from the rain (a second grab is refused, saying why), the chat tells it and both users' records show it; with too little in the wallet the packet is refused, saying why. */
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
        assertEquals("请选择些礼物吧~", toast("请选择些礼物吧~"));
        assertTrue(send.isShowing());

        // the total of the gifts chosen: 5 diamonds for the star, 35 with the crown
        RecyclerView gifts = send.findViewById(R.id.rv);
        for (int i = 0; i < 300 && gifts.getChildCount() == 0; i++) {
            EnteredRoom.idle();
        }
        TextView total = send.findViewById(R.id.tv_all_amount);
        // each gift's price, in diamonds as the total (the card's third line)
        assertEquals("5 diamonds", ((TextView) ((ViewGroup) ((ViewGroup) gifts.getChildAt(0)).getChildAt(0)).getChildAt(2)).getText().toString());
        gifts.getChildAt(0).performClick();
        assertEquals("Total: 5 diamonds", total.getText().toString());
        gifts.scrollToPosition(1);
        EnteredRoom.idle();
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Total: 35 diamonds", total.getText().toString());

        send.findViewById(R.id.tv_record).performClick();
        EnteredRoom.idle();
        assertFalse(send.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPackageInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The text of the latest toast, once it reads expected (or after a while). */
    private static String toast(String expected) throws Exception {
        String shown = null;
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            EnteredRoom.idle();
            if (ShadowToast.getLatestToast() != null) {
                shown = ((TextView) ShadowToast.getLatestToast().getView()
                        .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
            }
        }
        return shown;
    }

    private static long balance(long uid) throws Exception {
        return Account.WalletRsp.parseFrom(EnteredRoom.send("zalrivo.account.getwallet", Account.WalletReq.newBuilder().setUid(uid).build())
                .getData()).getWallet().getDiamondBalance();
    }

    private static void signIn(long uid) {
        User user = new User();
        user.setId(uid);
        UserManager.getInstance().setCurrentUser(user);
    }

    /** Opens the send dialog, picks the red packet's first gift and asks for twenty shares of it, until done holds. */
    private static Dialog sendTwentyOfTheFirstGift(EnteredRoom room, BooleanSupplier done) throws Exception {
        room.fragment.getView().findViewById(R.id.redpackage_btn).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        RecyclerView gifts = send.findViewById(R.id.rv);
        for (int i = 0; i < 300 && gifts.getChildCount() == 0; i++) {
            EnteredRoom.idle();
        }
        gifts.getChildAt(0).performClick();
        ((EditText) send.findViewById(R.id.edt_num)).setText("20");
        send.findViewById(R.id.tv_send).performClick();
        // task by task: the rain's own timer and animation may run on to its end within one idle
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        return send;
    }

    /** The rows of the record dialog's page (0: sent, 1: received), once it has loaded them. */
    private static RecyclerView records(EnteredRoom room, int page) throws Exception {
        room.fragment.getView().findViewById(R.id.redpackage_btn).performClick();
        EnteredRoom.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note instanceof RedPackageNoteDialog && note.isShowing());
        ViewGroup pages = note.findViewById(R.id.vp);
        for (int i = 0; i < 300 && pages.getChildCount() < 2; i++) {
            EnteredRoom.idle();
        }
        RecyclerView list = pages.getChildAt(page).findViewById(R.id.rcv);
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            EnteredRoom.idle();
        }
        note.dismiss();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPacketSentRainsAndAnotherUserGrabsAShare() throws Exception {
        BackendStandIn.getInstance().reset();
        BackendStandIn.creditForTest(42L, 1000L);
        EnteredRoom.send("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(43L).setNickname("Ann")).build());
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        View content = room.fragment.getView();
        View rain = EnteredRoom.find(content, RoomRedPackageRainPlayView.class);

        Dialog send = sendTwentyOfTheFirstGift(room, () -> rain.getVisibility() == View.VISIBLE);
        assertEquals(950L, balance(42L));
        assertEquals(View.VISIBLE, rain.getVisibility());

        // Ann, in the room, taps a falling packet: a twentieth of its 50 diamonds, rounded up, is hers
        signIn(43L);
        Field falling = RoomRedPackageRainPlayView.class.getDeclaredField("datas");
        falling.setAccessible(true);
        List<RoomRedPackageRainPlayView.RedRainData> packets = (List<RoomRedPackageRainPlayView.RedRainData>) falling.get(rain);
        for (int i = 0; i < 100 && packets.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // she taps two of its falling packets: the second grab of the same packet is refused, saying why
        for (RoomRedPackageRainPlayView.RedRainData falls : packets.subList(0, 2)) {
            Rect packet = falls.getRect();
            rain.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, packet.exactCenterX(), packet.exactCenterY(), 0));
        }
        List<RoomMessage> chat = ((RoomMessageLayout) content.findViewById(R.id.room_message_layout)).getLists();
        for (int i = 0; i < 300 && (chat.isEmpty() || chat.get(chat.size() - 1).getRedPackage() == null); i++) {
            EnteredRoom.idle();
        }
        assertEquals("Ann", chat.get(chat.size() - 1).getRedPackage().receiveUser.getNickname());
        assertEquals("You have already grabbed this red packet", toast("You have already grabbed this red packet"));
        assertFalse(send.isShowing());
        assertEquals(3L, balance(43L));

        View received = records(room, 1).getChildAt(0);
        assertTrue(text(received, android.R.id.text2).startsWith("3 diamonds"));
        signIn(42L);
        View sent = records(room, 0).getChildAt(0);
        assertTrue(text(sent, android.R.id.text2).startsWith("50 diamonds · 20"));
        assertEquals(0, records(room, 1).getChildCount());
    }

    @Test
    public void withTooLittleInTheWalletThePacketIsRefused() throws Exception {
        BackendStandIn.getInstance().reset();
        BackendStandIn.creditForTest(42L, 49L);
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        long roomId = room.activity.getIntent().getLongExtra("roomId", 0L);

        Dialog send = sendTwentyOfTheFirstGift(room, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).isClickable());
        assertTrue(send.isShowing());
        assertEquals("Not enough diamonds for this red packet", toast("Not enough diamonds for this red packet"));
        assertEquals(49L, balance(42L));
        assertEquals(0, RedPacket.RoomRedPacketInfoRsp.parseFrom(EnteredRoom.send("zalrivo.redpacket.roomredpacketinfo",
                RedPacket.RoomRedPacketInfoReq.newBuilder().setRoomId(roomId).build()).getData()).getQueueSize());
    }
}
