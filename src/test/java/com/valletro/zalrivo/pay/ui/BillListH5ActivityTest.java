/*
 * Drives the income bill page under Robolectric. openIncomeBill puts an account into the shared
 * AccountManager, taps the wallet's income-detail entry and builds BillListH5Activity from the
 * intent that tap recorded. It then polls the main looper until the page's webViewFragment appears
 * or the wait runs out. One test signs in through AccountRepository first and expects a tagged
 * fragment with the configured income bill URL and an H5 service token on the account. The other
 * uses an unknown uid and expects neither fragment nor field.
 */
package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.pay.R;
import com.xiaomi.gamecenter.sdk.AccountRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bills: the income bill page (the wallet's income details link opens it) opens once the signed-in user's H5 token is refreshed (account.refreshh5token). */
@RunWith(RobolectricTestRunner.class)
public class BillListH5ActivityTest {

    @After
    public void tearDown() {
        // The account manager is a process-wide singleton, so without this the account set by
        // openIncomeBill would carry into later tests.
        AccountManager.getInstance().setCurrentAccount(null);
    }

    private static BillListH5Activity openIncomeBill(long uid, String passToken) throws InterruptedException {
        Account account = new Account();
        account.setUserId(uid);
        account.setPassToken(passToken);
        AccountManager.getInstance().setCurrentAccount(account);
        WalletActivity caller = Robolectric.buildActivity(WalletActivity.class).setup().get();
        caller.findViewById(R.id.tvOrderIncomeDetail).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BillListH5Activity page = Robolectric.buildActivity(BillListH5Activity.class, intent).setup().get();
        // Up to 500 rounds of 10 ms, about five seconds. The fragment is attached only after
        // asynchronous work posts back to the main looper, so each round sleeps to let other
        // threads run and idles to deliver their posts. For the unknown user the field stays null
        // and the loop runs to its limit.
        for (int i = 0; i < 500 && page.webViewFragment == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted during the last round, such as a pending fragment
        // transaction, before the page is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aSignedInUserSeesTheIncomeBillPage() throws InterruptedException {
        com.zalrivo.model.pb.account.Account.LoginRsp login =
                AccountRepository.loginByAccount(1, "code-bill", "open-bill", "token", 1);
        BillListH5Activity page = openIncomeBill(login.getUid(), login.getPassToken());
        assertNotNull(page.webViewFragment);
        // The field and the manager's fragment under the tag must be the same object, so the page
        // keeps a reference to the fragment it actually added.
        assertEquals(page.webViewFragment, page.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
        assertEquals(AppConfig.currentIncomeBillUrl, page.webViewFragment.getArguments().getString("params_url"));
        assertFalse(TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getH5serviceToken()));
    }

    @Test
    public void anUnknownUserGetsNoPage() throws InterruptedException {
        BillListH5Activity page = openIncomeBill(987654321L, "none");
        assertNull(page.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
        assertNull(page.webViewFragment);
    }
}
