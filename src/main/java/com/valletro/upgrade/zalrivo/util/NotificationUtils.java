/*
 * Posts and cancels the upgrader's download-progress notification and mirrors its state in two
 * static volatile fields that other threads can read. Callers take an id from nextNotificationId,
 * create the channel, then call showProgress repeatedly with that same id and finally cancel with
 * it. On Android O and later, the channel must exist before showProgress, because the system drops
 * a notification posted to a channel that does not exist.
 */
package com.valletro.upgrade.zalrivo.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download notification of the upgrader; isDownloading and downloadProgress follow it so the
 * update dialog shows the same state.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "upgrade";
    /**
     * The counter starts at 1000 and is incremented before it is read, so the first id handed out
     * is 1001. The atomic increment keeps ids distinct across threads.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    public static volatile boolean isDownloading;
    public static volatile float downloadProgress;

    public static int nextNotificationId() {
        return NEXT_ID.incrementAndGet();
    }

    public static void createNotificationChannel() {
        Context context = AppContextProvider.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance lets the notification appear without sound.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "升级", NotificationManager.IMPORTANCE_LOW));
    }

    public static void showProgress(int id, String title, String speed, float progress, PendingIntent intent) {
        isDownloading = true;
        // progress is a fraction: showProgress scales it to the 0 to 100 bar, so 0.42 shows as 42.
        downloadProgress = progress;
        Context context = AppContextProvider.getContext();
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(speed)
                .setProgress(100, (int) (progress * 100), false)
                .setOngoing(true)
                .setContentIntent(intent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    public static void cancel(int id) {
        // Only the flag is cleared, so downloadProgress keeps the last value that was shown.
        isDownloading = false;
        Context context = AppContextProvider.getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
