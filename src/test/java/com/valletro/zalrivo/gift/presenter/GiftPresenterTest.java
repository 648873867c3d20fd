/*
 * Sends one gift through a GiftPresenter whose view is a recording panel. It polls the main looper
 * until the panel gets a gift or an error code. Each case then checks which one arrived, first for
 * a wallet that cannot pay and then for a device with no network.
 */
package com.valletro.zalrivo.gift.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GiftDataCallback;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending a gift: the presenter asks the server and tells the panel the gift went, or why not. */
@RunWith(RobolectricTestRunner.class)
public class GiftPresenterTest {

    /**
     * Fields are volatile because the poll loop reads them while results may be written on another
     * thread.
     */
    private static final class Panel implements GiftDataCallback {
        volatile Gift.GiftInfo sent;
        volatile Integer error;

        @Override
        public void onGiftsLoaded(Gift.GetGiftsRsp giftsRsp) {
        }

        @Override
        public void onGiftInfoLoaded(Gift.GiftInfo giftInfo) {
            sent = giftInfo;
        }

        @Override
        public void onGiftBagItemsLoaded(List<Gift.GiftBagItem> itemList, long userId) {
        }

        @Override
        public void onGiftError(int errorCode) {
            error = errorCode;
        }
    }

    private static Panel send(GiftPresenter presenter) throws InterruptedException {
        Panel panel = new Panel();
        // The presenter's view field is set directly, so its callbacks reach this panel.
        presenter.view = panel;
        Gift.GiftInfo rose = Gift.GiftInfo.newBuilder().setId(5).setName("rose").build();
        presenter.sendGift(1L, 7L, 2L, rose, 3, false);
        // Polls for at most 300 rounds of idling plus a 10 ms sleep, about 3 s, and stops at the
        // first gift or error.
        for (int i = 0; i < 300 && panel.sent == null && panel.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return panel;
    }

    @Test
    public void giftTheWalletCannotPayIsReportedAsBalanceNotEnough() throws InterruptedException {
        Panel panel = send(new GiftPresenter());
        // The error arrives as the protobuf RetCode's numeric value, boxed so it compares with the
        // Integer field.
        assertEquals(Integer.valueOf(Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE), panel.error);
        assertNull(panel.sent);
    }

    @Test
    public void offlineSendNeverLeavesAndReportsMinusOne() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        // Clearing the active network info makes the device look offline, so the send should fail
        // with -1 before any request leaves.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Panel panel = send(new GiftPresenter());
        assertEquals(Integer.valueOf(-1), panel.error);
        assertNull(panel.sent);
    }
}
