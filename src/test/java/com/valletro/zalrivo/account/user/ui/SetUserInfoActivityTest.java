/*
 * Fills the first-time profile screen opened for user 424242 and checks when it is sent. In the
 * full case an avatar comes back from the picker the screen started, the nickname, birthday and
 * gender are filled, and next ends with RESULT_OK and the values stored in UserRemoteKt for that
 * uid. Without an avatar, the same form is expected to stay open.
 */
package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.valletro.zalrivo.account.R;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

/** First-time profile: avatar, nickname, birthday and gender are saved (user.setuserinfo), then the screen returns OK. */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {
    private static final long UID = 424242L;

    private static SetUserInfoActivity start() {
        // The screen reads the user id from the "user_id" extra.
        Intent intent = new Intent().putExtra("user_id", UID);
        ActivityController<SetUserInfoActivity> controller =
                Robolectric.buildActivity(SetUserInfoActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds. It
        // returns without failing, leaving the next assertion to report.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void profileIsSavedAndTheScreenReturnsOk() throws Exception {
        SetUserInfoActivity activity = start();

        activity.findViewById(R.id.ivAvatar).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The picker's result is a file URI in the Intent data, pointing at a three-byte file
        // written to the cache dir.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until the screen holds the picked avatar, which is set asynchronously.
        waitUntil(() -> SetUserInfoActivity.getAvatar(activity) != null);

        ((EditText) activity.findViewById(R.id.etNickname)).setText("Mirelle");
        // The date callback is called directly instead of opening a picker.
        activity.onDateSelected(new GregorianCalendar(2000, 4, 6).getTime());
        activity.findViewById(R.id.rbFemale).performClick();
        // Avatar, nickname, birthday and gender are all set, so next is expected to be enabled.
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());

        activity.findViewById(R.id.btnNext).performClick();
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        UserInfoOuterClass.GetUserInfoRsp saved = UserRemoteKt.INSTANCE.getUserRemote2(UID);
        assertEquals("Mirelle", saved.getUserInfo().getNickname());
        // The female choice is stored as gender 2.
        assertEquals(2, saved.getUserInfo().getGender());
    }

    @Test
    public void withoutAnAvatarTheProfileIsNotSent() throws Exception {
        SetUserInfoActivity activity = start();
        ((EditText) activity.findViewById(R.id.etNickname)).setText("Mirelle");
        activity.onDateSelected(new GregorianCalendar(2000, 4, 6).getTime());
        activity.findViewById(R.id.rbMale).performClick();

        activity.findViewById(R.id.btnNext).performClick();
        // Fifty rounds, about half a second, give a send the chance to finish the screen; it must
        // not.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());
    }
}
