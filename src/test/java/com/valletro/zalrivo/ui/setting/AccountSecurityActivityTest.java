package com.valletro.zalrivo.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.me.activity.RealNameAuthActivity;
import com.valletro.zalrivo.teenager.TeenagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account and security: settings opens it, its teenager row opens teenager mode, its real-name row the form. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void settingsOpensAccountSecurityWhoseTeenagerRowOpensTeenagerMode() {
        User user = new User();
        user.setId(5170L);
        UserManager.getInstance().setCurrentUser(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutAccountSecurity).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), started.getComponent().getClassName());

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, started).setup().get();
        security.findViewById(R.id.layoutTeenager).performClick();
        assertEquals(TeenagerActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    /** Real-name verification: with no name certified on the server, the row opens the real-name form empty. */
    @Test
    public void realNameRowOpensTheForm() throws InterruptedException {
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        activity.binding.middleLayout.performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(RealNameAuthActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("param_name"));
    }
}
