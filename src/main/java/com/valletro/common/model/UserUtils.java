/*
 * Converts between two protobuf user messages and the app's User model. The two from-methods copy
 * the same profile fields and turn the birthday into a Date with ApiHelper.toDate; toUserInfo goes
 * the other way with just four fields.
 */
package com.valletro.common.model;

import com.valletro.zalrivo.common.data.model.User;

import common.net.base.api.data.util.ApiHelper;

import com.zalrivo.model.pb.User.UserInfo;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

public class UserUtils {

    /**
     * Besides the shared fields, this variant also copies the GIF-avatar flag and liangNumber.
     */
    public static User fromAppUserInfo(UserInfo ui) {
        User user = new User();
        user.setId(ui.getUid());
        user.setNickname(ui.getNickname());
        user.setGender(ui.getGender());
        user.setAvatar(ui.getAvatar());
        user.setSignature(ui.getSignature());
        user.setLocation(ui.getAddress());
        user.setBirthday(ApiHelper.toDate(ui.getBirthday()));
        user.setStatus(ui.getStatus());
        user.setCreateTs(ui.getCreateTs());
        user.setUpdateTs(ui.getUpdateTs());
        user.setPhone(ui.getPhone());
        user.setEnableGifAvatar(ui.getEnableGifAvatar());
        user.setLiangNumber(ui.getLiangNumber());
        return user;
    }

    /**
     * This variant leaves enableGifAvatar and liangNumber at their User defaults, false and 0.
     */
    public static User fromUserInfo(UserInfoOuterClass.UserInfo ui) {
        User user = new User();
        user.setId(ui.getUid());
        user.setNickname(ui.getNickname());
        user.setGender(ui.getGender());
        user.setAvatar(ui.getAvatar());
        user.setSignature(ui.getSignature());
        user.setLocation(ui.getAddress());
        user.setBirthday(ApiHelper.toDate(ui.getBirthday()));
        user.setStatus(ui.getStatus());
        user.setCreateTs(ui.getCreateTs());
        user.setUpdateTs(ui.getUpdateTs());
        user.setPhone(ui.getPhone());
        return user;
    }

    public static UserInfo toUserInfo(User user) {
        // Only uid, avatar, nickname and gender are set; User's avatar and nickname getters turn
        // null into an empty string, which keeps null away from the protobuf string setters, since
        // those reject it.
        return UserInfo.newBuilder().setUid(user.getId())
                .setAvatar(user.getAvatar())
                .setNickname(user.getNickname())
                .setGender(user.getGender()).build();
    }

}
