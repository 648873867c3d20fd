/*
 * Checks the visitor list end to end. A visit by 910002 to 910001 is recorded and 910001 is signed
 * in, then the route is resolved through Router into an intent that Robolectric captures and
 * builds into the activity. The single row's button is tapped to follow, and tapped again and
 * confirmed to unfollow. After each tap the adapter's attention map is awaited with waitUntil, and
 * follows then checks the repository's answer.
 */
package com.valletro.zalrivo.relationship.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.relationship.R;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;
import com.zalrivo.model.pb.RelationC2S;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Visitors: the Me tab's visitor route lists who visited the signed-in user; a visitor's button follows, and unfollows once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    /**
     * Signs out and drains the main looper so the user set here does not reach other tests sharing
     * the UserManager instance.
     */
    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the follow state on a separate joined thread, with the one-slot array carrying the
     * response out of the lambda; a null response would surface here as a NullPointerException.
     */
    private static boolean follows(long uid, long target) throws InterruptedException {
        RelationC2S.IsFollowingRsp[] now = new RelationC2S.IsFollowingRsp[1];
        Thread read = new Thread(() -> now[0] = UserRelationRepository.INSTANCE.getTargetUserRelation(uid, target));
        read.start();
        read.join();
        return now[0].getIsFollowing();
    }

    @Test
    public void aVisitorIsFollowedAndUnfollowedFromItsRow() throws Exception {
        BackendStandIn.getInstance().reset();
        // The first argument is the visitor and the second the visited user, which matches the
        // signed-in 910001 seeing exactly one row for 910002.
        UserRelationRepository.recordVisitor(910002L, 910001L);
        User me = new User();
        me.setId(910001L);
        UserManager.getInstance().setCurrentUser(me);

        // Navigating only records a started intent on the application; getNextStartedActivity
        // takes it so the activity is built from the intent the router produced.
        Router.navigate("/relation/visitorList", null);
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedActivity();
        VisitorListActivity activity = Robolectric.buildActivity(VisitorListActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.fan_list_rv);
        RelationListAdapter rows = (RelationListAdapter) list.getAdapter();
        waitUntil(() -> rows.getItemCount() > 0);
        assertEquals(1, rows.getItemCount());
        assertEquals(910002L, rows.getItem(0).getUid());

        // Exact measure and layout make the RecyclerView bind its row, so getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // For a visitor not yet followed, the button follows straight away with no popup.
        list.getChildAt(0).findViewById(R.id.fan_status_btn).performClick();
        waitUntil(() -> Boolean.TRUE.equals(rows.getAttentionByUid().get(910002L)));
        assertTrue(follows(910001L, 910002L));

        // Followed, the same button asks first; confirmed, it unfollows.
        list.getChildAt(0).findViewById(R.id.fan_status_btn).performClick();
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnPositive).performClick();
        waitUntil(() -> Boolean.FALSE.equals(rows.getAttentionByUid().get(910002L)));
        assertFalse(follows(910001L, 910002L));
    }
}
