package com.valletro.zalrivo.chat.room.view.popview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A room user's card asks the server for the user and shows who it is. */
@RunWith(RobolectricTestRunner.class)
public class UserCardDialogTest {

    @Test
    public void theCardShowsTheUserTheServerHolds() throws InterruptedException {
        PacketData save = new PacketData();
        save.setCommand("zalrivo.user.setuserinfo");
        save.setData(UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(43L).setNickname("Mira")).build().toByteArray());
        MilinkServiceLocator.getInstance().sendSync(save);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCardDialog dialog = UserCardDialog.createDialog(7L, 42L, 43L, false, Constant.RoomUserRole.ROOM_USER_HOST, true);
        dialog.show(activity.getSupportFragmentManager());
        TextView name = null;
        for (int i = 0; i < 300 && (name == null || name.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            name = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.tvUserName);
            Thread.sleep(10);
        }
        assertEquals("Mira", name.getText().toString());
    }
}
