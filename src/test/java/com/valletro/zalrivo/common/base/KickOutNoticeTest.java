package com.valletro.zalrivo.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.ui.SignInCnActivity;
import com.valletro.zalrivo.common.data.BanData;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.rpc.milink.MilinkController;
import com.valletro.zalrivo.common.widget.AppLoadingDialogFragment;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The kick-out notice of BaseMessageActivity: when the server kicks the link, the showing screen
 * forgets the signed-in account and shows the notice, whose text depends on the kick reason; the link
 * no longer reports itself connected. A sign-in refused for a ban shows the ban notice with the server's reason and an appeal, which opens customer
 * service; OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOutNoticeTest {

    private static String kickAndReadNotice(int reason) {
        DatabaseManager.getInstance().getAppDatabase().accountDao()
                .insert(new Account(42L, 1, "token", "key", "pass", 1, null, null, "h5"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(AccountManager.getInstance().getCurrentAccountFromDb());

        ((MilinkController) MilinkServiceLocator.getInstance()).onEventKickedByServer(reason, 0L, "kicked");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());
        PopupWindow notice = shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        assertNotNull(notice);
        return ((TextView) notice.getContentView().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void kickByAnotherDeviceSignsOutWithItsNotice() {
        assertEquals(ApplicationText.get(R.string.account_kick_out_alert), kickAndReadNotice(1));
    }

    @Test
    public void kickByTheServerSignsOutWithTheServerNotice() {
        assertEquals(ApplicationText.get(R.string.account_kick_out_by_serve_alert), kickAndReadNotice(2));
    }

    /** The link reports itself connected through a signed-in session, and no longer once the server kicks it. */
    @Test
    public void theLinkIsConnectedUntilTheServerKicksIt() {
        DatabaseManager.getInstance().getAppDatabase().accountDao()
                .insert(new Account(42L, 1, "token", "key", "pass", 1, null, null, "h5"));
        Robolectric.buildActivity(MainActivity.class).setup();
        MilinkController link = (MilinkController) MilinkServiceLocator.getInstance();
        assertTrue(link.isConnected());

        link.onEventKickedByServer(1, 0L, "kicked");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(link.isConnected());
    }

    /** The ban notice's appeal asks the server for a customer-service token for the banned user and opens the in-app service with it (no fallback page, no failure). */
    @Test
    public void aBannedSignInShowsTheBanNoticeWithItsReasonAndAppeal() throws InterruptedException {
        SignInCnActivity activity = Robolectric.buildActivity(SignInCnActivity.class).setup().get();
        BanData ban = new BanData();
        ban.type = BanData.Type.Account;
        ban.key = "42";
        ban.why = "spam";
        ban.reason = "banned for spam";
        ban.banUid = "42";
        activity.showBanMessage(ban);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow notice = shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        assertEquals("banned for spam", ((TextView) notice.getContentView().findViewById(R.id.tvContent)).getText().toString());
        notice.getContentView().findViewById(R.id.tvAppeal).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(loading(activity));
        for (int i = 0; i < 300 && loading(activity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(loading(activity));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        notice.getContentView().findViewById(R.id.btnPositive).performClick();
        assertFalse(notice.isShowing());
        assertFalse(activity.isFinishing());
    }

    private static boolean loading(SignInCnActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppLoadingDialogFragment);
    }

    private static final class ApplicationText {
        static String get(int id) {
            return androidx.test.core.app.ApplicationProvider.getApplicationContext().getString(id);
        }
    }
}
