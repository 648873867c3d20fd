/*
 * Receives a newly created session: a non-null one is stored on the activity and set up, and a
 * null one shows a creation-failure toast and closes the screen.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.message.Session;

final class PersonalChatActivity$65
  implements Observer
{
  final PersonalChatActivity activity;
  
  PersonalChatActivity$65(PersonalChatActivity paramPersonalChatActivity)
  {
    this.activity = paramPersonalChatActivity;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    paramObject = (Session)paramObject;
    if (paramObject != null)
    {
      // The session is assigned before onSessionReady runs, so it is already in place when setup
      // starts.
      activity.session = ((Session)paramObject);
      PersonalChatActivity.onSessionReady(activity);
      return;
    }
    activity.toast("创建会话失败");
    activity.finish();
  }
}
