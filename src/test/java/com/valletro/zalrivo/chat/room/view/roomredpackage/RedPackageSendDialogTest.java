package com.valletro.zalrivo.chat.room.view.roomredpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.chat.R;
import com.zalrivo.model.pb.Gift.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The red-packet send dialog: no packet is sent before a gift is chosen. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageSendDialogTest {

    @Test
    public void sendingWithoutAGiftSendsNothing() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedPackageSendDialog dialog = new RedPackageSendDialog(activity, activity, 7L);
        List<Integer> sent = new ArrayList<>();
        dialog.showSendDialog(new RedPackageSendDialog.OnClickItemListener() {
            @Override
            public void clickRecord() {
            }

            @Override
            public void clickRule() {
            }

            @Override
            public void clickSend(ArrayList<GiftInfo> gifts, long totalAmount, int totalPacket) {
                sent.add(totalPacket);
            }
        }, true);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_send).performClick();
        String shown = null;
        for (int i = 0; i < 100 && !"请选择些礼物吧~".equals(shown); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                shown = ((TextView) ShadowToast.getLatestToast().getView()
                        .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
            }
        }
        assertEquals("请选择些礼物吧~", shown);
        assertTrue(sent.isEmpty());
    }
}
