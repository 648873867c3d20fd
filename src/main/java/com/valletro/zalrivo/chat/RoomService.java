/*
 * Runs a foreground service that shows an ongoing notification for a chat room. start() packs the
 * room id, name and info into an intent; onStartCommand stores them, builds a notification (with a
 * channel on Android O and later) and calls startForeground, or stops the service on the stop
 * action. Tapping the notification broadcasts to RoomServiceIntent, which navigates into the room
 * using the static roomId and roomInfo, so start must have run before such a tap.
 */
package com.valletro.zalrivo.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;

public class RoomService extends Service {
    /**
     * Static so the separately created broadcast receiver can read the last started room; 0 and
     * null before any start.
     */
    private static long roomId;
    private static Room.RoomInfo roomInfo;
    private String roomName;
    private int notificationId = 1;


    /**
     * Does nothing if context or roomInfo is null; room_info travels as a Serializable extra and
     * is read back with getSerializableExtra.
     */
    public static void start(Context context, Room.RoomInfo roomInfo) {
        if (context == null || roomInfo == null) {
            return;
        }
        Intent roomService = new Intent(context, RoomService.class);
        roomService.setAction("ACTION_START_FOREGROUND_SERVICE");
        roomService.putExtra("room_id", roomInfo.getRoomId());
        roomService.putExtra("room_name", roomInfo.getName());
        roomService.putExtra("room_info", roomInfo);
        context.startService(roomService);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only used through startService.
        throw new UnsupportedOperationException("RoomService is not implements");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                switch (action) {
                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        // true also removes the ongoing notification; the start branch below is
                        // skipped because its action check fails.
                        stopForeground(true);
                        stopSelf();
                        break;
                }
            }
        }

        if (intent != null && "ACTION_START_FOREGROUND_SERVICE".equals(intent.getAction())) {
            roomName = intent.getStringExtra("room_name");
            // A missing id extra gives -1.
            roomId = intent.getLongExtra("room_id", -1);
            roomInfo = (Room.RoomInfo) intent.getSerializableExtra("room_info");
            // With an empty or missing name no notification is built and startForeground is never
            // called, so the service stays started but not in the foreground.
            if (!TextUtils.isEmpty(roomName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent receiverIntent = new Intent(this, RoomServiceIntent.class);
                    // Fixed request code 1001 with FLAG_UPDATE_CURRENT yields the same
                    // PendingIntent on every start; its target is RoomServiceIntent, not an
                    // activity.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1001, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The channel id must match the one passed to the builder below; re-creating
                    // an existing channel keeps the user's settings for it.
                    NotificationChannel channel = new NotificationChannel("room_service", "Room Background Service", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setLightColor(Color.BLUE);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    // Sound, vibration and lights off make the channel silent.
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setSound(null, null);
                    NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    assert service != null;
                    service.createNotificationChannel(channel);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "room_service");
                    builder.setOngoing(true);
                    builder.setSmallIcon(R.drawable.ic_launcher_meo);
                    builder.setContentTitle(getString(R.string.room_service_name));
                    builder.setContentText(getString(R.string.room_service_content, roomName));
                    // On O and later the channel's IMPORTANCE_DEFAULT, not this priority, governs
                    // how intrusive the notification is.
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    builder.setCategory("service");
                    builder.setContentIntent(pendingIntent);
                    Notification notification = builder.build();

                    // Posts notification id 1 through NotificationManagerCompat before
                    // startForeground reuses id 1 with an equal notification.
                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                    Notification notification1 = builder.build();
                    notificationManagerCompat.notify(1, notification1);

                    startForeground(1, notification);
                } else {
                    Intent receiverIntent = new Intent(this, RoomServiceIntent.class);
                    PendingIntent action = PendingIntent.getBroadcast(this, 1001, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Pre-O path: no channel exists, so the channel-less builder is used.
                    NotificationCompat.Builder contentIntent = new NotificationCompat.Builder(this);
                    contentIntent.setContentTitle(getString(R.string.room_service_name));
                    contentIntent.setContentText(getString(R.string.room_service_content, roomName));
                    contentIntent.setWhen(System.currentTimeMillis());
                    contentIntent.setSmallIcon(R.drawable.ic_launcher_meo);
                    Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_meo);
                    // below API 27 the large icon is shrunk to the compat maximum size
                    if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        // mContext is the builder's context, this service.
                        Resources resources = contentIntent.mContext.getResources();
                        int maxWidth = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                        int maxHeight = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                        if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                            // Scale is the tighter of the two ratios, so both sides fit: a 256x128
                            // icon with 64x64 limits gives min(0.25, 0.5) = 0.25 and a 64x32
                            // result; Math.max(1, ...) guards against a zero dimension.
                            double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                                    (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                            largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                                    (int) Math.ceil(largeIcon.getHeight() * scale), true);
                        }
                    }
                    contentIntent.setLargeIcon(largeIcon);
                    contentIntent.setPriority(NotificationCompat.PRIORITY_MAX);
                    contentIntent.setContentIntent(action);
                    // No sound on this path either; the attributes set below only label the
                    // notification's audio use on Lollipop and later.
                    contentIntent.setSound(null);
                    Notification notification = contentIntent.build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AudioAttributes attributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // 内容类型
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION) // 用途类型
                                .build();
                        notification.audioAttributes = attributes;
                    }
                    // Id 1 again, so this and the O path share one notification slot.
                    startForeground(1, notification);
                }
            }
        }
        // Returns the Service default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static nested receiver with no state of its own; it relies on the statics written by
     * onStartCommand.
     */
    public static class RoomServiceIntent extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 跳转进直播间
            Router.navigateToRoom("/chatmoduler/enterRoom", roomId, roomInfo, null, 0L, -1L, EnterRoomSource.PUSH);
        }
    }
}
