/*
 * Tests splash routing. launchSignedIn grants READ_PHONE_STATE, stores an account both in the
 * database and in AccountManager, and sets a user through UserManager with or without a profile.
 * It then builds SplashActivity into the static splash field and polls until that activity starts
 * a screen. nextAfter feeds a result for the started screen back to the same splash, waits for it
 * to finish and returns whatever it started next, so it always acts on the latest launch. The
 * new-user test clears both managers and expects sign-in to be started for a result.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.account.auth.ui.SignInCnActivity;
import com.valletro.zalrivo.account.user.ui.SetUserInfoActivity;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Splash routing: with no account stored the launcher opens sign-in for a result; a signed-in user with a
 * profile goes home; one without a profile fills it in first, then goes home once it is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set by each launchSignedIn and read by nextAfter; a second launch in one test replaces the
     * first.
     */
    private static SplashActivity splash;

    private static Intent launchSignedIn(boolean withProfile) throws InterruptedException {
        // Uses the fixed uid 42; the two-argument form is public so other tests can sign in their
        // own uid.
        return launchSignedIn(42L, withProfile);
    }

    /** Starts the app with this user signed in (with a profile or without); the screen the splash opens. */
    public static Intent launchSignedIn(long uid, boolean withProfile) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DatabaseManager.getInstance().init(app);
        Account account = new Account(uid, 1, "token", "key", "pass", 1, null, null, "h5");
        // The account is inserted in the database and also set as current, so it is present in
        // both places the splash might read.
        DatabaseManager.getInstance().getAppDatabase().accountDao().insert(account);
        AccountManager.getInstance().setCurrentAccount(account);
        User user = new User();
        user.setId(uid);
        // A profile here means nickname, avatar and birthday all set; without them only the id is
        // set, and the splash routes to SetUserInfoActivity.
        if (withProfile) {
            user.setNickname("nick");
            user.setAvatar("http://127.0.0.1/a.png");
            user.setBirthday(new Date(0));
        }
        UserManager.getInstance().updateCurrentAndDbUser(user);

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 300 rounds, each advancing the looper clock by 50 ms, so delayed posts of up
        // to about 15 s of looper time get to run.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private static Intent nextAfter(Intent started, int resultCode) throws InterruptedException {
        // receiveResult delivers the result to the splash as if the started screen had returned
        // it.
        shadowOf(splash).receiveResult(started, resultCode, null);
        // Waits up to 100 rounds of 100 ms of looper time, ending early once the splash finishes.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aSignedInUserWithAProfileGoesHome() throws InterruptedException {
        assertEquals(MainActivity.class.getName(), launchSignedIn(true).getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithoutAProfileFillsItInFirst() throws InterruptedException {
        assertEquals(SetUserInfoActivity.class.getName(), launchSignedIn(false).getComponent().getClassName());
    }

    @Test
    public void aSavedFirstProfileGoesHomeAndAClosedOneEndsTheStart() throws InterruptedException {
        Intent profile = launchSignedIn(false);
        assertEquals(MainActivity.class.getName(), nextAfter(profile, Activity.RESULT_OK).getComponent().getClassName());

        // A fresh launch replaces splash, so the cancel goes to a new splash; with RESULT_CANCELED
        // nothing is started and that splash finishes.
        profile = launchSignedIn(false);
        assertNull(nextAfter(profile, Activity.RESULT_CANCELED));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewUserIsSentToSignIn() throws InterruptedException {
        // Clearing both managers leaves no current account or user, which is the new-user case.
        AccountManager.getInstance().clean();
        UserManager.getInstance().clean();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            // Each round here advances 500 ms, up to 100 rounds (50 s of looper time), and reads
            // only screens started for a result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            started = shadowOf(splash).getNextStartedActivityForResult();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(SignInCnActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
