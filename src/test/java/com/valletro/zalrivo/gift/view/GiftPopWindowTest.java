package com.valletro.zalrivo.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.order.OrderManagerTest;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gift panel in a room: the room's gift button opens it, it shows the diamond balance, loads the bag (its total shows), wants a gift chosen before sending, takes a typed count, and its recharge link opens the recharge screen for this room. */
@RunWith(RobolectricTestRunner.class)
public class GiftPopWindowTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        AccountManager.getInstance().setCurrentAccount(null);
        UserManager.getInstance().setWallet(Account.Wallet.getDefaultInstance());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRoomsGiftButtonOpensThePanelWithItsBagAndRechargeLink() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OrderManagerTest.signIn();
        // The wallet last read: 50 coins and 123 diamonds (kept in hundredths and tenths).
        UserManager.getInstance().setWallet(Account.Wallet.newBuilder().setGoldBalance(5000).setDiamondBalance(1230).build());
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("giftpanel").setTypeId(1).setUid(UserManager.getInstance().getCurrentUserId()).build());
        Room.RoomInfo roomInfo = Room.CreateRoomRsp.parseFrom(created.getData()).getRoom().toBuilder()
                .setPlayType(Constant.RoomPlayType.ROOM_TYPE_8MIC).build();
        Router.enterRoom("/chatmoduler/enterRoom", roomInfo.getRoomId(), roomInfo, null, 0L, -1L, EnterRoomSource.OTHERS);
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RoomActivity activity = room.get();
        BaseRoomFragment<?> fragment = null;
        for (int i = 0; i < 300 && fragment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseRoomFragment) {
                    fragment = (BaseRoomFragment<?>) f;
                }
            }
            Thread.sleep(10);
        }

        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        GiftPopWindow panel = fragment.giftPopWindow;
        TextView bagTotal = panel.contentView.findViewById(R.id.tv_bag_total);
        for (int i = 0; i < 300 && bagTotal.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(panel.isShowing());
        assertEquals("123", ((TextView) panel.contentView.findViewById(R.id.gift_gold_coins_tv)).getText().toString());
        assertEquals("总价值: 0喵币", bagTotal.getText().toString());

        // Send with no gift chosen (the server's list is empty): the panel asks for one.
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.gift_not_selected),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        // The count: the count button opens the number list, whose custom entry takes a typed count.
        TextView count = panel.contentView.findViewById(R.id.tv_gift_count);
        count.performClick();
        fragment.giftNumberPopWindow.getContentView().findViewById(R.id.tv_custom_num).performClick();
        PopupWindow custom = shadowOf(app).getLatestPopupWindow();
        ((EditText) custom.getContentView().findViewById(R.id.edt_num)).setText("5");
        custom.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("x5", count.getText().toString());

        panel.contentView.findViewById(R.id.gift_recharge_tv).performClick();
        Intent recharge = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(roomInfo.getRoomId(), recharge.getLongExtra("key_room_id", -1L));
        // The room screen goes, so that it stops hearing the app-wide pushes other tests send.
        room.pause().stop().destroy();
    }
}
