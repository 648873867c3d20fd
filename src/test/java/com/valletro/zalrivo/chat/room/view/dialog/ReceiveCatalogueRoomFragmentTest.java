package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The prize catalogue: prizes the server does not answer leave the retry view, and nothing is received unchosen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCatalogueRoomFragmentTest {

    @Test
    public void unansweredPrizesShowTheRetryViewAndNoPrizeIsReceivedUnchosen() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReceiveCatalogueRoomFragment dialog = ReceiveCatalogueRoomFragment.newInstance(7L, 1, 1);
        dialog.show(activity.getSupportFragmentManager());
        View retry = null;
        for (int i = 0; i < 200 && (retry == null || !retry.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            retry = dialog.requireView().findViewById(R.id.refresh_btn);
        }
        assertEquals(true, retry.isShown());

        dialog.requireView().findViewById(R.id.btnReceive).performClick();
        String shown = null;
        for (int i = 0; i < 100 && !"您没有选择任何奖品".equals(shown); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                shown = ((TextView) ShadowToast.getLatestToast().getView()
                        .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
            }
        }
        assertEquals("您没有选择任何奖品", shown);
    }
}
