package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.pay.R;
import com.xiaomi.gamecenter.sdk.RechargeRepository;
import com.xiaomi.mipay.core.purchase.FeeCodePurchase;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge (from the wallet, behind the game-center sign-in): the server's products are listed; choosing one places a
 * recharge order that the pay SDK leaves unpaid, and the page says so, its bill in progress; the balance stays as the
 * server answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @After
    public void signOut() {
        PlacedOrders.signOut();
    }

    @Test
    public void aChosenProductsRechargeOrderStaysUnpaid() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(42L);
        WalletActivity wallet = WalletActivityTest.tapEntry(R.id.tvRechargeCoin);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView products = activity.findViewById(R.id.rvProducts);
        PlacedOrders.waitUntil(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tvBalance)).getText().toString());

        activity.findViewById(R.id.btnRecharge).performClick();
        PlacedOrders.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        FeeCodePurchase purchase = (FeeCodePurchase) sdk.getBundleExtra("_bundle").getSerializable("_purchase");
        assertEquals("coins6", purchase.getChargeCode());
        // WeChat is not on this machine: the SDK answers so, and the page says it.
        Robolectric.buildActivity(com.xiaomi.mipay.ui.PayActivity.class, sdk).setup();
        PlacedOrders.waitUntil(() -> ShadowToast.getLatestToast() != null && "未安装微信客户端".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText()));
        assertEquals(Constant.OrderState.OUTSTANDING, RechargeRepository.getRechargeResult(Long.parseLong(purchase.getCpOrderId()), 0L).getResultState());
        // Its bill: the six coins, in progress.
        RecyclerView bills = BillingsActivityTest.bills(Constant.GoodsType.GT_GOLD, Constant.BillTypeCategory.BTC_NORMAL, 1);
        assertEquals("+6喵币", BillingsActivityTest.text(bills, 0, R.id.tvGold));
    }
}
