/*
 * Bridges a download result into H5AudioPlayManager. A finished download hands its url to the
 * manager's permission-then-play path, and a failure ends playback state and shows a toast.
 */
package com.valletro.zalrivo.chat.room.view;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.xiaomi.gamecenter.sdk.DownloadCallback;

final class AudioDownloadListener implements DownloadCallback {
    final H5AudioPlayManager manager;

    AudioDownloadListener(H5AudioPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(String url) {
        this.manager.requestPermissionAndPlay(url);
    }

    @Override
    public final void onFailure() {
        // Clears the manager's shared playing flag, since no audio will start for this download.
        this.manager.isPlaying = false;
        ToastUtils.showToastRes(R.string.account_voice_download_fail);
    }

}
