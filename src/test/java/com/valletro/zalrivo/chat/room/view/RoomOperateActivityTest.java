/*
 * Starts RoomOperateActivity with a URL-encoded event link and a current account, then checks
 * whether a CommonWebViewFragment ends up in the activity. A token request runs first: when it
 * succeeds the page fragment is added, and when it fails none is. The third test holds the reply
 * behind a latch through LiveResults, so the reply lands while the activity is stopped, or after
 * back and destroy. It then checks that the fragment appears on return but not once the page is
 * gone. The account set on AccountManager is shared state and is cleared after each test.
 */
package com.valletro.zalrivo.chat.room.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.webview.base.CommonWebViewFragment;
import com.xiaomi.gamecenter.sdk.AccountRepository;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A room event page: the H5 token is refreshed first, and the page opens only with a fresh token. */
@RunWith(RobolectricTestRunner.class)
public class RoomOperateActivityTest {

    @After
    public void tearDown() {
        AccountManager.getInstance().setCurrentAccount(null);
    }

    /**
     * Sets the current account, which the token request is made for, and builds the launch intent;
     * the url extra is percent-encoded.
     */
    private static Intent eventPage(long uid, String passToken) {
        Account account = new Account();
        account.setUserId(uid);
        account.setPassToken(passToken);
        AccountManager.getInstance().setCurrentAccount(account);
        return new Intent(RuntimeEnvironment.getApplication(), RoomOperateActivity.class)
                .putExtra("url", "https%3A%2F%2Fevents.example%2Froom%3Fid%3D1");
    }

    private static Fragment openEventPage(long uid, String passToken) throws InterruptedException {
        // setup runs the activity up to resumed, but the token reply arrives later, so the loop
        // below polls for it.
        RoomOperateActivity activity = Robolectric.buildActivity(RoomOperateActivity.class, eventPage(uid, passToken)).setup().get();
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, about 3 seconds; null
        // means no fragment arrived in that time.
        for (int i = 0; i < 300 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.getSupportFragmentManager().getFragments().isEmpty()
                ? null : activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aSignedInUserSeesTheEventPage() throws Exception {
        // Logs in through AccountRepository so the uid and pass token come from a real login
        // response.
        com.zalrivo.model.pb.account.Account.LoginRsp login =
                AccountRepository.loginByAccount(1, "code-ev", "open-ev", "token", 1);
        assertTrue(openEventPage(login.getUid(), login.getPassToken()) instanceof CommonWebViewFragment);
    }

    @Test
    public void withoutAFreshTokenNoPageOpens() throws Exception {
        // An unknown uid with token "none" gets no fresh token, so after the full wait no fragment
        // exists.
        assertNull(openEventPage(987654321L, "none"));
    }

    @Test
    public void aTokenThatComesWhileThePageIsAwayOpensItOnReturnOrIsDroppedAfterBack() throws Exception {
        com.zalrivo.model.pb.account.Account.LoginRsp login =
                AccountRepository.loginByAccount(1, "code-ev2", "open-ev2", "token", 1);

        // the user goes home before the token comes, and comes back
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // Results delivered through LiveResults wait until this latch opens, so the token reply is
        // held until the page has been stopped.
        LiveResults.sendBehind(slowNetwork);
        ActivityController<RoomOperateActivity> page =
                Robolectric.buildActivity(RoomOperateActivity.class, eventPage(login.getUid(), login.getPassToken())).setup();
        page.pause().stop();
        slowNetwork.countDown();
        // A second sendBehind with an already-open latch is awaited for up to 30 seconds before
        // the looper is idled, so the held reply has been handed over first.
        assertTrue(LiveResults.sendBehind(new CountDownLatch(0)).await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // The page is checked under the tag WebViewFragment only after restart and resume, so a
        // reply that arrived while the activity was stopped must be kept and applied on return.
        page.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("WebViewFragment") instanceof CommonWebViewFragment);

        // the user presses back before the token comes
        slowNetwork = new CountDownLatch(1);
        LiveResults.sendBehind(slowNetwork);
        page = Robolectric.buildActivity(RoomOperateActivity.class, eventPage(login.getUid(), login.getPassToken())).setup();
        // Back and destroy both happen before the latch opens, so the reply arrives for a finished
        // activity and must add no fragment.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        slowNetwork.countDown();
        assertTrue(LiveResults.sendBehind(new CountDownLatch(0)).await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.get().getSupportFragmentManager().getFragments().iterator().hasNext());
    }
}
