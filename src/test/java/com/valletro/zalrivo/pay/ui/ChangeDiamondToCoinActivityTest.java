package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Diamonds to coins (the wallet's exchange button, shown as the server's wallet config enables it): an amount above the exchangeable balance is refused before any confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDiamondToCoinActivityTest {

    @Test
    public void anAmountAboveTheBalanceIsRefused() throws InterruptedException {
        WalletActivity wallet = WalletActivityTest.tapEntry(R.id.tvExchange);
        ChangeDiamondToCoinActivity activity = Robolectric.buildActivity(ChangeDiamondToCoinActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.et_change_num)).setText("100");
        activity.findViewById(R.id.tv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertEquals("喵粮余额不足", toast.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
