/*
 * Checks the diamond-to-coin exchange end to end. The test credits user 42 and opens the exchange
 * screen from the wallet. It reads the exchangeable amount through the all button, then has an
 * over-large amount refused by toast with no dialog. It then confirms a smaller amount and reads
 * both balances from the wallet data and from a freshly built wallet screen.
 * PlacedOrders.waitUntil polls each asynchronous step, and signOut clears the user after the test.
 */
package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.pay.R;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Diamonds to coins (the wallet's exchange button, shown as the server's wallet config enables it): the user's diamonds
 * are exchangeable; an amount above the exchangeable balance is refused before any confirmation; a
 * confirmed one changes both balances the wallet shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeDiamondToCoinActivityTest {

    @After
    public void signOut() {
        PlacedOrders.signOut();
    }

    /**
     * Reads the latest toast's custom view by the message id from the common resources, so a toast
     * must already have been shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    @Test
    public void anExchangeChangesBothBalancesAndOneAboveTheBalanceIsRefused() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        BackendStandIn.creditForTest(42L, 2000L);
        WalletActivity wallet = WalletActivityTest.tapEntry(R.id.tvExchange);
        ChangeDiamondToCoinActivity activity = Robolectric.buildActivity(ChangeDiamondToCoinActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        EditText amount = activity.findViewById(R.id.et_change_num);
        // "All" fills in the exchangeable balance once the wallet is read: 200 coins' worth.
        PlacedOrders.waitUntil(() -> {
            // The tap is repeated inside the wait because it can only fill in the amount after the
            // wallet has been read.
            activity.findViewById(R.id.tv_change_all).performClick();
            return "200".contentEquals(amount.getText());
        });
        // 300 is above the 200 shown, so the screen refuses it with a toast before opening any
        // dialog.
        amount.setText("300");
        activity.findViewById(R.id.tv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("喵粮余额不足", toast());
        assertNull(ShadowDialog.getLatestDialog());

        amount.setText("150");
        activity.findViewById(R.id.tv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the 150 exchange in its dialog; the screen finishes once the exchange succeeds.
        ShadowDialog.getLatestDialog().findViewById(com.valletro.zalrivo.common.R.id.tv_confirm).performClick();
        PlacedOrders.waitUntil(activity::isFinishing);
        assertEquals("兑换成功", toast());
        // Worked numbers: the 150 exchange takes the stored diamond balance from 2000 to 500 and
        // the gold balance to 15000. The wallet screen below shows 50 and 150, so it divides
        // diamonds by 10 and coins by 100.
        Account.Wallet after = UserRemoteKt.INSTANCE.getUserWallet(42L).getWallet();
        assertEquals(500L, after.getDiamondBalance());
        assertEquals(15000L, after.getGoldBalance());
        // A new wallet screen reads the balances again, so its fields show what the user sees
        // after the exchange.
        WalletActivity shown = Robolectric.buildActivity(WalletActivity.class).setup().get();
        PlacedOrders.waitUntil(() -> "150".contentEquals(((TextView) shown.findViewById(R.id.tvCoin)).getText()));
        assertEquals("50", ((TextView) shown.findViewById(R.id.tvDiamond)).getText().toString());
    }
}
