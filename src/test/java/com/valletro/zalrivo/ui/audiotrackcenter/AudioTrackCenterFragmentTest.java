/*
 * Covers the voice-post tab end to end. Each test signs in a user by id, routes to the tab with
 * Router.openPageWithTab, catches the intent the application started and builds MainActivity from
 * it. The helpers centre, page, adapterOf and rowOf then dig out AudioTrackCenterFragment, its
 * child pages and their BaseQuickAdapter lists. The first test publishes from the create row and
 * follows the post through the square's topics, the newest list, a like, and a delete through two
 * dialogs. The second publishes as one user and reads the followed page as another, before and
 * after following.
 */
package com.valletro.zalrivo.ui.audiotrackcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.AppDialogFragment;
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.user.NewPublishAudioActivity;
import com.valletro.zalrivo.ui.user.NewPublishAudioViewModel;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;
import com.zalrivo.model.pb.Topic;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice-post tab: a post made from its create row is on the square (its topic, counted) and in the
 * newest list, its like counts and its author deletes it; the followed page shows the posts of the users
 * followed (none followed: its empty view).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCenterFragmentTest {
    /**
     * Routes and the publish flow start activities from the application, so each next started
     * intent is read from it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void reset() {
        // The counts asserted below, such as a topic used once and a single newest post, depend on
        // starting from this reset state.
        BackendStandIn.getInstance().reset();
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postFromTheCreateRowIsOnTheSquareAndInTheNewestListIsLikedAndDeleted() throws Exception {
        signIn(21L);
        // The attention route is used only to reach the tab, since the create row sits on the
        // centre fragment itself.
        Router.openPageWithTab("audio_track_center", "attention");
        centre(shadowOf(app).getNextStartedActivity()).requireView().findViewById(R.id.ivAudioTrackRecord).performClick();
        NewPublishAudioActivity publish = Robolectric.buildActivity(NewPublishAudioActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.editText)).setText("#音乐 你好");
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing ends by finishing the screen, after which the application has started the tab
        // again, which is read below.
        waitUntil(publish::isFinishing);

        AudioTrackCenterFragment centre = centre(shadowOf(app).getNextStartedActivity());
        BaseQuickAdapter<?, ?> topics = adapterOf(page(centre, AudioTrackSquareFragment.class).requireView(), R.id.squareRv);
        // The square is expected to hold three topics once loaded, with the one from this post
        // first.
        waitUntil(() -> topics.getData().size() == 3);
        assertEquals("音乐", ((Topic.TopicInfo) topics.getItem(0)).getName());
        assertEquals(1, ((Topic.TopicInfo) topics.getItem(0)).getUsedCount());

        centre.requireView().findViewById(R.id.tvTabNewest).performClick();
        Fragment page = page(centre, AudioTrackNewestFragment.class);
        BaseQuickAdapter<?, ?> newest = adapterOf(page.requireView(), R.id.squareRv);
        // The newest page is created when tvTabNewest is tapped, and after the reset it holds only
        // this post.
        waitUntil(() -> newest.getData().size() == 1);
        rowOf(newest).findViewById(R.id.likeTv).performClick();
        // Item 0 is read again on each round, so the item the list holds once the server answers
        // is the one checked.
        waitUntil(() -> ((VoiceDynamic.VoiceTrackDetail) newest.getItem(0)).getVoiceTrackInfo().getGreatCnt() == 1);
        VoiceDynamic.VoiceTrackDetail post = (VoiceDynamic.VoiceTrackDetail) newest.getItem(0);
        assertEquals("#音乐 你好", post.getVoiceTrackInfo().getTrackDesc());
        assertTrue(post.getVoiceTrackStatus().getIsGreat());

        // Deleting takes two dialogs on the page's child fragment manager: an options list whose
        // first row is tapped, then a confirmation whose positive button sends the delete; idling
        // between them lets each dialog's view be created.
        rowOf(newest).findViewById(R.id.deleteTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rowOf(adapterOf(dialog(page, AppOptionsDialogFragment.class), R.id.rvOptions)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(page, AppDialogFragment.class).findViewById(R.id.btnPositive).performClick();
        waitUntil(() -> newest.getData().isEmpty());
    }

    @Test
    public void followedPageShowsThePostsOfTheUsersFollowed() throws Exception {
        signIn(31L);
        NewPublishDataBean data = new NewPublishDataBean();
        data.text = "晚上好";
        // Publishing through the view model as user 31 puts a post on the server without the UI,
        // and await blocks until its LiveData has a value.
        LiveResults.await(new NewPublishAudioViewModel().publishDynamic(data, Collections.emptyList(), null, -1));

        // User 32 follows no one yet, so the followed page must show its empty view.
        signIn(32L);
        Router.openPageWithTab("audio_track_center", "attention");
        BaseQuickAdapter<?, ?> none = adapterOf(page(centre(shadowOf(app).getNextStartedActivity()),
                AudioTrackAttentionFragment.class).requireView(), R.id.attentionRv);
        String empty = app.getString(R.string.app_square_audio_track_list_empty);
        // The empty layout and its tip are looked up on each round because they may not exist
        // before the first reply; the wait ends when the tip text equals the empty-list string.
        waitUntil(() -> none.getEmptyLayout() != null && none.getEmptyLayout().findViewById(R.id.data_null_tip) != null
                && empty.contentEquals(((TextView) none.getEmptyLayout().findViewById(R.id.data_null_tip)).getText()));

        // User 32 now follows 31 on the server, and the tab is routed to again so a new page loads
        // with that follow.
        UserRelationRepository.followUser(32L, 31L, 2);
        Router.openPageWithTab("audio_track_center", "attention");
        BaseQuickAdapter<?, ?> followed = adapterOf(page(centre(shadowOf(app).getNextStartedActivity()),
                AudioTrackAttentionFragment.class).requireView(), R.id.attentionRv);
        waitUntil(() -> followed.getData().size() == 1);
        assertEquals(31L, ((VoiceDynamic.VoiceTrackDetail) followed.getItem(0)).getUserInfo().getUid());
        // The one post is 31's and carries the followed flag for the viewer.
        assertTrue(((VoiceDynamic.VoiceTrackDetail) followed.getItem(0)).getVoiceTrackStatus().getIsFollowed());
    }

    private static void signIn(long uid) {
        User user = new User();
        user.setId(uid);
        UserManager.getInstance().setCurrentUser(user);
    }

    /**
     * Builds a new MainActivity on each call, so every route gets its own frame and centre
     * fragment; fails if that frame shows no voice-post tab.
     */
    private static AudioTrackCenterFragment centre(Intent started) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioTrackCenterFragment) {
                return (AudioTrackCenterFragment) f;
            }
        }
        throw new AssertionError("no voice-post tab");
    }

    /** A page of the centre, once it has its views. */
    private static Fragment page(AudioTrackCenterFragment centre, Class<?> page) throws Exception {
        Fragment[] found = new Fragment[1];
        // Pages are child fragments of the centre and are created as it pages, so polling
        // continues until a match has its view; the last match found is the one taken.
        waitUntil(() -> {
            for (Fragment f : centre.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of a dialog the page shows. */
    private static View dialog(Fragment page, Class<?> type) {
        // Dialogs here are child fragments of the page, not of the activity, so they are looked up
        // there.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter<?, ?> adapterOf(View view, int listId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) view.findViewById(listId)).getAdapter();
    }

    private static View rowOf(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = adapter.getRecyclerView();
        // Measuring and laying out the list at a fixed 1080 by 1920 size binds its rows, so a view
        // holder exists to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first data row sits after any header views, so the header count is used as its
        // adapter position.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount());
        assertNotNull(row);
        return row.itemView;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Waits at most 300 rounds of 10 ms, about three seconds, then asserts so a timeout fails
        // the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
