/*
 * Gathers details about the app, device, OS version, SDK, locale, network and screen into public
 * static fields in one call to init, so other code can read them as globals afterwards. Until init
 * runs, every String field is null. init fills the fields in a fixed order. Most fallible steps
 * have their own try block, so a failure there leaves only that field unset and the later steps
 * still run. An outer catch on Throwable keeps any other error from reaching the caller. Hardware
 * identifiers pass through Md5Util.md5Text before they are stored.
 */
package app.device.info;

import app.device.util.DeviceProps;
import app.device.util.Md5Util;
import app.device.util.SdkInfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xiaomi.mipay.core.log.Logger;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static long appId;
    public static int status;
    public static String deviceModel;
    public static String appVersion;
    public static String deviceId;
    public static String buildNumber;
    public static String appBuild;
    public static String deviceIdMd5;
    public static String appKey;
    public static String osVersion;
    public static String sdkInfo;
    public static String country;
    public static String language;
    public static String timeZone;
    public static String networkType;
    public static String channel;
    public static String deviceJson;
    public static String uuid;

    public static String getAppBuild() {
        return appBuild;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getDeviceIdMd5() {
        return deviceIdMd5;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Steps outside the inner try blocks share only the outer catch: the channel through osVersion
     * assignments, uuid and buildNumber. A throw in one of them, for instance from
     * DeviceProps.getDeviceId, skips every later step. The context must be non-null for the device
     * id, locale, network and display steps to succeed.
     */
    public static void init(Context context, String appIdStr, int miuiVer, String channel) {
        try {
            status = 0;
            DeviceInfo.channel = channel;
            try {
                // A non-numeric appIdStr such as "abc" leaves appId at its previous value (0 on a
                // first call), and init continues.
                appId = Long.parseLong(appIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            appVersion = DeviceProps.versionName;
            deviceModel = Build.MODEL;
            deviceId = DeviceProps.getDeviceId(context);
            appBuild = DeviceProps.appBuild;
            appKey = DeviceProps.appKey;
            osVersion = Build.VERSION.RELEASE;
            try {
                SdkInfo.VersionInfo info = SdkInfo.getVersionInfo();
                StringBuilder builder = new StringBuilder();
                builder.append(info.name());
                String str = "";
                // The parts are joined with "|": name N, base version 3 and version "1.2" give
                // "N|3|1.2". A negative base version with a null version gives just "N".
                builder.append(info.getBaseVersion() < 0 ? str : "|" + info.getBaseVersion());
                StringBuilder builder2 = new StringBuilder();
                builder2.append(builder.toString());
                if (info.getVersion() != null) {
                    str = "|" + info.getVersion();
                }
                builder2.append(str);
                sdkInfo = builder2.toString();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            try {
                Locale locale = context.getResources().getConfiguration().locale;
                country = locale.getCountry();
                language = locale.getLanguage();
                // Uses the short standard-time name, e.g. "GMT+08:00", ignoring daylight saving.
                timeZone = TimeZone.getDefault().getDisplayName(false, 0);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            try {
                networkType = DeviceProps.getNetworkType(context);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            // Reset before the lookup so that an empty raw id or a failure leaves "" rather than a
            // hash from an earlier init call.
            deviceIdMd5 = "";
            try {
                String rawDeviceId = DeviceProps.getRawDeviceId(context);
                if (!TextUtils.isEmpty(rawDeviceId)) {
                    deviceIdMd5 = Md5Util.md5Text(rawDeviceId);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            try {
                WindowManager wm = (WindowManager) context.getSystemService("window");
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Height comes first, so a portrait screen 1080 wide and 2340 tall gives
                // "2340x1080".
                String resolution = dm.heightPixels + "x" + dm.widthPixels;
                String md5Aid = null;
                String aid = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (!TextUtils.isEmpty(aid)) {
                    md5Aid = Md5Util.md5Text(aid);
                }
                String md5Sn = null;
                String sn = Build.SERIAL;
                if (!TextUtils.isEmpty(sn)) {
                    md5Sn = Md5Util.md5Text(sn);
                }
                // JSONObject.put with a null value drops the key, so an empty android_id or serial
                // omits "androidIdMd5" or "serialMd5" from deviceJson.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("resolution", resolution);
                    obj.put("androidIdMd5", md5Aid);
                    obj.put("packageName", context.getPackageName());
                    obj.put("serialMd5", md5Sn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deviceJson = obj.toString();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            // A new random UUID on every call, so it changes each time init runs.
            uuid = UUID.randomUUID().toString();
            buildNumber = DeviceProps.buildNumber;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
