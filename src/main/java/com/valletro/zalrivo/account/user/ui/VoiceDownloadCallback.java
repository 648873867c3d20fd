package com.valletro.zalrivo.account.user.ui;

import com.xiaomi.gamecenter.sdk.DownloadCallback;

/**
 * Plays a voice intro once its download ends, or puts the button back when it failed. Ignored when
 * the user stopped the intro meanwhile.
 */
class VoiceDownloadCallback implements DownloadCallback {
    private final IntroVoiceView view;

    VoiceDownloadCallback(IntroVoiceView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String filePath) {
        view.post(() -> {
            view.setEnabled(true);
            if (view.isPlaying()) {
                view.requestPermissionAndPlayOf(view.getAudioManager(), filePath);
                view.play();
            }
        });
    }

    @Override
    public void onFailure() {
        view.post(view::pause);
    }
}
