/*
 * Wraps the Sensors Data analytics SDK in static calls that catch every exception, so SDK failures
 * never reach callers. init starts the SDK with the statistics URL, then registers fixed device
 * and app properties plus a uid property computed per event; the other methods act on the shared
 * instance that init starts. Events built by SensorsTrackPropertiesBuilder reach the SDK through
 * track2.
 */
package com.valletro.zalrivo.common.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;

import org.json.JSONObject;

import timber.log.Timber;

public class SensorsEvent {

    public static void init(Context context) {
        // Startup has its own try block, so a failure here still lets the property registration
        // below run.
        try {
            SAConfigOptions configOptions = new SAConfigOptions(Constants.getStatisticsUrl());
            configOptions.setAutoTrackEventType(15)
                    .enableLog(false);
            configOptions.enableTrackAppCrash();
            SensorsDataAPI.startWithConfigOptions(context, configOptions);
        } catch (Exception ignore) {
        }

        // One try covers every put, so a single throwing call, such as getVersionName, leaves none
        // of these properties registered and skips the uid provider too.
        try {
            JSONObject presetProperties = new JSONObject();
            presetProperties.put("platform", "app");
            String imei = DeviceIdentity.imei;
            // Null or empty identifiers are left out rather than sent as blank strings;
            // manufacturer, model and ROM version are handled the same way.
            if (!TextUtils.isEmpty(imei)) {
                presetProperties.put("imei", imei);
            }
            String oaid = DeviceIdentity.oaid;
            if (!TextUtils.isEmpty(oaid)) {
                presetProperties.put("oaid", oaid);
            }
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                presetProperties.put("mfrs", manufacturer);
            }
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                presetProperties.put("model", model);
            }
            String romVersion = DeviceIdentity.romVersion;
            if (!TextUtils.isEmpty(romVersion)) {
                presetProperties.put("miui", romVersion);
            }
            // The SDK level is sent as a string, e.g. "30" rather than the number 30.
            presetProperties.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
            presetProperties.put("app_ver", AppContextProvider.getVersionName());
            presetProperties.put("pkg", AppContextProvider.getPackageName());
            presetProperties.put("channel", Constants.getRawChannel());
            presetProperties.put("app_id", String.valueOf(AppContextProvider.getAppId()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(presetProperties);

            // Evaluated as events are tracked, so uid follows the current user; if the lookup
            // throws, null is returned and no uid is added.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(() -> {
                try {
                    long uid = UserManager.getInstance().getCurrentUserId();
                    return new JSONObject()
                            .put("uid", String.valueOf(uid));
                } catch (Exception ignore) {
                }
                return null;
            });
        } catch (Exception ignore) {

        }
    }

    /**
     * Binds later events to uid as the login id; any SDK exception is dropped.
     */
    public static void login2(String uid) {
        try {
            SensorsDataAPI.sharedInstance().login(uid);
        } catch (Exception ignore) {
        }
    }

    public static void logout2() {
        try {
            SensorsDataAPI.sharedInstance().logout();
        } catch (Exception ignore) {
        }
    }

    public static void trackInstall() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", Constants.getRawChannel());
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception ignore) {
        }
    }

    /**
     * Reached from SensorsTrackPropertiesBuilder.track; does nothing when properties is null or
     * the name is null or empty, and logs each event after handing it to the SDK.
     */
    static void track2(String tips, JSONObject properties) {
        if (properties != null && !TextUtils.isEmpty(tips)) {
            try {
                SensorsDataAPI.sharedInstance().track(tips, properties);
                Timber.w("神策打点：tips:%s,properties:%s", tips, properties);
            } catch (Exception ignore) {
            }
        }
    }

    public static SensorsTrackPropertiesBuilder eventBuilder(String eventName) {
        return new SensorsTrackPropertiesBuilder(eventName);
    }

    /**
     * Returns an empty string instead of throwing when the SDK call fails.
     */
    public static String getAnonymousId2() {
        try {
            return SensorsDataAPI.sharedInstance().getAnonymousId();
        } catch (Exception ignore) {
        }
        return "";
    }
}
