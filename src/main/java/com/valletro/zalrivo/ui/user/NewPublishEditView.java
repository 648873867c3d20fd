/*
 * Holds the picked pictures and the recorded voice, a SubtitleBean whose file path is the audio,
 * and routes taps to a PublishEditListener. Whether a voice is set decides between the add and
 * edit callbacks. A private AphPlayer plays the voice file. The playing flag and the play row's
 * label are reset together in stopped(), reached from a tap, from setData and from the player's
 * complete, error and stop callbacks. release frees the player.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qingmei2.rximagepicker.entity.Result;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.valletro.zalrivo.common.player.AphPlayer;

import java.util.ArrayList;

/**
 * The publish screen's editor of a voice post's pictures and voice (npedv in
 * activity_newpublish_audio), in its plainest form: a pictures row (tap to pick), a voice row
 * (tap to record, or to preview a recorded voice) and, with a voice, a play row that plays or stops it.
 */
public class NewPublishEditView extends LinearLayout {

    public interface PublishEditListener {
        void onVoiceAdd();

        void onAddPictures(ArrayList<Result> selected);

        void onPictureClick(ArrayList<Result> selected);

        void onPictureRemoved();

        void onVoiceEdit(ArrayList<Result> selected, SubtitleBean subtitle);

        void onVoiceClear();
    }

    private final TextView picturesView;
    private final TextView voiceView;
    private final TextView playView;
    private final AphPlayer player = new AphPlayer();
    private boolean playing;
    private PublishEditListener listener;
    private ArrayList<Result> images = new ArrayList<>();
    private SubtitleBean subtitle;

    public NewPublishEditView(Context context) {
        this(context, null);
    }

    public NewPublishEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        picturesView = new TextView(context);
        voiceView = new TextView(context);
        playView = new TextView(context);
        addView(picturesView);
        addView(voiceView);
        addView(playView);
        // Every way playback ends resets the flag and the label, so the next tap starts playing
        // again.
        player.playerListener = new AphPlayer.IPlayerCallback() {
            @Override
            public void onPlayerComplete() {
                stopped();
            }

            @Override
            public void onPlayerError(int which, int extra) {
                stopped();
            }

            @Override
            public void onPlayerStop() {
                stopped();
            }
        };
        // A tap while playing stops playback. Otherwise it plays only when a voice is set, which
        // matches setData hiding this row without one.
        playView.setOnClickListener(v -> {
            if (playing) {
                stopPlayback();
            } else if (subtitle != null) {
                player.play(subtitle.getFilePath());
                playing = true;
                playView.setText("停止");
            }
        });
        // The listener gets the stored list itself, not a copy, so it sees exactly what setData
        // last kept.
        picturesView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddPictures(images);
            }
        });
        // With no voice yet, the listener is asked to record one. With a voice, it gets the
        // pictures and that voice to edit or preview.
        voiceView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (subtitle == null) {
                listener.onVoiceAdd();
            } else {
                listener.onVoiceEdit(images, subtitle);
            }
        });
        // Starts with empty labels and the play row hidden.
        setData(null, null, 0);
    }

    public void setDataListener(PublishEditListener listener) {
        this.listener = listener;
    }

    /**
     * A null list becomes an empty one, so the picture count reads 0. The timestamp is in
     * milliseconds and shown as whole seconds, so 12500 shows as 12.
     */
    public void setData(ArrayList<Result> images, SubtitleBean subtitle, long timestamp) {
        this.images = images != null ? images : new ArrayList<>();
        this.subtitle = subtitle;
        picturesView.setText("添加图片 " + this.images.size() + "/9");
        voiceView.setText(subtitle == null ? "添加语音" : "语音 " + timestamp / 1000 + "\"");
        // Any preview that is playing is stopped, so the old voice never keeps playing after new
        // data arrives.
        stopPlayback();
        playView.setVisibility(subtitle == null ? GONE : VISIBLE);
    }

    public void stopPlayback() {
        player.stop();
        // The flag and label are reset here directly instead of waiting for a player callback.
        // Running stopped twice is harmless because it only sets fixed values.
        stopped();
    }

    private void stopped() {
        playing = false;
        playView.setText("播放");
    }

    public void release() {
        player.release();
    }
}
