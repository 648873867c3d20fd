package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.zalrivo.model.pb.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Room chat input: text goes out as a room message with its mentions, or as a horn of the picked range. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void sendsMessagesAndHorns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        dialog.showInputDialog(false, true);
        dialog.getAtUid().add(42L);
        EditText input = dialog.findViewById(R.id.room_et);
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
        dialog.findViewById(R.id.llAll).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.room_send_btn).performClick();

        assertEquals(Arrays.asList("message hello @Ann [42]", "horn big news " + Constant.HornType.valueOf(0)), sent);
    }
}
