/*
 * Exercises MoPermission.requestNecessaryPermission on a FragmentActivity by answering the system
 * prompt by hand, then checks the SplashActivity's own phone-state request. The listener collects
 * successes in one flat list and gives each failure call its own list entry, so the asserts see
 * both what was reported and how many times. answer() takes the last permission request recorded
 * by the activity's shadow and delivers a grant or refusal to onRequestPermissionsResult. The
 * splash test stores an account and a user in the database and makes them current before starting
 * SplashActivity.
 */
package com.xiaomi.mopermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoPermissionTest {
    /**
     * The microphone permission, asked for by every MoPermission request here.
     */
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    private final List<String> succeeded = new ArrayList<>();
    /**
     * One entry per fail call, so a second call would show up as a second entry.
     */
    private final List<List<String>> failed = new ArrayList<>();

    private final OnRequestNecessaryPermissionListener listener = new OnRequestNecessaryPermissionListener() {
        @Override
        public void success(List<String> permissions) {
            succeeded.addAll(permissions);
        }

        @Override
        public void fail(List<String> permissions) {
            failed.add(permissions);
        }
    };

    private FragmentActivity startActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Answers the system prompt that the request opened, granting or refusing the permission. */
    private static void answer(FragmentActivity activity, boolean grant) {
        // The request that requestNecessaryPermission opened; the assert fails if none was made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the system prompt was opened", request);
        if (grant) {
            // The grant is set on the application first, so a permission check made while handling
            // the result already sees it granted.
            shadowOf(activity.getApplication()).grantPermissions(MIC);
        }
        // Delivers the answer to the activity, with one result per requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs what the result handler posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedPromptReportsSuccess() {
        FragmentActivity activity = startActivity();
        MoPermission.requestNecessaryPermission(activity, "title", "needs the microphone", "cancel", listener, MIC);
        // Idles the main looper so anything the request posted has run before the prompt is
        // answered.
        ShadowLooper.idleMainLooper();

        answer(activity, true);

        assertEquals(Collections.singletonList(MIC), succeeded);
        assertEquals(0, failed.size());
        // A granted prompt leaves no explanation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedPromptExplainsThenReportsFailure() {
        FragmentActivity activity = startActivity();
        MoPermission.requestNecessaryPermission(activity, "title", "needs the microphone", "cancel", listener, MIC);
        ShadowLooper.idleMainLooper();

        answer(activity, false);

        // A refusal brings up an explaining dialog, and fail is not called while it is showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the refusal is explained", dialog);
        assertEquals(0, failed.size());
        // Dismissing the dialog and then idling the looper is what leads to the failure report.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // fail is called once, with an empty list rather than the refused permission.
        assertEquals(Collections.singletonList(Collections.<String>emptyList()), failed);
        assertEquals(0, succeeded.size());
    }

    /** The splash screen asks for the phone state before it goes home, and goes home when it is refused too. */
    @Test
    public void splashAsksForThePhoneStateAndGoesHomeWhenRefused() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // The database is opened before the account is inserted into it.
        DatabaseManager.getInstance().init(app);
        Account account = new Account(43L, 1, "token", "key", "pass", 1, null, null, "h5");
        DatabaseManager.getInstance().getAppDatabase().accountDao().insert(account);
        AccountManager.getInstance().setCurrentAccount(account);
        User user = new User();
        user.setId(43L);
        user.setNickname("nick");
        user.setAvatar("http://127.0.0.1/a.png");
        // Nickname, avatar and birthday are all filled in; new Date(0) is the epoch.
        user.setBirthday(new Date(0));
        UserManager.getInstance().updateCurrentAndDbUser(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = null;
        // Up to 300 rounds, each advancing the main looper by 50 ms and sleeping 10 ms, until the
        // splash screen has asked for a permission.
        for (int i = 0; i < 300 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            request = shadowOf(splash).getLastRequestedPermission();
        }
        assertNotNull("the system prompt was opened", request);
        // The request asks for exactly one permission, the phone state.
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE), List.of(request.requestedPermissions));
        // Clears the activities started so far, so the started activity read below is the one
        // after the refusal.
        shadowOf(splash).clearNextStartedActivities();

        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Even after the refusal, the splash screen goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
