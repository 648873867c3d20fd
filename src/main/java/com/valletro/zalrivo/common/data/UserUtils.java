/*
 * Converts between the app's User model and two protobuf user-info messages. Both from- methods
 * copy the shared fields one by one and parse the birthday through DateUtils. fromAppUserInfo also
 * copies the gif-avatar flag and LiangNumber. toUserInfo goes the other way but carries only id,
 * avatar, nickname and gender, so a round trip keeps only those four fields.
 */
package com.valletro.zalrivo.common.data;

import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.DateUtils;

public class UserUtils {

    /**
     * Builds a new User each call; the gif-avatar flag and LiangNumber are not set here because
     * this message type is not read for them.
     */
    public static User fromUserInfo(UserInfoOuterClass.UserInfo userInfo){
        User user = new User();
        user.setId(userInfo.getUid());
        user.setNickname(userInfo.getNickname());
        user.setGender(userInfo.getGender());
        user.setAvatar(userInfo.getAvatar());
        user.setSignature(userInfo.getSignature());
        user.setLocation(userInfo.getAddress());
        user.setBirthday(DateUtils.parseDate(userInfo.getBirthday()));
        user.setStatus(userInfo.getStatus());
        user.setCreateTs(userInfo.getCreateTs());
        user.setUpdateTs(userInfo.getUpdateTs());
        user.setPhone(userInfo.getPhone());
        return user;
    }

    /**
     * Same mapping as fromUserInfo, plus the two extra fields this message type provides.
     */
    public static User fromAppUserInfo(com.zalrivo.model.pb.User.UserInfo userInfo){
        User user = new User();
        user.setId(userInfo.getUid());
        user.setNickname(userInfo.getNickname());
        user.setGender(userInfo.getGender());
        user.setAvatar(userInfo.getAvatar());
        user.setSignature(userInfo.getSignature());
        user.setLocation(userInfo.getAddress());
        user.setBirthday(DateUtils.parseDate(userInfo.getBirthday()));
        user.setStatus(userInfo.getStatus());
        user.setCreateTs(userInfo.getCreateTs());
        user.setUpdateTs(userInfo.getUpdateTs());
        user.setPhone(userInfo.getPhone());
        user.setEnableGifAvatar(userInfo.getEnableGifAvatar());
        user.setLiangNumber(userInfo.getLiangNumber());
        return user;
    }

    /**
     * Avatar and nickname must be non-null, since generated protobuf builder setters throw
     * NullPointerException on null.
     */
    public static com.zalrivo.model.pb.User.UserInfo toUserInfo(User user){
        return com.zalrivo.model.pb.User.UserInfo.newBuilder().setUid(user.getId())
                .setAvatar(user.getAvatar())
                .setNickname(user.getNickname())
                .setGender(user.getGender())
                .build();
    }

}
