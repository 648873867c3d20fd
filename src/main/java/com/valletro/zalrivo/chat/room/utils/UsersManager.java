/*
 * Process-wide static cache of user info keyed by uid. Entries come from putUser, putUserFromModel
 * and initOnlineUsers, and a later put for the same uid overwrites the earlier one. getUser never
 * returns null, because it falls back to a shared default user. setCurrentUser starts an
 * online-user list load for the room and records the current user.
 */
package com.valletro.zalrivo.chat.room.utils;

import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.room.presenter.InviteListPresenter;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.HashMap;
import java.util.List;

public class UsersManager {

    private static HashMap<Long, User.UserInfo> users = new HashMap<>();

    private static User.UserInfo defaultUser;

    private static final String TAG = UsersManager.class.getName();

    /**
     * Every unknown uid gets the same default instance, built on the first miss, whose uid is 1
     * rather than the requested one.
     */
    public static User.UserInfo getUser(long uid) {
        User.UserInfo user = users.get(uid);
        if (user == null && defaultUser == null) {
            defaultUser = User.UserInfo.newBuilder().setGender(1).setUid(1).setAvatar(
                    "https://avatar.example/default.jpg"
            ).setNickname("default").build();
        }
        return user == null ? defaultUser : user;
    }

    private static User.UserInfo currentUser;

    public static void setCurrentUser(long uid, long roomId, User.UserInfo info) {
      // currentUser is not added to the map here; it enters the map only when initOnlineUsers
      // runs.
      new InviteListPresenter().loadOnlineUserList(roomId, uid);
        UsersManager.currentUser = info;
    }

    public static void putUser(User.UserInfo user) {
        users.put(user.getUid(), user);
        LogInfo.logTagged(TAG, "更新用户信息： " + users.size());
    }

    public static void putUserFromModel(com.valletro.zalrivo.common.data.model.User user) {
        User.UserInfo userInfo = User.UserInfo.newBuilder()
                .setGender(user.getGender())
                .setAvatar(user.getAvatar())
                .setNickname(user.getNickname())
                .setUid(user.getId())
                .build();
        users.put(userInfo.getUid(), userInfo);
    }

    public static void initOnlineUsers(List<User.UserInfo> onlineUsers) {
        if (currentUser != null) {
            // Put first, so an entry with the same uid in onlineUsers replaces it.
            users.put(currentUser.getUid(), currentUser);
        }
        for (User.UserInfo user : onlineUsers) {
            users.put(user.getUid(), user);
        }
        LogInfo.logTagged(TAG, "在线用户列表初始化： " + users.size());
    }

}
