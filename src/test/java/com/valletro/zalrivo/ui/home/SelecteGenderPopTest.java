package com.valletro.zalrivo.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;

import org.robolectric.RobolectricTestRunner;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Home feed job: the gender filter popup saves the pick and tells the home page only on a change. */
@RunWith(RobolectricTestRunner.class)
public class SelecteGenderPopTest {

    @Before
    public void startEventTrack() {
        // What the start does (MiLink and event-track tasks): the popup reads the app's resources
        // through ConfigUtil and reports each pick as a click.
        ConfigUtil.application = RuntimeEnvironment.getApplication();
        AppEventTrack.getInstance().oneTrack = OneTrack.createInstance(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setAppId("test").build());
    }

    @Test
    public void aPickSavesTheHomeGenderAndReloadsOnlyWhenItChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] reloads = {0};
        SelecteGenderPop pop = new SelecteGenderPop(activity);
        pop.listener = () -> reloads[0]++;

        pop.selectedGender = 0;
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.getContentView().findViewById(R.id.girl_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, PreferencesManager.getInstance().getHomeGender());
        assertEquals(1, reloads[0]);

        // The home page syncs the popup with the saved filter before showing it again; picking
        // the same gender keeps the filter and does not reload.
        pop.selectedGender = PreferencesManager.getInstance().getHomeGender();
        pop.dismissing = Boolean.FALSE;
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.getContentView().findViewById(R.id.girl_layout).performClick();
        assertEquals(2, PreferencesManager.getInstance().getHomeGender());
        assertEquals(1, reloads[0]);

        pop.selectedGender = 2;
        pop.dismissing = Boolean.FALSE;
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.getContentView().findViewById(R.id.boy_layout).performClick();
        assertEquals(1, PreferencesManager.getInstance().getHomeGender());
        assertEquals(2, reloads[0]);
    }
}
