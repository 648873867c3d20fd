/*
 * Extends UserListListener with the same loaded-users and error callbacks that RelationCallback
 * declares.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.RelationC2S;

import java.util.List;

public interface RelationListener extends UserListListener {
   void onUsersLoaded(List<RelationC2S.RelationUserInfo> users, boolean hasMore);

   void onError(String message);
}
