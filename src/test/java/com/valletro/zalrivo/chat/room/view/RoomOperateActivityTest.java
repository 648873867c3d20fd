package com.valletro.zalrivo.chat.room.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.webview.base.CommonWebViewFragment;
import com.xiaomi.gamecenter.sdk.AccountRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A room event page: the H5 token is refreshed first, and the page opens only with a fresh token. */
@RunWith(RobolectricTestRunner.class)
public class RoomOperateActivityTest {

    @After
    public void tearDown() {
        AccountManager.getInstance().setCurrentAccount(null);
    }

    private static Fragment openEventPage(long uid, String passToken) throws InterruptedException {
        Account account = new Account();
        account.setUserId(uid);
        account.setPassToken(passToken);
        AccountManager.getInstance().setCurrentAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomOperateActivity.class)
                .putExtra("url", "https%3A%2F%2Fevents.example%2Froom%3Fid%3D1");
        RoomOperateActivity activity = Robolectric.buildActivity(RoomOperateActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.getSupportFragmentManager().getFragments().isEmpty()
                ? null : activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aSignedInUserSeesTheEventPage() throws Exception {
        com.zalrivo.model.pb.account.Account.LoginRsp login =
                AccountRepository.loginByAccount(1, "code-ev", "open-ev", "token", 1);
        assertTrue(openEventPage(login.getUid(), login.getPassToken()) instanceof CommonWebViewFragment);
    }

    @Test
    public void withoutAFreshTokenNoPageOpens() throws Exception {
        assertNull(openEventPage(987654321L, "none"));
    }
}
