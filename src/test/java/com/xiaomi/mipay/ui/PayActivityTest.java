/*
 * Starts PayActivity through MiPaySDK's Alipay or WeChat entry, using a purchase with cp order id
 * "42", and waits until the PayResultCallback has answered. MiPaySDK.setPaidForTest sets whether
 * the Alipay channel finds the order paid. The teardown sets it back to unpaid.
 */
package com.xiaomi.mipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipay.core.purchase.FeeCodePurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pay SDK screen: a channel opens, pays or not, and answers the caller once. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Records the callback's answer. Both fields stay null until a callback is called, which is
     * what the wait loop in pay checks.
     */
    private static final class Answer implements PayResultCallback {
        Integer errorCode;
        String paidOrderId;

        @Override
        public void onSuccess(String result) {
            paidOrderId = result;
        }

        @Override
        public void onError(int errCode, String msg) {
            errorCode = errCode;
        }
    }

    /**
     * Puts the paid flag back so that a test that set it does not make the next one paid.
     */
    @After
    public void unpaid() {
        MiPaySDK.setPaidForTest(false);
    }

    /**
     * The caller activity is only used to start PayActivity. The started intent is read from it
     * and handed to a new PayActivity, so the screen runs with exactly what the SDK put in.
     */
    private static ActivityController<PayActivity> pay(boolean alipay, Answer answer) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeeCodePurchase purchase = new FeeCodePurchase();
        purchase.setCpOrderId("42");
        if (alipay) {
            MiPaySDK.getInstance().aliPay(caller, purchase, answer);
        } else {
            MiPaySDK.getInstance().wxPay(caller, purchase, answer);
        }
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, started).setup();
        // The Alipay channel pays on a worker thread and answers on the main thread.
        for (int i = 0; i < 200 && answer.errorCode == null && answer.paidOrderId == null; i++) {
            // Each of up to 200 rounds idles the main looper and then sleeps 10 ms, about 2
            // seconds in all.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test as an AssertionError, since pay declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        return screen;
    }

    @Test
    public void alipayLeftUnpaidIsReportedAsCancelledAndCloses() {
        Answer answer = new Answer();
        ActivityController<PayActivity> screen = pay(true, answer);
        // Left unpaid, Alipay answers with error code 185 and no order id.
        assertEquals(Integer.valueOf(185), answer.errorCode);
        assertNull(answer.paidOrderId);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void alipayPaidIsCheckedAndReportsTheOrder() {
        // Set before pay so the Alipay check finds the order paid.
        MiPaySDK.setPaidForTest(true);
        Answer answer = new Answer();
        pay(true, answer);
        // On success the answer is the cp order id set in pay, "42".
        assertEquals("42", answer.paidOrderId);
        assertNull(answer.errorCode);
    }

    @Test
    public void wechatWithoutTheAppIsRefused() {
        Answer answer = new Answer();
        ActivityController<PayActivity> screen = pay(false, answer);
        // Without the WeChat app the answer is error 3068, and the screen closes.
        assertEquals(Integer.valueOf(3068), answer.errorCode);
        assertTrue(screen.get().isFinishing());
    }
}
