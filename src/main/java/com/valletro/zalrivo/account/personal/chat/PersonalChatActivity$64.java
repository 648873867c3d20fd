/*
 * Receives the session: a non-null one is stored on the activity and set up, and a null one shows
 * an error toast and closes the screen.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.message.Session;

final class PersonalChatActivity$64
  implements Observer
{
  final PersonalChatActivity activity;
  
  PersonalChatActivity$64(PersonalChatActivity paramPersonalChatActivity)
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
    // With no session the chat cannot work, so the screen is closed rather than left empty.
    activity.toast("参数错误");
    activity.finish();
  }
}
