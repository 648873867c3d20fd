package com.valletro.zalrivo.ui.starmate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import androidx.lifecycle.ViewModelProvider;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.UserMate;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The star-mate zone opens from a post's author (Router.openMatePage) and asks the pair's info; a
 * pair the server holds no couple for (no time it began) has no zone, so the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class StarMateZoneActivityTest {

    @Test
    public void zoneWithoutAPairCloses() throws Exception {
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
        DataResult<UserMate.GetStarMateInfoRsp> info =
                new ViewModelProvider(activity).get(StarMateViewModel.class).getStarMateInfoLiveData().getValue();
        assertTrue(info.success);
        assertFalse(info.data.hasCoupleCreateTime());
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }
}
