/*
 * Observer of the star-mate lookup result that shows the star-mate banner when the response
 * carries a stage section above zero, and hides it otherwise. When the banner is shown, it sets
 * the section, queues a padding adjustment for the list, may switch the panel, and scrolls to the
 * bottom.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.UserMate;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

final class PersonalChatActivity$4 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$4(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        DataResult it = (DataResult)data;
        // A failed result, or a response with no stage info, hides both views, the same as a
        // section of zero or less.
        if (it.isSuccess() && ((UserMate.GetUserStarMateRsp) it.getData()).hasStageInfo()) {
            int section = ((UserMate.GetUserStarMateRsp) it.getData()).getStageInfo().getSection();
            if (section > 0) {
                this.activity.starMateContainer.setVisibility(View.VISIBLE);
                this.activity.starMateView.setVisibility(View.VISIBLE);
                this.activity.starMateView.setStarMateSection(section);
                // This is posted so the padding uses the container's height after it has been laid
                // out as visible.
                this.activity.starMateContainer.post(new PersonalChatActivity$4$1(this));

                // The panel is switched only after start and while no question is pending.
                if (this.activity.started && !this.activity.questionPending) {
                    PersonalChatActivity.updatePanelSwitch(this.activity, true);
                }

                PersonalChatActivity.scrollToBottom(this.activity);
            } else {
                this.activity.starMateView.setVisibility(View.GONE);
                this.activity.starMateContainer.setVisibility(View.GONE);
            }
        } else {
            this.activity.starMateView.setVisibility(View.GONE);
            this.activity.starMateContainer.setVisibility(View.GONE);
        }
    }
}
