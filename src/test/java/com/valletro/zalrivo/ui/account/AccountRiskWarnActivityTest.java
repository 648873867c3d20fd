package com.valletro.zalrivo.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cancel account: the risk screen checks what stands in the way (the verify screen: me.activity.AccountVerifyActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountRiskWarnActivityTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void noBoundPhoneShowsTheFailureDialog() throws InterruptedException {
        User user = new User();
        user.setId(920001L);
        UserManager.getInstance().setCurrentUser(user);
        AccountRiskWarnActivity activity = Robolectric.buildActivity(AccountRiskWarnActivity.class).setup().get();
        activity.findViewById(R.id.tv_sure).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AccountCancelFailDialog); i++) {
            idle(1);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountCancelFailDialog);
    }
}
