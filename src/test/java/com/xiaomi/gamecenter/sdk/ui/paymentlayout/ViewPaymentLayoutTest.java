/*
 * Starts a plain Activity with buy info and the user's ids in its intent, builds a
 * ViewPaymentLayout on it, polls until the activity finishes, then checks its result code.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.PayBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment screen, given buy info, creates an overseas order; with no answer from the order service it finishes with the create-order error 3001, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ViewPaymentLayoutTest {

    @Test
    public void aPaymentWithoutAnOrderFinishesWithCreateOrderError() throws InterruptedException {
        PayBuyInfo buyInfo = new PayBuyInfo();
        buyInfo.setProductCode("coins_60");
        buyInfo.setQuantity("1");
        buyInfo.setCpOrderId("cp-1");
        // The buy info travels as a bundle under "buyInfo", next to uid, openId and appId as
        // strings.
        Intent intent = new Intent().putExtra("buyInfo", buyInfo.toBundle()).putExtra("uid", "42")
                .putExtra("openId", "open-42").putExtra("appId", "app-1");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();

        // Only the constructor is called, and the instance is not kept.
        new ViewPaymentLayout(activity, activity.getIntent());
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // round so results posted there are handled.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(3001, shadowOf(activity).getResultCode());
    }
}
