package com.xiaomi.gamecenter.sdk.milink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.entry.PayBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.OnCreateOrderProcessListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/** An overseas order is built from the buy info and sent; with no answer from the order service it is not created, so nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderForOverseasSDKTest {

    @Test
    public void anOrderWithoutAnAnswerFailsWithCreateOrderError() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        PayBuyInfo buyInfo = new PayBuyInfo();
        buyInfo.setProductCode("coins_60");
        buyInfo.setQuantity("1");
        buyInfo.setCpOrderId("cp-1");
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<OrderProto.CreateOrderRsp> created = new AtomicReference<>();
        AtomicInteger errorCode = new AtomicInteger();

        new CreateOrderForOverseasSDK(context, new OnCreateOrderProcessListener() {
            @Override
            public void onCreateOrderComplete(OrderProto.CreateOrderRsp response) {
                created.set(response);
                answered.countDown();
            }

            @Override
            public void onCreateOrderError(String errorMsg, int code) {
                errorCode.set(code);
                answered.countDown();
            }
        }, new String[] {"Privonor", "CODAPAY"}, buyInfo, "42", "open-42", "app-1");

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertNull(created.get());
        assertEquals(3001, errorCode.get());
    }
}
