package com.valletro.zalrivo.chat.room.view.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.common.data.model.marquee.TrumpetMarqueeMessage;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.player.HornPlayer;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The horn banner over the room: a horn shows who sent it and what it says; the next one waits its turn. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationViewTest {

    private static AnimationPack horn(String name, String text) {
        User.UserInfo user = User.UserInfo.newBuilder().setUid(1L).setNickname(name).build();
        return new AnimationPack(new TrumpetMarqueeMessage(7L, "", "", "", user, null, text,
                Constant.HornType.forNumber(0)));
    }

    @Test
    public void hornsShowOneAfterAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftAnimationView view = new GiftAnimationView(activity);
        view.init(activity, new GiftAnimationView.GiftAnimationCallback() {
            @Override
            public ArrayMap<Long, Long> getUserPositions() {
                return new ArrayMap<>();
            }

            @Override
            public Rect[] getSeatRects() {
                return new Rect[0];
            }
        });
        view.postHornAnim(horn("Ann", "dropped before start"));
        view.start();
        // The enter and marquee players hold views of the same ids: look inside the horn player.
        View player = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof HornPlayer) {
                player = view.getChildAt(i);
            }
        }
        TextView name = player.findViewById(R.id.tvUserName);
        assertEquals(View.GONE, player.getVisibility());

        view.postHornAnim(horn("Ann", "hello room"));
        view.postHornAnim(horn("Bo", "second horn"));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("Ann:", name.getText().toString());

        for (int i = 0; i < 120 && !"Bo:".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Bo:", name.getText().toString());
    }
}
