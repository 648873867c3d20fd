package com.valletro.zalrivo.account.personal.chat;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.zalrivo.common.utils.TimeFormatter;

/**
 * Sets the partner's status line from their state. State 2 shows the online style. Otherwise the
 * age of the last heartbeat decides the text: offline text at an hour or more, minutes-ago text at
 * 1 to 59, and the online style below one.
 */
final class PersonalChatActivity$30 implements Observer<UserInfoOuterClass.State> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$30(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(UserInfoOuterClass.State state) {
        // Online requires the field to be present and equal to 2; a missing field counts as not
        // online.
        boolean onlineState = state.hasOnlineState() && state.getOnlineState() == 2;
        TextView textView = (TextView) this.chatActivity.findViewById(R.id.tvUserState);
        textView.setVisibility(View.VISIBLE);
        if (!onlineState) {
            // hbTs is multiplied by 1000 to get milliseconds and compared with the current time
            // using a 60000 ms unit, so for example a heartbeat 5 minutes old gives 5.
            long minutes = TimeFormatter.getTimeDiff(((long) state.getHbTs()) * 1000, System.currentTimeMillis(), 60000);
            // Clears the online dot before the offline or minutes-ago text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(ContextCompat.getColor(this.chatActivity, R.color.color_B3B3B3));
            // 90 gives the offline text, 5 gives the minutes-ago text with 5, and 0 falls through
            // to the online style below.
            if (minutes >= 60) {
                textView.setText(R.string.pchat_offline);
                return;
            } else if (minutes >= 1) {
                textView.setText(String.format(this.chatActivity.getString(R.string.pchat_live_before), new Object[]{Long.valueOf(minutes)}));
                return;
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_chat_subtitle_online_state, 0, 0, 0);
        textView.setTextColor(ContextCompat.getColor(this.chatActivity, R.color.color_lite_green));
        textView.setText(R.string.pchat_online);
    }
}
