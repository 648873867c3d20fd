/*
 * Opens the voice cards through the match tab's card button and drives the card stack with its
 * skip and like buttons. Votes are sent through the request sender before the activity opens, so a
 * like can already be waiting. swipe taps a button and pumps the looper for a fixed time, while
 * waitUntil polls a condition and fails the test when time runs out.
 */
package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.zalrivo.model.pb.Voice;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice cards, from the match tab's card button: the cards are the voices of the users who recorded one; a
 * left swipe passes, a right one likes, and a like the card's user gave back is a match that opens the chat
 * with them; a like over the day's limit is taken back and the limit shown. With nobody's voice there are no
 * cards to show, and play plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCardActivityTest {
    /**
     * Chat intents are read from the application's shadow rather than from an activity's.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesPassLikeMatchAndALikeOverTheLimitIsTakenBack() throws Exception {
        BackendStandIn.getInstance().reset();
        MatchAllFragmentTest.recorded(60L, 61L, 62L, 63L, 64L, 65L, 66L);
        // User 62 likes 60 before 60 opens the cards, so 60's like of 62 below is a match.
        RequestSender.getInstance().sendRequest("zalrivo.voice.voicecardmatch", Voice.VoiceCardMatchReq.newBuilder()
                .setUid(62L).setTargetUid(60L).setLike(true).build());
        MatchCardActivity activity = openFromTheMatchTab(60L);
        RecyclerView stack = activity.findViewById(R.id.card_stack_view);
        CardStackLayoutManager cards = (CardStackLayoutManager) stack.getLayoutManager();
        // Seven users recorded a voice and 60 is the viewer, so six cards are expected.
        waitUntil(() -> stack.getAdapter().getItemCount() == 6);

        swipe(activity, R.id.iv_nope_btn);
        // Clears whatever was started so far, so the next started activity read below is the chat
        // from the match.
        shadowOf(app).clearNextStartedActivities();
        swipe(activity, R.id.iv_like_btn);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(62L, chat.getLongExtra("uid", 0));

        swipe(activity, R.id.iv_like_btn);
        swipe(activity, R.id.iv_like_btn);
        // Four swipes so far, a skip and then three likes, move the top to position 4.
        assertEquals(4, cards.getTopPosition());
        swipe(activity, R.id.iv_like_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The fourth like is over the limit here: after half a second the top is still 4, so that
        // swipe was taken back.
        assertEquals(4, cards.getTopPosition());
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MathLimitDialogFragment && f.getView() != null));
        MathLimitDialogFragment limit = (MathLimitDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MathLimitDialogFragment).findFirst().get();
        // The dialog's message must equal this limit text exactly.
        assertEquals("今天的喜欢次数用完了，明天再来吧", ((TextView) limit.requireView().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void withNobodysVoiceThereAreNoCardsAndPlayPlaysNothing() throws Exception {
        BackendStandIn.getInstance().reset();
        MatchCardActivity activity = openFromTheMatchTab(70L);
        String none = activity.getString(R.string.match_card_no_user);
        // With no voices saved, the activity shows a toast with the no-user text; the toast's
        // message view is looked up by the common module's id.
        waitUntil(() -> ShadowToast.getLatestToast() != null && none.contentEquals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText()));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.card_stack_view)).getAdapter().getItemCount());
        activity.findViewById(R.id.iv_play_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lottie_loading).getVisibility());
    }

    private MatchCardActivity openFromTheMatchTab(long uid) {
        User me = new User();
        me.setId(uid);
        UserManager.getInstance().setCurrentUser(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "match")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("match").requireView().findViewById(R.id.ivMatchCard).performClick();
        // Robolectric only records the intent MainActivity started, so the card activity is built
        // from that recorded intent.
        return Robolectric.buildActivity(MatchCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the screen's skip or like button and waits for the swipe's answer. */
    private static void swipe(MatchCardActivity activity, int button) throws InterruptedException {
        // The play button's grandparent holds the skip and like buttons, so the button is looked
        // up inside it.
        View buttons = (View) activity.findViewById(R.id.iv_play_btn).getParent().getParent();
        buttons.findViewById(button).performClick();
        // No condition is checked here: 30 rounds of idle and a 10 ms sleep, about 300 ms, give
        // the swipe's answer time to arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms; the final assert fails the test when the condition never
        // held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
