package com.valletro.zalrivo.account.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valletro.zalrivo.account.auth.SensorsEventRule;
import com.xiaomi.gamecenter.sdk.ActivitySignInCnBinding;
import com.xiaomi.loginsdk.basicsdk.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with phone and SMS code: the screen opens (its bindings come from the account module's mapper), a
 * short code is refused and a number with a six-digit code signs in. The one-tap button asks the carrier stand-in for the number, which has none;
 * the QQ button goes through the login SDK, whose QQ stand-in is not available, and the form stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInCnActivityTest {

    private static SignInCnActivity signIn(String phone, String code, int rounds) throws InterruptedException {
        ActivityController<SignInCnActivity> controller = Robolectric.buildActivity(SignInCnActivity.class).setup();
        SignInCnActivity activity = controller.get();
        ActivitySignInCnBinding binding = activity.binding;
        binding.agreeCheckBox.setChecked(true);
        binding.phoneInputBinding.phoneInput.setText(phone);
        binding.phoneInputBinding.captchaInput.setText(code);
        binding.phoneInputBinding.loginButton.performClick();
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (activity.isFinishing()) {
            // The system destroys the finished screen, so it no longer follows the link's sign-ins.
            controller.pause().stop().destroy();
        }
        return activity;
    }

    @Rule
    public final SensorsEventRule analytics = new SensorsEventRule();

    @Test
    public void shortCodeDoesNotSignIn() throws Exception {
        assertFalse(signIn("13800001111", "1234", 50).isFinishing());
    }

    @Test
    public void phoneAndCodeSignIn() throws Exception {
        SignInCnActivity activity = signIn("13800001112", "123456", 300);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getLongExtra("key_user_id", 0) > 0);
    }

    @Test
    public void oneTapWithoutANumberStaysOnTheForm() throws Exception {
        SignInCnActivity activity = Robolectric.buildActivity(SignInCnActivity.class).setup().get();
        activity.binding.agreeCheckBox.setChecked(true);
        activity.binding.checkBoxBinding.quickLoginButton.performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertEquals("获取手机号失败", toast.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqWithoutQQStaysOnTheForm() throws Exception {
        SignInCnActivity activity = Robolectric.buildActivity(SignInCnActivity.class).setup().get();
        activity.binding.agreeCheckBox.setChecked(true);
        activity.binding.checkBoxBinding.qqLoginButton.performClick();
        // The login SDK's screen asks QQ, whose stand-in is not available; its failure comes back here.
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), sdk.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, sdk).setup().get();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(login.isFinishing());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getResultIntent());
    }
}
