/*
 * Opens the partner's profile page with the target uid, unless there is no session or a question
 * is still pending. The click is tracked on every path, including the early returns.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class PersonalChatActivity$33 implements View.OnClickListener {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$33(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onClick(View view) {
        // With no session there is no uid to open, so only the click is tracked.
        if (this.chatActivity.session == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // While questionPending is set, the profile stays closed and a fixed hint toast is shown
        // instead.
        if (this.chatActivity.questionPending) {
            ToastUtils.showToast("请先回答问题，回答后才可查看哦～");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Router.openWithUid("/app/userProfile", this.chatActivity.session.getTargetUId(), this.chatActivity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
