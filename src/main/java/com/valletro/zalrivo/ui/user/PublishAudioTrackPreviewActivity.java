package com.valletro.zalrivo.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.qingmei2.rximagepicker.entity.Result;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.xiaomi.gamecenter.sdk.TwoFrameBinding;

import java.util.ArrayList;

/**
 * The voice post's preview (activity_publishaudiotrackpreview), opened from the publish screen's
 * voice row, in its plainest form: no preview page is in the tree, so the content frame stays
 * empty, and the cancel text closes the screen without changing the voice.
 */
public class PublishAudioTrackPreviewActivity extends BaseViewDataActivity<TwoFrameBinding> {

    public static void start(Activity activity, SubtitleBean subtitle, ArrayList<Result> selected, long duration, int requestCode) {
        Intent intent = new Intent(activity, PublishAudioTrackPreviewActivity.class);
        intent.putExtra("data", subtitle);
        intent.putExtra("duration", duration);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishaudiotrackpreview;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        binding.titleText.setOnClickListener(v -> finish());
    }
}
