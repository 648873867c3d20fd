/*
 * Enters an eight-mic room through EnteredRoom and finds the room's HornPlayer and
 * GiftAnimationView in the activity's content view. Horns are sent as backend requests, and the
 * test polls the player until it shows the first sender's name, then advances the clock until the
 * second name replaces it. For gifts, the test clicks through the gift panel and collects every
 * picture view the animation layer adds. It then compares their translations with the seat rects
 * from the fragment's seat layout provider. Wallet credit decides whether a gift flies at all.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.player.HornPlayer;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Horn;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The room's animation layer: a horn sent to the room shows who sent it and what it says, the next one waits its turn; a gift to seated users flies to their seats. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationViewTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /** A user in the room sends a horn to it, as the user's app does. */
    private static void sendHorn(long roomId, long uid, String name, String text) {
        // Sets the sender's nickname first, since the player's name line is later checked as that
        // nickname followed by a colon.
        EnteredRoom.send("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(uid).setNickname(name)).build());
        EnteredRoom.send("zalrivo.horn.send", Horn.SendUserHornReq.newBuilder().setUid(uid).setRoomId(roomId)
                .setHornType(Constant.HornType.REGION).setMessage(text).build());
    }

    @Test
    public void hornsSentToTheRoomShowOneAfterAnother() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        EnteredRoom room = EnteredRoom.enter(roomId);
        View player = EnteredRoom.find(room.activity.findViewById(android.R.id.content), HornPlayer.class);
        // The player stays hidden until a horn arrives.
        assertEquals(View.GONE, player.getVisibility());

        sendHorn(roomId, 43L, "Ann", "hello room");
        sendHorn(roomId, 44L, "Bo", "second horn");
        TextView name = player.findViewById(R.id.tvUserName);
        // Polls up to 300 idles for the player to appear; only the first horn's sender shows,
        // because the second waits its turn.
        for (int i = 0; i < 300 && player.getVisibility() != View.VISIBLE; i++) {
            EnteredRoom.idle();
        }
        assertEquals("Ann:", name.getText().toString());

        // Advances one second at a time, up to 120 seconds, to wait out the first horn's display
        // before checking the second sender's name.
        for (int i = 0; i < 120 && !"Bo:".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Bo:", name.getText().toString());
    }

    /** Opens the room's gift panel, sends its first gift (to all seated users when toAll); the pictures that flew over the room. */
    private static List<View> sendTheFirstGift(EnteredRoom room, GiftAnimationView layer, boolean toAll) throws Exception {
        List<View> pictures = new ArrayList<>();
        // Only views of exactly the SimpleDraweeView class are counted, so other children the
        // layer adds are left out; the listener is replaced on each call, so each list holds only
        // that send's pictures.
        layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child.getClass() == SimpleDraweeView.class) {
                    pictures.add(child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        BaseRoomFragment<?> fragment = (BaseRoomFragment<?>) room.fragment;
        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        // giftPopWindow is read after the click, so the test uses the panel the button opened.
        GiftPopWindow panel = fragment.giftPopWindow;
        RecyclerView gifts = panel.contentView.findViewById(R.id.gift_rv);
        // The gift list fills later and may not be in the content view yet, so it is looked up
        // again on each round.
        for (int i = 0; i < 300 && (gifts == null || gifts.getChildCount() == 0); i++) {
            EnteredRoom.idle();
            gifts = panel.contentView.findViewById(R.id.gift_rv);
        }
        // Selects the first gift in the list before any send option is touched.
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        if (toAll) {
            // tvSend2All switches the recipients to every seated user, which here is two.
            panel.contentView.findViewById(R.id.tvSend2All).performClick();
        }
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        // Expects one picture per recipient, 2 when sending to all and 1 otherwise, within 100
        // idles; the extra second afterwards lets the flights finish.
        for (int i = 0; i < 100 && pictures.size() < (toAll ? 2 : 1); i++) {
            EnteredRoom.idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pictures;
    }

    /** On a phone-size screen the seats in use show, the last one too, and a gift flies to the seat shown. */
    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void aGiftToSeatedUsersFliesToTheirSeats() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // Positions 1 and 8 go to uids 43 and 44; the rect array is indexed by position id, as
        // seats[1] and seats[8] below show.
        long[] seated = {1L, 8L};
        for (int i = 0; i < seated.length; i++) {
            EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(43L + i).setRoomId(roomId).setPositionId(seated[i]).build());
        }
        EnteredRoom room = EnteredRoom.enter(roomId);
        GiftAnimationView layer = EnteredRoom.find(room.activity.findViewById(android.R.id.content), GiftAnimationView.class);
        // The layer's screen origin is subtracted from each seat rect below to give the
        // translation a picture needs inside the layer.
        Rect[] seats = ((BaseRoomFragment<?>) room.fragment).getSeatLayoutProvider().getRects();
        int[] origin = new int[2];
        layer.getLocationOnScreen(origin);
        // the last seat shows in the row below the first one's, within the screen
        assertTrue(seats[1].bottom <= seats[8].top && seats[8].bottom <= room.activity.getWindow().getDecorView().getHeight());

        // with nothing in the wallet the gift is refused: nothing flies
        assertEquals(0, sendTheFirstGift(room, layer, false).size());

        // Uid 42 is the owner who entered the room, so this credit funds the sends below.
        BackendStandIn.creditForTest(42L, 1000L);
        List<View> toFirst = sendTheFirstGift(room, layer, false);
        assertEquals(1, toFirst.size());
        // The picture ends at the seat's top-left in layer coordinates, within half a pixel; for
        // example, a seat at left 120 with the layer at 0 gives translationX 120.
        assertEquals(seats[1].left - origin[0], toFirst.get(0).getTranslationX(), 0.5f);
        assertEquals(seats[1].top - origin[1], toFirst.get(0).getTranslationY(), 0.5f);
        // A null parent shows that the layer removed the picture once its flight ended.
        assertEquals(null, toFirst.get(0).getParent());

        List<View> toAll = sendTheFirstGift(room, layer, true);
        assertEquals(2, toAll.size());
        for (int i = 0; i < seated.length; i++) {
            // Pictures are matched to seats in the order they were added: the first to position 1,
            // the second to position 8.
            assertEquals(seats[(int) seated[i]].left - origin[0], toAll.get(i).getTranslationX(), 0.5f);
            assertEquals(seats[(int) seated[i]].top - origin[1], toAll.get(i).getTranslationY(), 0.5f);
        }
    }
}
