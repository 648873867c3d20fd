/*
 * Reacts to a changed user id: when it is the chat's current target user, the activity refreshes
 * its follow state and then reloads the photo send status.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$61
  implements Observer
{
  final PersonalChatActivity activity;
  
  PersonalChatActivity$61(PersonalChatActivity paramPersonalChatActivity)
  {
    this.activity = paramPersonalChatActivity;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    Long localLong = (Long)paramObject;
    // Ids for any other user are ignored, so updates about other people never touch this chat.
    if (localLong.longValue() == activity.session.getTargetUId())
    {
      PersonalChatActivity.onFollowChanged(activity, localLong);
      activity.loadPhotoSendStatus();
    }
  }
}
