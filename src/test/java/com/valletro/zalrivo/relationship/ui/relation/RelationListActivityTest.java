/*
 * Drives the relation list screen under Robolectric. The first test checks the pager's two titled
 * pages and polls the view tree until the fans page's empty tip is visible. The second stores a
 * follow of user 811 by user 700 through the repository, opens the second page, taps that row's
 * button and confirms the popup, then reads the follow state back from the repository. Repository
 * calls run on their own joined threads, while UI waits idle the main looper in bounded loops.
 */
package com.valletro.zalrivo.relationship.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.relationship.R;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;
import com.zalrivo.model.pb.RelationC2S;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and following: the screen opens on the fans page, which shows the stand-in's (empty) page; the following page lists a followed user, whose button unfollows after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class RelationListActivityTest {

    /**
     * Clearing the current user and draining the main looper after each test keeps a signed-in
     * user or queued UI work from carrying into the next test method.
     */
    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fansPageComesFirstAndShowsItsEmptyTip() throws Exception {
        // setup() drives create, start and resume, so the pager and its adapter already exist when
        // the assertions run.
        RelationListActivity activity = Robolectric.buildActivity(RelationListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.relation_tab_fans), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.relation_tab_following), pager.getAdapter().getPageTitle(1));
        // Page 0 is selected without any setCurrentItem call, which is what makes fans the first
        // page.
        assertEquals(0, pager.getCurrentItem());

        String emptyTip = activity.getString(R.string.fan_list_null);
        boolean shown = false;
        // Polls at most 300 times with a 20 ms sleep, about six seconds in all; each round idles
        // the main looper so posted work runs, then searches the whole decor view tree for the
        // visible tip.
        for (int i = 0; i < 300 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = hasShownText(activity.getWindow().getDecorView(), emptyTip);
            Thread.sleep(20);
        }
        assertTrue(shown);
    }

    @Test
    public void theFollowingPageListsAFollowAndUnfollowsIt() throws Exception {
        // Resetting the backend first leaves the follow made below as the only one, which is why
        // row 0 is expected to be 811.
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        // The follow call has returned before the activity is built, because join waits for the
        // thread, so it exists when the following page first loads.
        Thread follow = new Thread(() -> UserRelationRepository.INSTANCE.followUser(700L, 811L, 2));
        follow.start();
        follow.join();
        RelationListActivity activity = Robolectric.buildActivity(RelationListActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WatchListFragment following = null;
        // Keeps the last WatchListFragment found; if none is present, following stays null and
        // requireView below throws a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WatchListFragment) {
                following = (WatchListFragment) f;
            }
        }
        RecyclerView list = following.requireView().findViewById(R.id.fan_list_rv);
        RelationListAdapter rows = (RelationListAdapter) list.getAdapter();
        // The same bounded poll as the fans test, but on the adapter's data list instead of on
        // views.
        for (int i = 0; i < 300 && rows.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(811L, rows.getData().get(0).getUid());

        // An exact 1080 by 1920 measure and layout makes the RecyclerView create and bind child
        // views, so getChildAt(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.fan_status_btn).performClick();
        // Unfollowing asks first: the latest popup window on the application is the confirmation,
        // and its positive button sends the request.
        PopupWindow confirm = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnPositive).performClick();
        // Stops only once the attention map holds FALSE for 811; a missing entry or TRUE keeps it
        // polling.
        for (int i = 0; i < 300 && !Boolean.FALSE.equals(rows.getAttentionByUid().get(811L)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, rows.getAttentionByUid().get(811L));
        // The server no longer has Bo as followed.
        RelationC2S.IsFollowingRsp[] now = new RelationC2S.IsFollowingRsp[1];
        // The one-slot array hands the response out of the lambda, and join makes that write
        // visible before it is read.
        Thread read = new Thread(() -> now[0] = UserRelationRepository.INSTANCE.getTargetUserRelation(700L, 811L));
        read.start();
        read.join();
        assertFalse(now[0].getIsFollowing());
    }

    /**
     * Depth-first search for a TextView that isShown, meaning it and all its ancestors are visible
     * and attached, and whose text equals the string; contentEquals compares the CharSequence
     * itself, so styled text also matches.
     */
    private static boolean hasShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasShownText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
