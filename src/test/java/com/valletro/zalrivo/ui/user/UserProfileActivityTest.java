package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.router.Router;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The profile route opens the profile of the given user, which shows the user's name. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    private static final long UID = 616161L;

    @Test
    public void profileRouteShowsTheUsersName() throws Exception {
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(UID).setNickname("Corentin").setGender(1).build());
        AppRouterRegister.registerRoutes();
        Router.navigate("/app/userProfile", UID, ApplicationProvider.getApplicationContext());
        Intent started = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.tvUserName);
        for (int i = 0; i < 300 && !"Corentin".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("Corentin", name.getText().toString());
    }
}
