package com.valletro.chat.api.provider;

import com.valletro.chat.model.IMGroupInfo;

/**
 * 群数信息提供者
 */
public interface GroupInfoProvider extends GenericInfoProvider<IMGroupInfo> {

}
