package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener;
import com.valletro.zalrivo.ui.MainActivity;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.Voice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xiaomi.publicview.loadingandretry.LoadingAndRetryLayout;

/** Match cards: when no cards come, the screen shows its retry view in the cards' place; retrying loads again; a swipe
 * sends the card's user to the match call. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardActivityTest {

    @Test
    public void noCardsShowsRetryThatLoadsAgain() {
        MatchCardActivity activity = Robolectric.buildActivity(MatchCardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View retry = (View) activity.findViewById(R.id.refresh_btn).getParent();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_content).getVisibility());

        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void swipeSendsTheCardToTheMatchCall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "match")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("match").requireView().findViewById(R.id.ivMatchCard).performClick();
        MatchCardActivity activity = Robolectric.buildActivity(MatchCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // three cards, handed to the stack and shown as a card load does
        RecyclerView stack = activity.findViewById(R.id.card_stack_view);
        CardStackAdapter adapter = (CardStackAdapter) stack.getAdapter();
        List<Voice.VoiceCardInfo> cards = new ArrayList<>();
        for (long uid = 11; uid <= 13; uid++) {
            cards.add(Voice.VoiceCardInfo.newBuilder().setUserInfo(User.UserInfo.newBuilder().setUid(uid)).build());
        }
        adapter.setList(cards);
        adapter.notifyDataSetChanged();
        ((LoadingAndRetryLayout) activity.findViewById(R.id.fl_content).getParent()).showContent();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();

        View buttons = (View) activity.findViewById(R.id.iv_play_btn).getParent().getParent();
        buttons.findViewById(R.id.iv_nope_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((CardStackLayoutManager) stack.getLayoutManager()).getTopPosition());
        // no command for the match call is named, so the skip ends with its failure shown
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertEquals(SimpleResponseListener.DEFAULT_ERROR_MSG, toast.getText().toString());
    }
}
