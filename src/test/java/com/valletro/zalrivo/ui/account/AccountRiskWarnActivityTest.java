/*
 * Walks account cancellation through its screens in order: settings, account security, the risk
 * warning, verification by code, then a confirmation dialog. Each hop reads the previous
 * activity's next started intent through next() and builds that intent's activity by hand.
 * signInByPhone sends loginbyphone directly through RequestSender to get a uid, so the signed-in
 * user matches an account the server knows by that phone. Signing in again after cancellation must
 * give a different uid. A user id with no phone sign-in gets AccountCancelFailDialog instead.
 */
package com.valletro.zalrivo.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.me.activity.AccountVerifyActivity;
import com.valletro.zalrivo.ui.setting.AccountSecurityActivity;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.account.Account;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cancel account (settings, then account security): the server's check passes for an account signed in by phone,
 * the verify step takes the code sent to that phone, the cancellation confirmed ends the account and settings signs
 * out; an account with no bound phone gets the failure dialog (the code's sending: AccountVerifyActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRiskWarnActivityTest {

    /**
     * Polls up to 1000 rounds of 10 ms and then asserts, so a condition that is never met fails
     * the test instead of passing silently.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so the first non-null intent is kept in
        // started[0] and later checks short-circuit on it instead of polling again.
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static long signInByPhone(String phone) throws Exception {
        // The reply's data bytes are parsed as LoginByPhoneRsp and only the uid is kept; 123456 is
        // also the code typed at the verify step.
        return Account.LoginByPhoneRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.account.loginbyphone",
                Account.LoginByPhoneReq.newBuilder().setPhoneNum(phone).setCaptcha("123456").build()).getData()).getUid();
    }

    @Test
    public void aConfirmedCodeCancelsTheAccountAndSignsOut() throws Exception {
        BackendStandIn.getInstance().reset();
        User user = new User();
        user.setId(signInByPhone("13800002222"));
        UserManager.getInstance().setCurrentUser(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutAccountSecurity).performClick();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, next(settings)).setup().get();
        security.binding.topLayout.performClick();
        AccountRiskWarnActivity risk = Robolectric.buildActivity(AccountRiskWarnActivity.class, next(security)).setup().get();
        risk.findViewById(R.id.tv_sure).performClick();
        Intent verifyStep = next(risk);
        // The verify step is handed the phone the account signed in with.
        assertEquals("13800002222", verifyStep.getStringExtra("extra_phone_number"));

        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, verifyStep).setup().get();
        ((EditText) verify.findViewById(R.id.etCode)).setText("123456");
        verify.findViewById(R.id.tvNext).performClick();
        // The latest dialog is the confirmation shown after the code is accepted, and its tv_sure
        // confirms the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Settings finishing marks the sign-out, after which the result codes of both screens are
        // pinned.
        waitUntil(settings::isFinishing);
        assertEquals(22, shadowOf(verify).getResultCode());
        assertEquals(12002, shadowOf(settings).getResultCode());
        // Signing in by the same phone afterwards yields a new uid, so the old account no longer
        // exists on the server.
        assertNotEquals(user.getId(), signInByPhone("13800002222"));
    }

    @Test
    public void noBoundPhoneShowsTheFailureDialog() throws InterruptedException {
        User user = new User();
        // No phone sign-in is made for this id here, so the server's check finds no bound phone.
        user.setId(920001L);
        UserManager.getInstance().setCurrentUser(user);
        AccountRiskWarnActivity activity = Robolectric.buildActivity(AccountRiskWarnActivity.class).setup().get();
        activity.findViewById(R.id.tv_sure).performClick();
        // Waits for the failure dialog's type, not just for any dialog to appear.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountCancelFailDialog);
    }
}
