/*
 * Builds and posts high-priority system notifications whose taps come back as broadcasts.
 * buildNotification packs the route path, user id and type into a PendingIntent aimed at the
 * nested receiver. That receiver maps the path to a Router call and reports the type to
 * NotificationPushManager. On Android O and later the constructor first creates the channel with
 * id "default", and the builder is bound to that id.
 */
package com.valletro.zalrivo.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AppContextProvider;

public class NotificationHelper extends ContextWrapper {
    /**
     * Set only on O and later; it stays null on older versions.
     */
    private NotificationChannel defaultChannel;
    private int notificationCounter = 0;
    /**
     * Fetched lazily by getNotificationManager and reused, so read it through that method rather
     * than directly.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("default", "Default Channel", NotificationManager.IMPORTANCE_HIGH);
            this.defaultChannel = notificationChannel;
            notificationChannel.setDescription("this is default channel!");
            getNotificationManager().createNotificationChannel(this.defaultChannel);
        }
    }

    public static class NotficationIntent extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Delete intents carry the action notification_cancelled, so swipe-aways reach this
            // receiver but do nothing here.
            if (!TextUtils.isEmpty(action) && "notification_clicked".equals(action)) {
                String stringExtra = intent.getStringExtra("ROUTER_ACTION");
                // Defaults to -1 when the extra is absent; only the chat route uses the user id.
                long longExtra = intent.getLongExtra("user_id", -1L);
                // Four known paths go to dedicated Router calls. Any other value, including a
                // missing extra that reads as null, is passed to Router.route with the app
                // context.
                if (TextUtils.equals(stringExtra, "/app/official")) {
                    Router.routeTo("/app/official", null);
                } else if (TextUtils.equals(stringExtra, "/personalchat/enterim")) {
                    Router.openChat(longExtra);
                } else if (TextUtils.equals(stringExtra, "/home/main?index=message")) {
                    Router.openHomeTab("message");
                } else if (TextUtils.equals(stringExtra, "/app/orderList")) {
                    Router.openOrderList(true);
                } else {
                    Router.route(AppContextProvider.getContext(), stringExtra);
                }
                // A type of -1, which is the default for a missing extra, skips the click report.
                int intExtra = intent.getIntExtra("notification_type", -1);
                if (intExtra != -1) {
                    NotificationPushManager.onNotificationClicked(intExtra);
                }
            }
        }
    }

    public final NotificationCompat.Builder buildNotification(String title, String content, long userId, int type, String deepLinkPath) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, "default");
        } else {
            builder = new NotificationCompat.Builder(this);
            // Before O there is no channel, so importance comes from this priority, which is set
            // again below for every version.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        builder.setContentText(content);
        // Every default: sound, vibration and lights.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        // With the lights default, setDefaults also sets bit 1, Notification.FLAG_SHOW_LIGHTS.
        builder.setSmallIcon(R.drawable.ic_launcher_meo);
        // Notification.FLAG_AUTO_CANCEL, so a tap dismisses the notification.
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Intent intent = new Intent(this, NotficationIntent.class);
        intent.setAction("notification_clicked");
        intent.putExtra("notification_type", type);
        intent.putExtra("user_id", userId);
        intent.putExtra("ROUTER_ACTION", deepLinkPath);
        // The request code is the type, and with FLAG_UPDATE_CURRENT a later notification of the
        // same type replaces the extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, NotficationIntent.class);
        deleteIntent.setAction("notification_cancelled");
        deleteIntent.putExtra("user_id", userId);
        deleteIntent.putExtra("ROUTER_ACTION", deepLinkPath);
        // This uses the same request code as the content intent, but its different action keeps
        // the two PendingIntents distinct, so neither replaces the other.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, type, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePendingIntent);
        return builder;
    }

    /**
     * Posting with an id that is already shown replaces that notification.
     */
    public final void showNotification(int notificationId, NotificationCompat.Builder builder) {
        if (getNotificationManager() != null) {
            getNotificationManager().notify(notificationId, builder.build());
        }
    }

    public NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            // This can still return null, which showNotification checks before posting.
            this.notificationManager = (NotificationManager) getSystemService("notification");
        }
        return this.notificationManager;
    }
}
