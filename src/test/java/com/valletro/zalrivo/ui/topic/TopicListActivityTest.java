/*
 * Drives the topic page under Robolectric against a reset BackendStandIn. Posts are made through
 * NewPublishAudioViewModel while different users are signed in; screen() then opens the page from
 * a plain host activity via TopicListActivity.start, always with the name 晚安, and builds the
 * activity from the started intent. Row actions go through rowOf, which forces the list to bind a
 * row, and pickFirstOption, which taps the first entry of the options dialog a row opens. Results
 * that arrive asynchronously are awaited by polling while idling the main looper. Toast text and
 * dialog views are found among the activity's fragments and the latest Robolectric toast.
 */
package com.valletro.zalrivo.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.widget.AppDialogFragment;
import com.valletro.zalrivo.common.widget.AppLoadingDialogFragment;
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.user.NewPublishAudioViewModel;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic's page opens from a tapped topic: its name, the posts that carry it, how many posts use it
 * and how many users browse the posts; a post on it is liked, its author reported, and only its own
 * author deletes it (its confirmation stays when the screen turns). A topic without an id closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /**
     * Returns the created, started and resumed activity; callers that need to recreate it use
     * screen instead.
     */
    private static TopicListActivity open(long topicId) {
        return screen(topicId).get();
    }

    /**
     * Uses a host activity so that start's intent can be read from the host's shadow; the name
     * passed to start is always 晚安.
     */
    private static ActivityController<TopicListActivity> screen(long topicId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicListActivity.start(host, topicId, "晚安");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TopicListActivity.class, started).setup();
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topicPageShowsItsNameItsPostsAndItsBrowsers() throws Exception {
        // The backend is reset first, so the post and usage counts asserted below come only from
        // this test's posts.
        BackendStandIn.getInstance().reset();
        signIn(41L);
        // Two of the three posts carry the topic 晚安. publish takes the topic name from characters
        // 1–2 of the text, so "#音乐 三" goes to a different topic.
        for (String text : new String[]{"#晚安 一", "#晚安 二", "#音乐 三"}) {
            publish(text);
        }
        // A second user opens the page, and that user is the one browser the count below expects.
        signIn(42L);

        // Topic id 2 is opened, and the asserts expect it to list the two 晚安 posts.
        TopicListActivity activity = open(2L);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.topicRv)).getAdapter();
        String browsers = activity.getString(R.string.app_audio_track_online, 1);
        // Polls for up to 300 rounds of 10 ms until the list, the usage count and the browser line
        // all match. The asserts after the loop then show which part never arrived.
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
    public void topicPageLikesAPostReportsItsAuthorAndDeletesOnlyTheUsersOwn() throws Exception {
        BackendStandIn.getInstance().reset();
        signIn(51L);
        publish("#晚安 别人的");
        signIn(52L);
        publish("#晚安 自己的");
        TopicListActivity activity = open(2L);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.topicRv)).getAdapter();
        LiveResults.waitUntil(() -> posts.getData().size() == 2);
        // Index 1 holds user 51's older post, so index 0 is the signed-in user 52's own post. The
        // steps below rely on this order.
        assertEquals(51L, post(posts, 1).getUserInfo().getUid());

        // Liking someone else's post must raise its great count to 1 and set its isGreat flag.
        rowOf(posts, 1).findViewById(R.id.likeTv).performClick();
        LiveResults.waitUntil(() -> post(posts, 1).getVoiceTrackInfo().getGreatCnt() == 1);
        assertTrue(post(posts, 1).getVoiceTrackStatus().getIsGreat());

        // The report is chosen from the row's options dialog, and the success toast is awaited.
        rowOf(posts, 1).findViewById(R.id.reportTv).performClick();
        pickFirstOption(activity);
        LiveResults.waitUntil(() -> "举报成功".equals(toast()));
        assertEquals("举报成功", toast());

        // Deleting user 51's post as user 52 must fail with a toast, and the list must keep both
        // posts.
        delete(activity, posts, 1);
        LiveResults.waitUntil(() -> "删除失败".equals(toast()));
        assertEquals("删除失败", toast());
        assertEquals(2, posts.getData().size());

        // Deleting the user's own post removes it, leaves only user 51's post, and leaves no
        // loading dialog open.
        delete(activity, posts, 0);
        LiveResults.waitUntil(() -> posts.getData().size() == 1);
        assertEquals(51L, post(posts, 0).getUserInfo().getUid());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AppLoadingDialogFragment);
        }
    }

    @Test
    public void aDeleteConfirmationShownStaysWhenTheScreenTurns() throws Exception {
        BackendStandIn.getInstance().reset();
        signIn(61L);
        publish("#晚安 自己的");
        // The controller is kept so that recreate can simulate the screen turning.
        ActivityController<TopicListActivity> screen = screen(2L);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.get().findViewById(R.id.topicRv)).getAdapter();
        LiveResults.waitUntil(() -> posts.getData().size() == 1);
        rowOf(posts, 0).findViewById(R.id.deleteTv).performClick();
        // After the first option, the delete confirmation is shown but not answered.
        pickFirstOption(screen.get());

        // Recreating the activity rebuilds it from saved state, so the confirmation must come back
        // through the fragment manager.
        TopicListActivity turned = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = null;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            confirm = f instanceof AppDialogFragment ? f : confirm;
        }
        // If no AppDialogFragment was restored, confirm stays null and the test fails here with a
        // NullPointerException.
        assertEquals("确认删除本条动态吗？", ((TextView) confirm.requireView().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void topicWithoutAnIdClosesThePage() {
        // Id 0 means no topic, and the page is expected to finish while it is being set up.
        assertTrue(open(0L).isFinishing());
    }

    private static void signIn(long uid) {
        User user = new User();
        user.setId(uid);
        UserManager.getInstance().setCurrentUser(user);
    }

    private static void publish(String text) throws InterruptedException {
        NewPublishDataBean data = new NewPublishDataBean();
        data.text = text;
        // substring(1, 3) drops the leading '#' and keeps two characters: "#晚安 一" gives the topic
        // list ["晚安"]. await blocks until the publish result has arrived.
        LiveResults.await(new NewPublishAudioViewModel().publishDynamic(data, Collections.singletonList(text.substring(1, 3)), null, -1));
    }

    private static VoiceDynamic.VoiceTrackDetail post(BaseQuickAdapter<?, ?> posts, int position) {
        return (VoiceDynamic.VoiceTrackDetail) posts.getItem(position);
    }

    /** A post's delete from its row: the option, then the confirmation just shown (an earlier one stays open). */
    private static void delete(TopicListActivity activity, BaseQuickAdapter<?, ?> posts, int position) {
        rowOf(posts, position).findViewById(R.id.deleteTv).performClick();
        pickFirstOption(activity);
        // The loop keeps the last AppDialogFragment found. After a failed delete, that one is the
        // new confirmation and not the one still open from before.
        Fragment confirm = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            confirm = f instanceof AppDialogFragment ? f : confirm;
        }
        confirm.requireView().findViewById(R.id.btnPositive).performClick();
    }

    private static void pickFirstOption(TopicListActivity activity) {
        // The first idle lets the options dialog attach and create its view. The second runs the
        // work the tap posts.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppOptionsDialogFragment) {
                ((RecyclerView) f.requireView().findViewById(R.id.rvOptions)).getChildAt(0).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A post's row, scrolled to (each row fills the list). */
    private static View rowOf(BaseQuickAdapter<?, ?> adapter, int position) {
        // scrollToPosition alone only requests a layout. The explicit measure and layout at
        // 1080×1920 make the list bind the row, so findViewHolderForAdapterPosition does not
        // return null.
        RecyclerView list = adapter.getRecyclerView();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null until a toast has been shown, so polling with "...".equals(toast()) works
        // before the first toast.
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
