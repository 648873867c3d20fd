/*
 * Builds a placeholder group profile from a bare id. The id is stored as is, and the group name is
 * the string IMEncryptUtils.encryptMD5ToString returns for the id's decimal text.
 */
package com.valletro.chat.model.builder;

import com.valletro.chat.model.IMGroupInfo;
import com.valletro.chat.utils.IMEncryptUtils;

public class GroupInfoBuilder {
    
    /**
     * 构建默认群聊资料
     *
     * @return
     */
    public static IMGroupInfo createDefaultGroupInfo(long groupId) {
        IMGroupInfo groupInfo = new IMGroupInfo();
        groupInfo.setGroupId(groupId);
        groupInfo.setGroupName(IMEncryptUtils.encryptMD5ToString(String.valueOf(groupId)));
        return groupInfo;
    }
    
    private GroupInfoBuilder() {
    }
}
