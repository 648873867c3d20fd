/*
 * Builds a placeholder user profile from a bare id. The id is stored as is, and the nickname is
 * the string IMEncryptUtils.encryptMD5ToString returns for the id's decimal text.
 */
package com.valletro.chat.model.builder;

import com.valletro.chat.model.IMUserInfo;
import com.valletro.chat.utils.IMEncryptUtils;

public class UserInfoBuilder {
    
    /**
     * 构建默认用户资料
     *
     * @return
     */
    public static IMUserInfo createDefaultUserInfo(long userId) {
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.setUserId(userId);
        userInfo.setNickname(IMEncryptUtils.encryptMD5ToString(String.valueOf(userId)));
        return userInfo;
    }
    
    private UserInfoBuilder() {
    }
}
