package com.valletro.zalrivo.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cancel account: the risk screen checks what stands in the way, the verify screen cancels with the code. */
@RunWith(RobolectricTestRunner.class)
public class AccountVerifyActivityTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void confirmedCodeCancelsTheAccount() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountVerifyActivity.class)
                .putExtra("extra_phone_number", "13800000000");
        AccountVerifyActivity activity = Robolectric.buildActivity(AccountVerifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etCode)).setText("123456");
        activity.findViewById(R.id.tvConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(activity.isFinishing());
        assertEquals(22, shadowOf(activity).getResultCode());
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
