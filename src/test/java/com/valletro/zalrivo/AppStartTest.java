package com.valletro.zalrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;
import com.valletro.zalrivo.account.user.ui.VoiceMatchRouteClickListener;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.start.TaskDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The start: the host creates App from the manifest, and App runs the start tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appRunsItsStartTasksInTheMainProcess() {
        App app = ApplicationProvider.getApplicationContext();
        assertSame(app, App.getInstance());
        assertTrue(TaskDispatcher.mainPhaseDone);
        // DatabaseTask and MmkvInitTask are blocking: done before onCreate returns.
        assertNotNull(DatabaseManager.getInstance().getAppDatabase());
        MMKV.defaultMMKV().encode("start", 3);
        assertEquals(3, MMKV.defaultMMKV().decodeInt("start"));
        // Screens are fitted to the 360 dp wide design, whatever the screen's own density.
        ScreenFitManager fit = ScreenFitManager.getInstance();
        assertEquals(fit.screenWidth / 360f, fit.density, 0.001f);
        assertTrue(fit.density > 0 && fit.scaledDensity > 0);
    }

    @Test
    public void screensNavigateThroughTheRouterAppStarted() {
        App app = ApplicationProvider.getApplicationContext();
        // The voice-match entry of the profile editor navigates with ARouter: no route has that
        // path in the build, so nothing opens (before App started ARouter, the tap threw).
        VoiceMatchRouteClickListener.INSTANCE.invoke(new View(app));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
