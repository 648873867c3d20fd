package com.valletro.zalrivo.ui.starmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The star-mate zone opens from a post's author (Router.openMatePage) and asks the pair's info; a
 * user the server holds no star mate for has no zone, so the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class StarMateZoneActivityTest {

    @Test
    public void zoneWithoutAPairSaysSoAndCloses() throws Exception {
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(7L);
        UserManager.getInstance().setCurrentUser(me);
        Router.openMatePage(42L);
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        StarMateZoneActivity activity = Robolectric.buildActivity(StarMateZoneActivity.class, started).setup().get();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_no_start_mate_zone), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString());
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
