/*
 * Callback reporting a user id's addition or removal, each with its boolean result.
 */
package com.xiaomi.gamecenter.sdk;

public interface UserListListener {
   void onUserAdded(long userId, boolean result);

   void onUserRemoved(long userId, boolean result);
}
