/*
 * Sets up the upgrade module once per process and opens the update screen when a check finds a
 * newer version. init creates the single UpgradeTool, copies the force-update flag from
 * UpgradeOptions, initialises the SDK helpers and registers UpdateScreenOpener on the default
 * EventBus. getInstance runs init with default options on first use. DialogUtils later posts
 * UpdateEvents, and the opener turns a first-show event into an UpdateActivity launched over the
 * current activity.
 */
package com.valletro.upgrade.zalrivo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.valletro.upgrade.zalrivo.activity.UpdateActivity;
import com.valletro.upgrade.zalrivo.event.UpdateEvent;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;

import com.valletro.upgrade.zalrivo.util.NotificationUtils;
import com.xiaomi.gamecenter.sdk.KeyValueStore;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.TaskExecutor;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeTool {

    private static UpgradeTool instance = null;
    boolean forceUpdate;
    private final UpdateScreenOpener updateScreenOpener = new UpdateScreenOpener();

    /**
     * Opens the update screen over the activity in front when a check first finds a newer
     * version (DialogUtils posts "first_show_update_dialog"; a shown screen refreshes itself).
     */
    public static final class UpdateScreenOpener {
        /**
         * Runs on the main thread because it starts an activity. A "show_update_dialog" event is
         * ignored here, and nothing happens when no activity is tracked.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(UpdateEvent event) {
            Activity activity = AppActivityManager.getInstance().currentActivity;
            if ("first_show_update_dialog".equals(event.action) && activity != null) {
                UpdateActivity.launch(activity, event.result);
            }
        }
    }

    private UpgradeTool() {

    }


    public static class Builder {
        public boolean forceUpdate;

        public final UpgradeOptions build() {
            UpgradeOptions options = new UpgradeOptions();
            options.forceUpdate = forceUpdate;
            return options;
        }
    }


    public static final class UpgradeOptions {

        boolean forceUpdate;

    }

    /**
     * 单例模式
     */
    public static UpgradeTool getInstance() {

        // This is the lazy path for callers that never ran init: it uses the application context
        // and forceUpdate false.
        if (instance == null) {
            Context context = AppContextProvider.getContext();
            UpgradeTool.Builder builder = new UpgradeTool.Builder();
            builder.forceUpdate = false;
            init(context, builder.build());
        }
        return instance;

    }

    public static void init(Context context, UpgradeOptions options) {
        if (instance == null) {
            synchronized (UpgradeTool.class) {
                if (instance == null) {
                    instance = new UpgradeTool();
                }
            }
            // Runs only when instance was null at the outer check, so a later init call keeps the
            // options given first.
            instance.initialize(context, options);
        }
        // Checked on every init call, after the first call's DeviceInfo.init has filled
        // sdkVersion; O is API level 26.
        if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel();
        }
    }

    private void initialize(Context context, UpgradeOptions options) {
        if (options != null) {
            forceUpdate = options.forceUpdate;
        }
        TaskExecutor.initExecutors();
        KeyValueStore.init(context);
        DeviceInfo.init(context);
        DeviceIdentity.init(context);
        // EventBus throws when the same subscriber is registered twice, so the guard lets
        // initialisation run again without failing.
        if (!EventBus.getDefault().isRegistered(updateScreenOpener)) {
            EventBus.getDefault().register(updateScreenOpener);
        }
    }

    /**
     * Returns a new IConfig, and with it a new GameCenterSelfUpdate, on every call.
     */
    public static IConfig getSdkConfig() {
        return new IConfig();
    }
}
