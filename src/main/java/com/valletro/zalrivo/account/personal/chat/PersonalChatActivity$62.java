/*
 * Click handler for a popup action: it closes the popup, answers the apply request for the
 * captured user with the value 2, then reports the click to analytics.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class PersonalChatActivity$62
  implements View.OnClickListener
{
  final PersonalChatActivity activity;
  final long userId;
  
  PersonalChatActivity$62(PersonalChatActivity paramPersonalChatActivity, long paramLong)
  {
    this.activity = paramPersonalChatActivity;
    this.userId = paramLong;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.popupWindow.dismiss();
    // The user id is fixed when the listener is built, so each popup answers for the user it was
    // created for.
    PersonalChatActivity.answerStarMateApply(activity, this.userId, 2);
    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
  }
}
