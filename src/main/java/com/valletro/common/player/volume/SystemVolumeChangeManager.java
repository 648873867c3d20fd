/*
 * Tracks the current and maximum volume of the music stream and refreshes both from system
 * volume-change broadcasts. The instance initializer reads both values once and registers a
 * VolumeChangedReceiver with the Context from f.r(). The receiver holds the manager only weakly,
 * and on each matching broadcast it writes fresh values straight into the manager's public fields.
 */
package com.valletro.common.player.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import lib.media.player.base.audio.util.ApiHelper;

import java.lang.ref.WeakReference;

import u.g.i.f;

public final class SystemVolumeChangeManager {

    /**
     * Set to true once registration returns; the receiver's self-unregistration does not clear it.
     */
    public boolean registered;

    public VolumeChangedReceiver volumeReceiver;

    /**
     * -1 marks a value that was never read successfully; both the initializer and the receiver
     * leave or write -1 when a read throws.
     */
    public int currentVolume = -1;
    public int maxVolume = -1;

    {
        // A failed first read is swallowed, so the field keeps its -1 default.
        try {
            currentVolume = ApiHelper.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception ex) {

        }
        try {
            maxVolume = ApiHelper.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception ex) {

        }
        volumeReceiver = new VolumeChangedReceiver(this);
        {
            Context context = f.r();
            // Every new instance registers another receiver with f.r(); the receiver unregisters
            // itself once this manager has been collected.
            context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            registered = true;

        }
    }

    /**
     * Static, so it holds no hidden reference to the manager; the WeakReference is its only link,
     * which lets the manager be collected while the receiver stays registered.
     */
    public static final class VolumeChangedReceiver extends BroadcastReceiver {
        public final WeakReference<SystemVolumeChangeManager> managerRef;

        public VolumeChangedReceiver(SystemVolumeChangeManager manager) {
            super();
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before the weak reference is checked.
            if (intent == null) {
                return;
            }

            SystemVolumeChangeManager manager = managerRef.get();

            // Once the manager has been collected, the receiver unregisters itself.
            if (manager == null) {
                f.r().unregisterReceiver(this);
                return;
            }

            // This action test comes after the collected-manager check, so any broadcast at all
            // can trigger the unregistration.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // A volume that cannot be read is reported as -1.
                try {
                    manager.currentVolume = ApiHelper.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                } catch (Exception ex) {
                    manager.currentVolume = -1;
                }
                try {
                    manager.maxVolume = ApiHelper.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                } catch (Exception ex) {
                    manager.maxVolume = -1;
                }
            }
        }
    }

}
