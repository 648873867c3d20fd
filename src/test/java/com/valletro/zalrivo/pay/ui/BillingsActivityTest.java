/*
 * Checks the bills screen against backend data each test builds itself. bills() opens the wallet
 * and starts BillingsActivity through its static start with a goods type and category. It waits
 * until the adapter holds enough rows, then measures and lays out the RecyclerView so text() can
 * read bound rows. The test credits and exchanges for user 42 and finishes an order between 42 and
 * 7. It reads the diamond and coin lists, then signs in as 7 to read the income list.
 * PlacedOrders.signOut after each test resets the signed-in user.
 */
package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.pay.R;
import com.xiaomi.gamecenter.sdk.RechargeRepository;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Bills list (no line of the app opens it; started as its start does): each movement of the wallet, the newest first,
 * and a provider's income from a finished order.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingsActivityTest {

    @After
    public void signOut() {
        PlacedOrders.signOut();
    }

    /** The bills screen of the goods and category, once its list shows the given number of rows; its rows laid out. */
    static RecyclerView bills(Constant.GoodsType goods, Constant.BillTypeCategory category, int rows) throws InterruptedException {
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // start launches from the wallet, and Robolectric records the intent instead of creating
        // the activity, so the next line builds BillingsActivity from that recorded intent.
        BillingsActivity.start(wallet, goods, category);
        BillingsActivity screen = Robolectric.buildActivity(BillingsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvBillings);
        // Waits for at least the given count; where the exact count matters the caller asserts it
        // afterwards, as with the three diamond rows.
        PlacedOrders.waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        // Rows are bound only after a measure and layout, and without them
        // findViewHolderForAdapterPosition in text() returns null. The fixed 1080 by 1920 box
        // gives the list a screen-sized area to bind rows into.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads one TextView of the bound row at an adapter position; only rows bound by the layout in
     * bills() have a view holder.
     */
    static String text(RecyclerView list, int row, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void theWalletsMovementsAreListed() throws InterruptedException {
        // Resets the shared backend data so balances and bills left by earlier tests add no rows.
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        PlacedOrders.finished(42L, 7L);
        // Exchanges happen before and after a 300 credit; the coin list later shows a single
        // exchange row of +30, so the 300 diamonds became 30 coins.
        RechargeRepository.incomeExchange(42L, 0L, Constant.PaymentCurrency.PC_DIAMOND);
        BackendStandIn.creditForTest(42L, 300L);
        RechargeRepository.incomeExchange(42L, 300L, Constant.PaymentCurrency.PC_DIAMOND);

        RecyclerView diamonds = bills(Constant.GoodsType.GT_DIAMOND, Constant.BillTypeCategory.BTC_NORMAL, 3);
        assertEquals("Unknown", text(diamonds, 0, R.id.tvBillType));
        assertEquals("服务消费", text(diamonds, 1, R.id.tvBillType));
        assertEquals("-50喵币", text(diamonds, 1, R.id.tvGold));
        assertEquals(3, diamonds.getAdapter().getItemCount());

        RecyclerView coins = bills(Constant.GoodsType.GT_GOLD, Constant.BillTypeCategory.BTC_NORMAL, 1);
        assertEquals("兑换喵币 30", text(coins, 0, R.id.tvBillType));
        assertEquals("+30喵币", text(coins, 0, R.id.tvGold));

        // The provider's order income from the finished order, in coins.
        PlacedOrders.signIn(7L);
        // Same screen in the income category after switching the signed-in user to 7; the finished
        // order appears as one income row.
        RecyclerView income = bills(Constant.GoodsType.GT_GOLD, Constant.BillTypeCategory.BTC_INCOME, 1);
        assertEquals("服务收入", text(income, 0, R.id.tvBillType));
        assertEquals("+5喵粮", text(income, 0, R.id.tvGold));
    }
}
