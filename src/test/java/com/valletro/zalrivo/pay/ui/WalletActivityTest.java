package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.OrderRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Wallet (the Me tab's wallet row opens it): the balances come from the user's wallet (account.getwallet: the diamonds a
 * test credited, no coins, the income of the orders the user served and their buyers finished) and the content replaces
 * the loading view.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the wallet and taps one of its entries once the server's wallet config shows it. */
    static WalletActivity tapEntry(int entry) throws InterruptedException {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        View button = wallet.findViewById(entry);
        for (int i = 0; i < 300 && !button.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(button.isShown());
        button.performClick();
        return wallet;
    }

    @Test
    public void walletShowsTheBalancesItGot() throws InterruptedException {
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        BackendStandIn.getInstance().reset();
        BackendStandIn.creditForTest(5150L, 1250L);
        // Two orders this provider served and their buyers finished (5 coins each); a third she refused earns nothing.
        PlacedOrders.finished(7L, 5150L);
        PlacedOrders.finished(8L, 5150L);
        OrderRepository.INSTANCE.rejectServe(5150L, PlacedOrders.paid(9L, 5150L).getId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "me")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("me").requireView()
                .findViewById(com.valletro.zalrivo.R.id.layoutWallet).performClick();
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView coins = activity.findViewById(R.id.tvCoin);
        for (int i = 0; i < 300 && coins.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0", coins.getText().toString());
        assertEquals("125", ((TextView) activity.findViewById(R.id.tvDiamond)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tvOrderIncome)).getText().toString());
        assertEquals(activity.getString(R.string.diamond_des), ((TextView) activity.findViewById(R.id.tvDiamondDesc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
    }
}
