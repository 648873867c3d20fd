/*
 * Drives the room's text and emoji input two ways. The first test enters each of three real room
 * types and taps the room's own emoji and "say something" controls. It then polls the room's
 * message list until the sent emoji or text shows up. The second test builds the input dialog on a
 * bare activity with a recording callback. It checks which sends reach the callback, and in what
 * form.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.zalrivo.model.pb.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Room chat input: text goes out as a room message with its mentions, or as a horn of the picked range; the chat bar of an 8-mic, a social and an order room sends text and emoji to its chat. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @After
    public void leaveTheRoom() {
        // Each test can leave a room open, so closing it here keeps the next test from starting
        // inside the previous one's room.
        EnteredRoom.closeLast();
    }

    @Test
    public void theChatBarSendsTextAndEmojiInTheEightMicSocialAndOrderRooms() throws Exception {
        // The three room types share one test body; each pass starts with a reset backend and no
        // open room, so nothing sent in one type's chat shows up in the next.
        for (Constant.RoomPlayType type : Arrays.asList(Constant.RoomPlayType.ROOM_TYPE_8MIC,
                Constant.RoomPlayType.ROOM_TYPE_SOCIAL, Constant.RoomPlayType.ROOM_TYPE_DISPATCH)) {
            BackendStandIn.getInstance().reset();
            EnteredRoom.closeLast();
            EnteredRoom room = EnteredRoom.enter(type, 42L);
            // This list is read again after every idle below, so the polling loops see messages as
            // the room appends them.
            List<RoomMessage> chat = ((RoomMessageLayout) room.fragment.getView().findViewById(R.id.room_message_layout)).getLists();

            // the emoji icon: the first tap opens the panel (the room asked for its picture list on entering)
            room.fragment.getView().findViewById(R.id.speak_emoji_iv).performClick();
            EnteredRoom.idle();
            // The emoji list sits inside the panel dialog that the tap just opened, so it is
            // looked up through the latest dialog rather than the room's view.
            RecyclerView emojis = ((View) ShadowDialog.getLatestDialog().findViewById(R.id.emotion_view)).findViewById(R.id.emoji_rv);
            View first = emojis.getChildAt(0);
            // The tap lands at the centre of the first emoji cell, measured from its laid-out
            // bounds, so the list must already be laid out when this runs.
            float x = first.getLeft() + first.getWidth() / 2f;
            float y = first.getTop() + first.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, are delivered straight to the list
            // to act as one tap on that cell.
            emojis.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            emojis.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // The loop idles up to 300 times until the newest chat message carries an emoji; the
            // bound keeps a send that never arrives from hanging the test.
            for (int i = 0; i < 300 && (chat.isEmpty() || chat.get(chat.size() - 1).getEmoji() == null); i++) {
                EnteredRoom.idle();
            }
            assertEquals("[\u557e\u54aa]", chat.get(chat.size() - 1).getEmoji().bean.emojiName);

            // the "say something" box: blank text sends nothing and the input stays; words go to the chat
            room.fragment.getView().findViewById(R.id.speak_something_tv).performClick();
            InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.room_et)).setText("   ");
            input.findViewById(R.id.room_send_btn).performClick();
            // Blank text is refused without closing the dialog, so it must still be showing after
            // the tap.
            assertTrue(input.isShowing());
            // Advancing the main looper by 600 ms puts the second send tap at a later clock time
            // than the first.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            ((EditText) input.findViewById(R.id.room_et)).setText("hello " + type);
            input.findViewById(R.id.room_send_btn).performClick();
            for (int i = 0; i < 300 && chat.stream().noneMatch(m -> m.getMessage() != null); i++) {
                EnteredRoom.idle();
            }
            // The first message with text must be the typed words; if the blank send had posted
            // anything, it would come first and this would fail.
            assertEquals("hello " + type, chat.stream().filter(m -> m.getMessage() != null).findFirst().get().getMessage().content);
        }
    }

    @Test
    public void sendsMessagesAndHorns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No room is entered here: the dialog runs on a plain activity, and every send is recorded
        // as a string through the callback.
        InputDialog dialog = new InputDialog(activity);
        List<String> sent = new ArrayList<>();
        dialog.setCallback(new InputDialog.EmotionCallback() {
            @Override
            public void sendEmoji(EmojiBean bean) {
                sent.add("emoji");
            }

            @Override
            public void sendMessage(String str, List<Long> atUid, List<String> atName) {
                sent.add("message " + str + " " + atUid);
            }

            @Override
            public void sendTrumpet(String str, Constant.HornType type) {
                sent.add("horn " + str + " " + type);
            }
        });

        // The arguments are passed straight through; the test then drives the dialog's views
        // directly.
        dialog.showInputDialog(false, true);
        // The mention list is filled by hand, so the message send below should carry uid 42 in its
        // mentions.
        dialog.getAtUid().add(42L);
        EditText input = dialog.findViewById(R.id.room_et);
        // The leading and trailing spaces show that the dialog trims text: the recorded message
        // reads "hello @Ann" without them.
        input.setText("  hello @Ann ");
        dialog.findViewById(R.id.room_send_btn).performClick();

        // blank text sends nothing and keeps the dialog open
        dialog.showInputDialog(false, true);
        input = dialog.findViewById(R.id.room_et);
        input.setText("   ");
        dialog.findViewById(R.id.room_send_btn).performClick();

        // the whole-server horn drops the @ and the mentions
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        input.setText("big @news");
        // This tap picks the whole-server range; the main looper is then advanced 600 ms before
        // the send tap.
        dialog.findViewById(R.id.llAll).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.room_send_btn).performClick();

        // Exactly two sends are expected: the trimmed message with its mention, then a horn with
        // the @ removed and the type HornType.valueOf(0). The blank send adds nothing.
        assertEquals(Arrays.asList("message hello @Ann [42]", "horn big news " + Constant.HornType.valueOf(0)), sent);
    }
}
