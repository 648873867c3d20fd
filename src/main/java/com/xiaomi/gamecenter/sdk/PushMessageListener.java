/*
 * Callback contract through which an implementer receives pushed user, seat and message events,
 * plus a count update and lifecycle notifications that take no arguments.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;

public interface PushMessageListener {
   void onUserChanged(long userId);

   void onUserRemoved(long userId);

   void onInviteSeat(PushMsg.InviteSeat inviteSeat);

   void onSeatApplyResult(PushMsg.SeatApplyResult result);

   void onAttraction(PushMsg.AttractionMessage message);

   void onUserCommandSetting(PushMsg.UserCommandSetting setting);

   void onCountChanged(int count);

   void onClear();

   void onPause();

   void onResume();

   void onStart();

   void onStop();
}
