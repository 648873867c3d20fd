package com.valletro.zalrivo.chat.room.view.roomredpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Red packets in a room: the bottom button opens the send dialog, which sends nothing before a gift is chosen; its record opens the packets' record. */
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
}
