package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Match question list: with no questions to show it opens on "write your own", and Save waits for a choice. */
@RunWith(RobolectricTestRunner.class)
public class MatchQuestionListActivityTest {

    @Test
    public void opensOnTheCreateRowAndSavesNothingUnchosen() {
        MatchQuestionListActivity activity = Robolectric.buildActivity(MatchQuestionListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_create_question).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_edit_question).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        ((ToolBar) activity.findViewById(R.id.toolbar)).getmRight().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
