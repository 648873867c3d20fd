package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.account.auth.ui.SignInCnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Splash routing: with no account stored, the launcher opens the sign-in screen for a result. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aNewUserIsSentToSignIn() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            started = shadowOf(splash).getNextStartedActivityForResult();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(SignInCnActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
