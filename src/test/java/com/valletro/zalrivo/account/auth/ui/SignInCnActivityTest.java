package com.valletro.zalrivo.account.auth.ui;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.ActivitySignInCnBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign in with phone and SMS code: the screen opens (its bindings come from the account module's mapper) and a short code is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInCnActivityTest {

    private static SignInCnActivity signIn(String phone, String code, int rounds) throws InterruptedException {
        SignInCnActivity activity = Robolectric.buildActivity(SignInCnActivity.class).setup().get();
        ActivitySignInCnBinding binding = activity.binding;
        binding.agreeCheckBox.setChecked(true);
        binding.phoneInputBinding.phoneInput.setText(phone);
        binding.phoneInputBinding.captchaInput.setText(code);
        binding.phoneInputBinding.loginButton.performClick();
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void shortCodeDoesNotSignIn() throws Exception {
        assertFalse(signIn("13800001111", "1234", 50).isFinishing());
    }
}
