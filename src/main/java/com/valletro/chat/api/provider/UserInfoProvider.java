package com.valletro.chat.api.provider;

import com.valletro.chat.model.IMUserInfo;

/**
 * 用户信息提供者
 */
public interface UserInfoProvider extends GenericInfoProvider<IMUserInfo> {

}
