/*
 * Declares the same members as RelationListener, also on top of UserListListener's add and remove
 * results.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.RelationC2S;

import java.util.List;

public interface RelationUserListener extends UserListListener {
   void onUsersLoaded(List<RelationC2S.RelationUserInfo> users, boolean hasMore);

   void onError(String message);
}
