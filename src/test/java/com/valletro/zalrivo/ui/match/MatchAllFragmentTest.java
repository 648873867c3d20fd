/*
 * Saves voices for three users through the request sender, opens the main activity on its match
 * tab, and waits for the match view and the online count to settle before checking them and the
 * filter button. The static recorded helper is shared with the card tests in the same package.
 */
package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.match.customview.NewMatchView;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Voice;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Match tab: the tab frame shows the match page with the users who recorded a voice (one whose age is
 * outside the filter's range left out), how many are online and the page's switches; its filter button
 * opens the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchAllFragmentTest {

    /** Users who recorded a voice sample, as the recorder saves it. */
    static void recorded(long... uids) {
        for (long uid : uids) {
            RequestSender.getInstance().sendRequest("zalrivo.voice.saveuservoice", Voice.SaveUserVoiceReq.newBuilder()
                    .setUid(uid).setVoiceUrl("file:///voices/" + uid + ".wav").build());
        }
    }

    @After
    public void signOut() {
        // Clears the signed-in user after each test and runs what that posts, so the next test
        // does not start signed in.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void matchTabListsTheUsersWithAVoiceTheirCountAndItsSwitches() throws Exception {
        BackendStandIn.getInstance().reset();
        recorded(51L, 52L, 53L);
        // Only 53 gets a birthday; with 1970-01-01 its age is outside the filter's range, which is
        // why the list below holds 51 and 52 but not 53.
        UserRemoteKt.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(53L).setBirthday("1970-01-01").build());
        User me = new User();
        // The signed-in user, 50, recorded no voice.
        me.setId(50L);
        UserManager.getInstance().setCurrentUser(me);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "match")).setup().get();
        Fragment match = activity.getSupportFragmentManager().findFragmentByTag("match");
        assertTrue(match instanceof MatchAllFragment);
        NewMatchView users = match.requireView().findViewById(R.id.mvContent);
        TextView online = match.requireView().findViewById(R.id.tvOnlineCount);
        String three = activity.getString(R.string.match_desc, 3);
        // Polls up to 300 rounds of 10 ms until both the list size and the count text match.
        for (int i = 0; i < 300 && !(users.getAllMatchList().size() == 2 && three.contentEquals(online.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, users.getAllMatchList().size());
        assertEquals(51L, users.getAllMatchList().get(0).getUserInfo().getUid());
        // The count says 3 while the list has 2, so the online count includes the user the age
        // filter leaves out of the list.
        assertEquals(three, online.getText().toString());
        assertEquals(View.VISIBLE, match.requireView().findViewById(R.id.tvMatchQuestion).getVisibility());
        assertEquals(View.GONE, match.requireView().findViewById(R.id.ivRadio).getVisibility());

        match.requireView().findViewById(R.id.tvFilter).performClick();
        // The filter opens as a child fragment of the match page, so the wait is on the child
        // fragment manager being non-empty.
        for (int i = 0; i < 300 && match.getChildFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(match.getChildFragmentManager().getFragments().get(0) instanceof FilterDialogFragment);
    }
}
