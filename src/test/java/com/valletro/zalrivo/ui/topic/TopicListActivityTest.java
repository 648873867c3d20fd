package com.valletro.zalrivo.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.user.NewPublishAudioViewModel;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's page opens from a tapped topic: its name, the posts that carry it, how many posts use it
 * and how many users browse the posts. A topic without an id closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    private static TopicListActivity open(long topicId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicListActivity.start(host, topicId, "晚安");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TopicListActivity.class, started).setup().get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void topicPageShowsItsNameItsPostsAndItsBrowsers() throws Exception {
        BackendStandIn.getInstance().reset();
        signIn(41L);
        for (String text : new String[]{"#晚安 一", "#晚安 二", "#音乐 三"}) {
            NewPublishDataBean data = new NewPublishDataBean();
            data.text = text;
            LiveResults.await(new NewPublishAudioViewModel().publishDynamic(data,
                    Collections.singletonList(text.substring(1, 3)), null, -1));
        }
        signIn(42L);

        TopicListActivity activity = open(2L);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.topicRv)).getAdapter();
        String browsers = activity.getString(R.string.app_audio_track_online, 1);
        for (int i = 0; i < 300 && !(posts.getData().size() == 2 && "2".equals(text(activity, R.id.topic_num_tv))
                && browsers.equals(text(activity, R.id.tvNumber))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, posts.getData().size());
        assertEquals(browsers, text(activity, R.id.tvNumber));
        assertEquals(activity.getString(R.string.app_topic_name, "晚安"), text(activity, R.id.topic_name_tv));
        assertEquals("2", text(activity, R.id.topic_num_tv));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void topicWithoutAnIdClosesThePage() {
        assertTrue(open(0L).isFinishing());
    }

    private static void signIn(long uid) {
        User user = new User();
        user.setId(uid);
        UserManager.getInstance().setCurrentUser(user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
