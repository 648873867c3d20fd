package com.valletro.zalrivo.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: a user the server lets enter rooms unseen gets the switch; turning it on is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class RoomInvisibleSettingTest {

    private static boolean invisible() throws Exception {
        return Account.BusinessInfoRsp.parseFrom(EnteredRoom.send("zalrivo.user.getbusinessinfo",
                Account.BusinessInfoReq.newBuilder().setUid(42L).setTargetUid(42L).build()).getData()).getInvisible();
    }

    @Test
    public void theSwitchTurnsRoomInvisibilityOn() throws Exception {
        BackendStandIn.getInstance().reset();
        User user = new User();
        user.setId(42L);
        UserManager.getInstance().setCurrentUser(user);
        // the server holds the setting for the user, off
        EnteredRoom.send("zalrivo.user.updateroominvisible", Account.UpdateRoomInvisibleReq.newBuilder().setUid(42L).setInvisible(false).build());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.layoutGoRoomInvisible);
        for (int i = 0; i < 300 && row.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        SwitchButton on = settings.findViewById(R.id.switch_room_invisible);
        assertFalse(on.isChecked());

        on.performClick();
        for (int i = 0; i < 300 && !invisible(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(invisible());
    }
}
