package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The publish screen's editor of a voice post's pictures and voice (npedv in
 * activity_newpublish_audio). Its members (setData, setDataListener, stopPlayback, release) are
 * called only by NewPublishAudioActivity, and their types need rximagepicker's Result, which is not
 * served; they come with that screen.
 */
public class NewPublishEditView extends FrameLayout {

    public NewPublishEditView(Context context) {
        super(context);
    }

    public NewPublishEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
