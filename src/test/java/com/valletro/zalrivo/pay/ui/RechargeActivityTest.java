package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recharge (from the wallet): the screen shows the balance, and with no product on offer the pay button starts no payment. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargeWithoutProductsEndsUnpaid() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.tvRechargeDiamond).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.tvBalance);
        View retry = activity.findViewById(R.id.refresh_btn);
        for (int i = 0; i < 300 && (balance.getText().length() == 0 || retry == null || !retry.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            retry = activity.findViewById(R.id.refresh_btn);
        }
        assertEquals("0", balance.getText().toString());
        assertTrue(retry.isShown());

        activity.findViewById(R.id.btnRecharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
