/*
 * Keeps the Application as a static context and derives environment-dependent ids from
 * Constants.channelType. init must run first: it stores the application, initialises the channel
 * and environment URLs, then picks appId. Before init, getContext returns null and getAppId
 * returns 0. The service-id getters pick a value per channel on each call, and the role-named
 * getters delegate to them.
 */
package com.valletro.zalrivo.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;

public class AppContextProvider {

    private static Application application;
    private static int appId;

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app) {
        application = app;

        // Sets the channelType that the switch below reads, so it must come first.
        Constants.initChannel(app);
        AppConfig.selectEnvironmentUrls();
        // A channel not listed leaves appId unchanged, which is 0 if it was never set.
        switch (Constants.channelType) {
            case ONLINE://线上正式
                appId = 100000037;
                break;
            case TEST://预发布
                appId = 100000037;
                break;
            case DEV://测试
                appId = 100000038;
                break;
            default:
                break;
        }
    }

    public static int getAppId() {
        return appId;
    }

    /**
     * Every channel other than ONLINE and TEST, such as DEV, falls into the last branch.
     */
    public static Long getPrimaryServiceId() {
        if (Constants.channelType == ChannelType.ONLINE) {
            return 1000000L;
        } else if (Constants.channelType == ChannelType.TEST) {
            return 83176L;
        } else {
            return 83475L;
        }
    }

    /**
     * All non-ONLINE channels share one id here.
     */
    public static Long getSecondaryServiceId() {
        if (Constants.channelType == ChannelType.ONLINE) {
            return 1000010L;
        }
        return 70001L;
    }

    public static Long getTertiaryServiceId() {
        if (Constants.channelType == ChannelType.ONLINE) {
            return 1000001L;
        }else if (Constants.channelType == ChannelType.TEST) {
            return 83608L;
        }else {
            return 83607L;
        }
    }

    public static Long getQuaternaryServiceId() {
        if (Constants.channelType == ChannelType.ONLINE) {
            return 1000002L;
        }
        return 70000L;
    }

    /** The official account (session type 1, the official-message screen's session). */
    public static Long getOfficialId() {
        return getPrimaryServiceId();
    }

    /** The order center (session type 2). */
    public static Long getOrderCenterId() {
        return getSecondaryServiceId();
    }

    /**
     * Returns the same value as getOrderCenterId.
     */
    public static Long getDefaultOrderCenterId() {
        return getOrderCenterId();
    }

    /** The sender of order messages (OrderMessageTransfer moves them into the order's chat). */
    public static Long getDefaultOrderUserId() {
        return getTertiaryServiceId();
    }

    /** The account whose messages MessageFilter keeps out of the lists. */
    public static Long getGalaxyOfficialUserId() {
        return getQuaternaryServiceId();
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        // Gives an empty string before init, which getVersionNameOf then turns into "".
        return application == null ? "" : application.getPackageName();
    }

    /**
     * 获取app版本名称，如1.0.0
     */
    public static String getVersionName() {
        return AppContextProvider.getVersionNameOf(AppContextProvider.getPackageName());
    }

    /**
     * Returns "" for an empty name, a missing application, absent package info or an unknown
     * package; otherwise returns the installed versionName.
     */
    private static String getVersionNameOf(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        if (application == null) {
            return "";
        } else {
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(pkgName, 0);
                if (packageInfo == null) {
                    return "";
                } else {
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
