package com.valletro.zalrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.start.TaskDispatcher;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.user.dress.MyDressUpActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    public void aScreensARouterCallOpensItsScreenFromTheRouteTable() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        // All tests share one JVM, each with a new App; ARouter keeps the App it was first started with.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, app);
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra("index", "me")).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The Me tab's dress-up row navigates with ARouter, which knows the route from AppRouterRegister.
            main.getSupportFragmentManager().findFragmentByTag("me").requireView()
                    .findViewById(R.id.layoutDressUp).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(MyDressUpActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            UserManager.getInstance().setCurrentUser(null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
