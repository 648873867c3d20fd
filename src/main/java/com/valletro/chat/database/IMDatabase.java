/*
 * Abstract database type extending u.t.g that exposes one DAO accessor each for sessions, user
 * info, group info and messages; IMDatabase_Impl implements all four.
 */
package com.valletro.chat.database;

import sdk.chat.im.core.dao.GroupInfoDao;
import sdk.chat.im.core.dao.MessageDao;
import sdk.chat.im.core.dao.SessionDao;
import sdk.chat.im.core.dao.UserInfoDao;

public abstract class IMDatabase extends u.t.g {
    public abstract SessionDao sessionDao();

    public abstract UserInfoDao userInfoDao();

    public abstract GroupInfoDao groupInfoDao();

    public abstract MessageDao messageDao();


}
