package com.valletro.zalrivo.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app module's bindings find each view of their layouts under the type the screens use. */
@RunWith(RobolectricTestRunner.class)
public class AppBindingsTest {

    private static View inflate(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    @Test
    public void starMateRecordAndVoiceMatchBindingsHoldTheirViews() {
        View root = inflate(R.layout.activity_star_mate_zone);
        ActivityStarMateZoneBindingImpl starMate = new ActivityStarMateZoneBindingImpl(null, root);
        assertNotNull(starMate.rvStarMateAudioTack);
        assertNotNull(starMate.refreshLayout);
        assertNotNull(starMate.avAvatarTa);

        root = inflate(R.layout.activity_newpublish_audiorecord);
        ActivityNewpublishAudiorecordBindingImpl record = new ActivityNewpublishAudiorecordBindingImpl(null, root);
        assertSame(root, record.flRoot);
        assertNotNull(record.recordButton);
        assertNotNull(record.timeText);

        root = inflate(R.layout.activity_voicematch_result);
        assertNotNull(new ActivityVoicematchResultBindingImpl(null, root).getRoot());
    }
}
