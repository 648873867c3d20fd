/*
 * Applies updates to the session's target user. A status of 1 drops the session from
 * MessageCentral and closes the chat. A changed avatar is passed to the adapter, and a gender
 * change is passed on to the robot layout.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.account.personal.chat.rebot.RobotLayout;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.im.MessageCentral;

final class PersonalChatActivity$66
  implements Observer
{
  final PersonalChatActivity activity;
  
  PersonalChatActivity$66(PersonalChatActivity paramPersonalChatActivity)
  {
    this.activity = paramPersonalChatActivity;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    paramObject = (Session)paramObject;
    // A null session or a session with no target user makes this call do nothing.
    if ((paramObject != null) && (((Session)paramObject).getTargetUser() != null))
    {
      if (((Session)paramObject).getTargetUser().getStatus() == 1)
      {
        // Both the uid lookup and the session object itself are removed, so no cached entry for
        // this user is left.
        MessageCentral.getInstance().removeSessionByUid(((Session)paramObject).getTargetUId());
        MessageCentral.getInstance().removeSession((Session)paramObject);
        activity.toast(R.string.user_account_cancel_toast);
        activity.finish();
      }
      else if (!((Session)paramObject).getTargetUser().getAvatar().equals(activity.chatAdapter.targetUser.getAvatar()))
      {
        activity.chatAdapter.setTargetUser(((Session)paramObject).getTargetUser());
        // A full refresh is needed because every row from this user draws the avatar.
        activity.chatAdapter.notifyDataSetChanged();
      }
      // This also runs after the status 1 branch has called finish.
      if (activity.robotLayout != null)
      {
        PersonalChatActivity localPersonalChatActivity = activity;
        int i = ((Session)paramObject).getTargetUser().getGender();
        paramObject = localPersonalChatActivity.robotLayout;
        LogInfo.logTagged(((RobotLayout)paramObject).getTAG(), "性别更新： " + i);
        ((RobotLayout)paramObject).setGender(i);
        return;
      }
    }
  }
}
