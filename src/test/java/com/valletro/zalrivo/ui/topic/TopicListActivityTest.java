package com.valletro.zalrivo.ui.topic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's page opens from a tapped topic; its posts come from a list no named command gives, so
 * the list shows its error view. A topic without an id closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    private static TopicListActivity open(long topicId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicListActivity.start(host, topicId, "music");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TopicListActivity.class, started).setup().get();
    }

    @Test
    public void topicPageShowsItsListsErrorView() {
        TopicListActivity activity = open(7L);
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.topicRv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertNotNull(adapter.getEmptyLayout().findViewById(R.id.data_null_tip));
    }

    @Test
    public void topicWithoutAnIdClosesThePage() {
        assertTrue(open(0L).isFinishing());
    }
}
