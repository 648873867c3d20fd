/*
 * Opens RoomUserSettingActivity through its start method with the host and owner flags varied, and
 * checks the mute and report rows. A host who is not the owner sees the mute row. Tapping it
 * starts MuteUserChatActivity for user 77, and feeding back result code 2001 turns the row's title
 * into the unmute text. An owner and a non-host both get the row GONE, while the report row opens
 * ReportActivity.
 */
package com.valletro.zalrivo.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Acting on a user in a room: a host mutes through the duration picker; anyone reports. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserSettingActivityTest {

    private static RoomUserSettingActivity open(boolean isHost, boolean isOwner) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The fifth argument is false in every case here; only isHost and isOwner vary.
        RoomUserSettingActivity.start(opener, 42L, 77L, 7L, isHost, false, isOwner);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(RoomUserSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aHostOpensTheMutePickerAndAConfirmedMuteOffersUnmute() {
        RoomUserSettingActivity activity = open(true, false);
        activity.findViewById(R.id.layoutMuteChat).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuteUserChatActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(77L, picker.getLongExtra("target_user_id", -1));

        // receiveResult hands the result to the activity as if the picker had finished with code
        // 2001 and no data intent.
        shadowOf(activity).receiveResult(picker, 2001, null);
        assertEquals(activity.getString(R.string.unmute_user_chat),
                ((TextView) activity.findViewById(R.id.tvMuteChatTitle)).getText().toString());
    }

    @Test
    public void listenersAndTheOwnerGetNoMuteRowButReportOpens() {
        // An owner who is also a host still gets no mute row.
        assertEquals(View.GONE, open(true, true).findViewById(R.id.layoutMuteChat).getVisibility());
        RoomUserSettingActivity activity = open(false, false);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMuteChat).getVisibility());
        activity.findViewById(R.id.layoutReport).performClick();
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
