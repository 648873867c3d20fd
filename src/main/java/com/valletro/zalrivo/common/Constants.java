package com.valletro.zalrivo.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valletro.zalrivo.common.rpc.milink.ChannelType;

/**
 * The build's channel and server environment. initChannel reads them from the manifest's
 * meta-data ("CHANNEL", "CHANNEL_TYPE": TEST, DEV or ONLINE); the system property
 * zalrivo.channel_type overrides the environment, so a run can pick the server it talks to.
 */
public final class Constants {
    public static ChannelType channelType = ChannelType.ONLINE;

    /** Speech SDK app id, passed as "appid=..." to its init. */
    public static final String appId = "zalrivo";

    private static String channel = "default";
    private static String rawChannel = "default";
    private static String appName = "";

    private Constants() {
    }

    public static void initChannel(Context context) {
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                rawChannel = meta.getString("CHANNEL", rawChannel);
                String type = meta.getString("CHANNEL_TYPE");
                if (type != null) {
                    channelType = ChannelType.valueOf(type);
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException ignored) {
        }
        String type = System.getProperty("zalrivo.channel_type");
        if (type != null) {
            channelType = ChannelType.valueOf(type);
        }
        channel = rawChannel;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getRawChannel() {
        return rawChannel;
    }

    public static String getAppName() {
        return appName;
    }

    /** Where analytics events are sent: the web base of AppConfig. */
    public static String getStatisticsUrl() {
        return AppConfig.webBase() + "sa";
    }

    /** Push settings for the push SDK. */
    public static final class PUSH {
        public static final boolean pushEnabled = true;
        public static final boolean badgeEnabled = true;
        public static final boolean vibrateEnabled = true;
        public static final String miPushAppId = "zalrivo";
        public static final String pushAppIdSecondary = "zalrivo";

        private PUSH() {
        }
    }
}
