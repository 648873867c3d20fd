/*
 * Requests and abandons audio focus, and forwards each focus change to an optional listener as the
 * change code plus a gained flag. From Android O on, requestAudioFocus builds and keeps an
 * AudioFocusRequest, and abandonAudioFocus must later be given that same request. Before O, both
 * calls pass this object as the change listener. Both methods return true only when the system
 * answers AUDIOFOCUS_REQUEST_GRANTED.
 */
package com.xiaomi.channel.common.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private OnAudioFocusChangedListener audioFocusChangedListener = null;
    /**
     * Kept from the last request on Android O and later, because abandoning needs the same object;
     * each new request replaces it.
     */
    private AudioFocusRequest focusRequest = null;

    /**
     * On O and later, if no request was made yet or the call throws, nothing is abandoned and the
     * result stays 0, so false is returned.
     */
    public boolean abandonAudioFocus() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (focusRequest != null) {
                    result = AudioUtils.getAudioManager().abandonAudioFocusRequest(focusRequest);
                }
            } catch (Exception ignore) {
            }
        } else {
            result = AudioUtils.getAudioManager().abandonAudioFocus(this);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only AUDIOFOCUS_GAIN counts as gained; losses, transient losses and ducking all arrive
        // with false.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (audioFocusChangedListener != null) {
                    audioFocusChangedListener.onAudioFocusChanged(focusChange, true);
                }
                break;
            default:
                if (audioFocusChangedListener != null) {
                    audioFocusChangedListener.onAudioFocusChanged(focusChange, false);
                }
                break;
        }
    }

    public boolean requestAudioFocus() {
        return requestAudioFocus(false);
    }

    public void setOnAudioFocusChangedListener(OnAudioFocusChangedListener audioFocusChangedListener) {
        this.audioFocusChangedListener = audioFocusChangedListener;
    }

    /**
     * isSpeech picks a speech or music content type, and the usage is media either way. Before O,
     * isSpeech has no effect. An exception while building or requesting leaves the result at 0, so
     * the method returns false.
     */
    public boolean requestAudioFocus(boolean isSpeech) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(isSpeech
                                        ? AudioAttributes.CONTENT_TYPE_SPEECH : AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setOnAudioFocusChangeListener(this)
                        .build();
                result = AudioUtils.getAudioManager().requestAudioFocus(focusRequest);
            } catch (Exception ignore) {
            }
        } else {
            result = AudioUtils.getAudioManager().requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public interface OnAudioFocusChangedListener {
        void onAudioFocusChanged(int focusChange, boolean isFocusGain);
    }
}
