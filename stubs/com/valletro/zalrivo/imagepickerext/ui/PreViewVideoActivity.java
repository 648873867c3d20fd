// Stand-in for the image picker extension library (not served): plays the picked video whose uri
// the intent carries.
package com.valletro.zalrivo.imagepickerext.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PreViewVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(getIntent().getData());
        setContentView(video);
        video.start();
    }
}
