/*
 * Shows the room the user is currently in as an ongoing notification, using a started service.
 * Callers use launch, which puts the room id, name and info into an intent with the start action.
 * onStartCommand copies these into static fields, builds the notification and calls
 * startForeground. On Android O and later it builds the notification through a channel; on older
 * versions it scales the large icon by hand. An intent with the stop action removes the
 * notification and stops the service, and the static fields can be read by any code in the
 * process.
 */
package com.valletro.zalrivo.room.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.R;

import com.zalrivo.model.pb.Room;

import java.io.Serializable;

import u.g.a.e;
import u.g.a.g;

/**
 * 前台服务，在通知栏显示当前所在的房间
 */
public final class RoomService extends Service {

    /**
     * These are assigned only by the start action and the stop action does not touch them, so they
     * describe the last room shown until the next start.
     */
    public static String roomName;
    public static long roomId;
    public static Room.RoomInfo roomInfo;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be driven by start intents such as the
        // one launch sends.
        throw new UnsupportedOperationException("RoomService is not implements");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, returns the default start result without
        // touching the static room fields.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // 开启或停止前台服务
        if (action != null) switch (action) {
            case "ACTION_START_FOREGROUND_SERVICE":
                roomName = intent.getStringExtra("room_name");
                // Falls back to -1 when the intent carries no room id.
                roomId = intent.getLongExtra("room_id", -1);
                Serializable extra = intent.getSerializableExtra("room_info");
                // A missing extra, or one that is not a RoomInfo, leaves roomInfo null instead of
                // failing the cast.
                roomInfo = (Room.RoomInfo) ((extra instanceof Room.RoomInfo) ? extra : null);

                // With an empty or missing name no notification is built and startForeground is
                // not called, although the fields above have already been overwritten.
                if (!TextUtils.isEmpty(roomName)) {
                    // 点击前台服务的 PendingIntent
                    Intent pendingIntent = new Intent(this, RoomServiceIntent.class);
                    // Request code 1001 with FLAG_UPDATE_CURRENT makes repeated starts update one
                    // pending broadcast to RoomServiceIntent instead of creating new ones.
                    PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, 1001, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Android O and later need a channel before a notification can be posted;
                    // older versions take the else branch below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String id = "room_service";
                        String name = "Room Background Service";
                        // The channel is silenced on purpose: no lights, no vibration, no sound,
                        // and only private content on the lock screen.
                        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                        notificationChannel.setLightColor(Color.BLUE);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        notificationChannel.enableLights(false);
                        notificationChannel.enableVibration(false);
                        notificationChannel.setSound(null, null);
                        Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
                        // If the lookup does not return a NotificationManager, no channel,
                        // notification or foreground state is set up on this path.
                        NotificationManager notificationManager = (NotificationManager) ((systemService instanceof NotificationManager) ? systemService : null);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(notificationChannel);
                            e notification = new e(RoomService.this, id);
                            notification.d(2, true);
                            notification.n.icon = 2131623936;
                            notification.c(getString(2131886658));
                            notification.b(getString(2131886657, roomName));
                            notification.h = 1;
                            notification.j = "service";
                            notification.f_3 = pendingIntentClick;
                            Notification build = notification.a();
                            g compat = new g(RoomService.this);
                            // Id 1 is the same id passed to startForeground below, so both refer
                            // to one notification.
                            int sNotificationId = 1;
                            Bundle bundle = build.extras;
                            // When the built notification's extras set the side-channel flag, it
                            // is queued as a message to a handler created once under a shared
                            // lock, and any regular posting under the same id is cancelled;
                            // otherwise it is posted directly.
                            if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
                                g.a compatMessage = new g.a(compat.a_4.getPackageName(), sNotificationId, null, build);
                                synchronized (g.f) {
                                    if (g.g_3 == null) {
                                        g.g_3 = new g.c_2(compat.a_4.getApplicationContext());
                                    }
                                    g.g_3.c_4.obtainMessage(0, compatMessage).sendToTarget();
                                }
                                compat.b.cancel(null, sNotificationId);
                            } else {
                                compat.b.notify(null, sNotificationId, build);
                            }
                            startForeground(1, build);
                        }
                    } else {
                        e notification = new e(RoomService.this, null);
                        notification.c(getString(2131886658));
                        notification.b(getString(2131886657, roomName));

                        notification.n.when = System.currentTimeMillis();
                        notification.n.icon = 2131623936;
                        // The same resource used as the small icon is decoded here to serve as the
                        // large icon.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131623936);
                        // An oversized bitmap is scaled down only below API 27; a null decode
                        // result is stored unchanged.
                        if (bitmap != null && Build.VERSION.SDK_INT < 27) {

                            Resources res = notification.a.getResources();
                            int maxWidth = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                            int maxHeight = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                            if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                                // Math.max prevents division by zero. Example: a 200x100 bitmap
                                // with a 64x64 limit gives ratios 0.32 and 0.64; the smaller
                                // ratio, 0.32, is used, and ceil gives 64x32, which keeps the
                                // aspect ratio.
                                double widthRatio = (double) maxWidth / Math.max(1, bitmap.getWidth());
                                double heightRatio = (double) maxHeight / Math.max(1, bitmap.getHeight());
                                double ratio = Math.min(widthRatio, heightRatio);
                                int newWidth = (int) Math.ceil(ratio * bitmap.getWidth());
                                int newHeight = (int) Math.ceil(ratio * bitmap.getHeight());
                                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                            }
                        }
                        notification.g = bitmap;
                        notification.h = 2;
                        notification.f_3 = pendingIntentClick;
                        // The sound is cleared and the stream type set to -1, so this pre-O
                        // notification plays no audio; on Lollipop and later, audio attributes are
                        // still set as notification sonification.
                        notification.n.sound = null;
                        notification.n.audioStreamType = -1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            notification.n.audioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build();
                        }
                        startForeground(1, notification.a());
                    }
                }
                break;
            case "ACTION_STOP_FOREGROUND_SERVICE":
                // The true argument removes the notification before stopSelf ends the service.
                stopForeground(true);
                stopSelf();
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动前台服务，显示房间通知
     */
    public static final void launch(Context context, Room.RoomInfo roomInfo) {
        // roomInfo must be non-null because its id and name are read before the intent is sent;
        // onStartCommand reads all three extras back under the same keys.
        Intent intent = new Intent(context, RoomService.class);
        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
        intent.putExtra("room_id", roomInfo.getRoomId());
        intent.putExtra("room_name", roomInfo.getName());
        intent.putExtra("room_info", roomInfo);
        context.startService(intent);
    }
}
