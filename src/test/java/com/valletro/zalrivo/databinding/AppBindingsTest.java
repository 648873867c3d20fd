/*
 * Inflates app layouts in a fresh Activity and wraps each in its generated binding implementation
 * with no binding component. It checks that the view fields are filled, and that the comment
 * layouts' bound visibility and icon follow the panel and emoji flags.
 */
package com.valletro.zalrivo.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Each call sets up a new Activity, so layouts inflate with its theme and no parent.
     */
    private static View inflate(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    @Test
    public void starMateRecordAndVoiceMatchBindingsHoldTheirViews() {
        View root = inflate(R.layout.activity_star_mate_zone);
        // The binding is built straight on the inflated view, with null in place of a binding
        // component.
        ActivityStarMateZoneBindingImpl starMate = new ActivityStarMateZoneBindingImpl(null, root);
        assertNotNull(starMate.rvStarMateAudioTack);
        assertNotNull(starMate.refreshLayout);
        assertNotNull(starMate.avAvatarTa);

        root = inflate(R.layout.activity_newpublish_audiorecord);
        ActivityNewpublishAudiorecordBindingImpl record = new ActivityNewpublishAudiorecordBindingImpl(null, root);
        // flRoot is the layout's own root view, so it is the same object as the inflated view.
        assertSame(root, record.flRoot);
        assertNotNull(record.recordButton);
        assertNotNull(record.timeText);

        root = inflate(R.layout.activity_voicematch_result);
        assertNotNull(new ActivityVoicematchResultBindingImpl(null, root).getRoot());
    }

    @Test
    public void voicePostCommentPanelsShowTheInputRowAndTheEmojiToggle() {
        ActivityAudiotrackcommentBindingImpl comment =
                new ActivityAudiotrackcommentBindingImpl(null, inflate(R.layout.activity_audiotrackcomment));
        // Bindings apply pending values only on executePendingBindings, so it runs before each
        // check.
        comment.executePendingBindings();
        // Visibility is checked on the bottom layout's parent, the row that the panel flag shows
        // or hides.
        View inputRow = (View) comment.bottomLayout.getParent();
        assertEquals(View.GONE, inputRow.getVisibility());
        comment.setPanelVisible(true);
        comment.setEmojiVisible(true);
        comment.executePendingBindings();
        assertEquals(View.VISIBLE, inputRow.getVisibility());
        // With the emoji flag set, the voice button shows the keyboard icon; on the detail screen,
        // with no flag set, it shows the emoji icon.
        assertEquals(R.drawable.icon_audiotrackcommentdialog_keyboard,
                shadowOf(comment.voiceButton.getDrawable()).getCreatedFromResId());

        ActivityAudiotrackdetailBindingImpl detail =
                new ActivityAudiotrackdetailBindingImpl(null, inflate(R.layout.activity_audiotrackdetail));
        detail.executePendingBindings();
        assertEquals(R.drawable.icon_audiotrackcommentdialog_emoji,
                shadowOf(detail.voiceButton.getDrawable()).getCreatedFromResId());
        assertNotNull(detail.commentList);
        assertNotNull(detail.loadingView);
    }
}
