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

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.pay.R;
import com.zalrivo.model.pb.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recharge (from the wallet): the screen shows the balance of the wallet it fetches, and with no product on offer the pay button starts no payment. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargeWithoutProductsEndsUnpaid() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A balance kept from before (12.5 coins); the stand-in's wallet, which it answers now, holds none.
        UserManager.getInstance().setWallet(Account.Wallet.newBuilder().setGoldBalance(1250).build());
        shadowOf(Looper.getMainLooper()).idle();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.tvRechargeCoin).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.tvBalance);
        View retry = activity.findViewById(R.id.refresh_btn);
        for (int i = 0; i < 300 && (!"0".equals(balance.getText().toString()) || retry == null || !retry.isShown()); i++) {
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
