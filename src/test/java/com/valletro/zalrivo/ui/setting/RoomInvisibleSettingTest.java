/*
 * Signs in uid 42 and then opens a fresh SettingActivity twice. Each pass waits for the
 * room-invisible row to show with the switch in the expected state, taps the switch and polls the
 * server through invisible() until the stored flag flips. The second pass expects exactly what the
 * first tap stored.
 */
package com.valletro.zalrivo.ui.setting;

import static org.junit.Assert.assertEquals;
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

/** Settings: every user gets the switch to enter rooms unseen; turning it on or off is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class RoomInvisibleSettingTest {

    /**
     * Asks the server, via getbusinessinfo for uid 42 about itself, for the stored flag and parses
     * it from the reply. This reads the server state, not the screen.
     */
    private static boolean invisible() throws Exception {
        return Account.BusinessInfoRsp.parseFrom(EnteredRoom.send("zalrivo.user.getbusinessinfo",
                Account.BusinessInfoReq.newBuilder().setUid(42L).setTargetUid(42L).build()).getData()).getInvisible();
    }

    @Test
    public void theSwitchTurnsRoomInvisibilityOnAndOff() throws Exception {
        BackendStandIn.getInstance().reset();
        User user = new User();
        user.setId(42L);
        UserManager.getInstance().setCurrentUser(user);
        // a user who never set it sees the switch off; each tap is kept and the next visit shows it
        for (boolean was : new boolean[] {false, true}) {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            View row = settings.findViewById(R.id.layoutGoRoomInvisible);
            SwitchButton on = settings.findViewById(R.id.switch_room_invisible);
            // The loop needs the row visible and the switch equal to was at once, since the row
            // can show before the stored setting has been applied to the switch.
            for (int i = 0; i < 300 && (row.getVisibility() != View.VISIBLE || on.isChecked() != was); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(was, on.isChecked());

            on.performClick();
            // Each round sends a fresh request, and the loop runs while the server still reports
            // the old value.
            for (int i = 0; i < 300 && invisible() == was; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // On the first pass was is false, so the tap must store true. The second pass starts
            // from that true and expects false.
            assertEquals(!was, invisible());
        }
    }
}
