/*
 * Receives loaded relation users with a flag for whether more remain, or an error message.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.RelationC2S;

import java.util.List;

public interface RelationCallback {
   void onUsersLoaded(List<RelationC2S.RelationUserInfo> users, boolean hasMore);

   void onError(String message);
}
