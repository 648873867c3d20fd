package com.valletro.zalrivo.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.qingmei2.rximagepicker.entity.Result;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.valletro.zalrivo.common.imagepicker.AphImagePicker;
import com.xiaomi.gamecenter.sdk.TwoFrameBinding;

import java.util.ArrayList;

/**
 * The voice post's preview (activity_publishaudiotrackpreview), opened from the publish screen's
 * voice row: the post plays in the content frame as the track lists play it (the voice with its
 * subtitles over the picked pictures); the cancel text closes the screen without changing the voice.
 */
public class PublishAudioTrackPreviewActivity extends BaseViewDataActivity<TwoFrameBinding> {
    private AudioTrackPlayViewController playController;

    public static void start(Activity activity, SubtitleBean subtitle, ArrayList<Result> selected, long duration, int requestCode) {
        Intent intent = new Intent(activity, PublishAudioTrackPreviewActivity.class);
        intent.putExtra("data", subtitle);
        intent.putExtra("duration", duration);
        intent.putStringArrayListExtra("pictures", AphImagePicker.getUriStringList(selected == null ? new ArrayList<>() : selected));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishaudiotrackpreview;
    }

    @Override
    protected void initViews() {
        SubtitleBean subtitle = getIntent().getParcelableExtra("data");
        if (subtitle == null) {
            return;
        }
        playController = new AudioTrackPlayViewController(this);
        playController.setSubtitle(subtitle);
        playController.setBgPics(getIntent().getStringArrayListExtra("pictures"), getIntent().getLongExtra("duration", 0));
        playController.play(binding.leftFrame, subtitle.getFilePath(), 0);
    }

    @Override
    protected void initData() {
        binding.titleText.setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playController != null) {
            playController.release();
        }
    }
}
