package com.valletro.zalrivo.common.utils;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.AppAudio;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Requests and abandons audio focus and forwards focus changes to a listener.
 */
@Metadata(
        mv = {1, 1, 16},
        d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\u0018\u00002\u00020\u0001:\u0001\u0011B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0007\u001a\u00020\bJ\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u0012\u0010\r\u001a\u00020\b2\b\b\u0002\u0010\u000e\u001a\u00020\bH\u0007J\u0010\u0010\u000f\u001a\u00020\n2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012",
        d2 = {"Lcom/valletro/zalrivo/common/utils/AudioFocusManager;", "Landroid/media/AudioManager$OnAudioFocusChangeListener;", "()V", "audioFocusChangedListener", "Lcom/valletro/zalrivo/common/utils/AudioFocusManager$OnAudioFocusChangedListener;", "focusRequest", "Landroid/media/AudioFocusRequest;", "abandonAudioFocus", "", "onAudioFocusChange", "", "focusChange", "", "requestAudioFocus", "isRecord", "setOnAudioFocusChangedListener", "listener", "OnAudioFocusChangedListener", "common_release"}
)
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private OnAudioFocusChangedListener audioFocusChangedListener;
    private AudioFocusRequest focusRequest;

    public final void setOnAudioFocusChangedListener(OnAudioFocusChangedListener listener) {
        audioFocusChangedListener = listener;
    }

    public final boolean requestAudioFocus(boolean isRecord) {
        int dealCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            try {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes((new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(isRecord ? AudioAttributes.CONTENT_TYPE_SPEECH : AudioAttributes.CONTENT_TYPE_MUSIC).build()).setOnAudioFocusChangeListener((AudioManager.OnAudioFocusChangeListener) this).build();
                AudioManager audioManager = AppAudio.getAudioManager();
                AudioFocusRequest request = focusRequest;
                if (request == null) {
                    Intrinsics.throwNpe();
                }

                dealCallback = audioManager.requestAudioFocus(request);
            } catch (Exception e) {
                dealCallback = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
        else
            dealCallback = AppAudio.getAudioManager().requestAudioFocus((AudioManager.OnAudioFocusChangeListener) this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Timber.d("AudioFocusManager requestAudioFocus success:%s", dealCallback == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return dealCallback == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final boolean requestAudioFocus() {
        return requestAudioFocus(false);
    }

    public final boolean abandonAudioFocus() {
        int dealCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request;
            try {
                request = focusRequest;
                if (request != null) {
                    dealCallback = AppAudio.getAudioManager().abandonAudioFocusRequest(request);
                } else {
                    dealCallback = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
                }
            } catch (Exception e) {
                Timber.e("释放音频焦点失败了...error:%s", e.toString());
                dealCallback = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
        } else {
            dealCallback = AppAudio.getAudioManager().abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this);
        }
        Timber.d("AudioFocusManager abandonAudioFocus success:%s", dealCallback == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return dealCallback == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Timber.d("AudioFocusManager onAudioFocusChange hasFocus:%s", focusChange == 1);
        OnAudioFocusChangedListener listener;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener = audioFocusChangedListener;
                if (listener != null) {
                    listener.onAudioFocusChanged(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                listener = audioFocusChangedListener;
                if (listener != null) {
                    listener.onAudioFocusChanged(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                listener = audioFocusChangedListener;
                if (listener != null) {
                    listener.onAudioFocusChanged(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                listener = audioFocusChangedListener;
                if (listener != null) {
                    listener.onAudioFocusChanged(true);
                }
                break;
            default:
                listener = audioFocusChangedListener;
                if (listener != null) {
                    listener.onAudioFocusChanged(false);
                }
        }
    }

    @Metadata(
            mv = {1, 1, 16},
            d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b",
            d2 = {"Lcom/valletro/zalrivo/common/utils/AudioFocusManager$OnAudioFocusChangedListener;", "", "onAudioFocusChanged", "", "state", "", "hasFocus", "", "common_release"}
    )
    public interface OnAudioFocusChangedListener {
        void onAudioFocusChanged(boolean hasFocus);
    }

}
