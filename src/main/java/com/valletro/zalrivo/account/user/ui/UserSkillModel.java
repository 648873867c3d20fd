/*
 * Fetches one user's skill list and delivers it as a DataResult through a LiveData that is new on
 * each call and is filled when the Single from requestData emits.
 */
package com.valletro.zalrivo.account.user.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Skill;
import com.valletro.zalrivo.account.user.data.UserSkillRepository;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.Single;

import java.util.List;

public class UserSkillModel extends BaseTaskViewModel {
    public final LiveData<DataResult<List<Skill.UserSkillData>>> getUserSkills(long uid) {
        MutableLiveData<DataResult<List<Skill.UserSkillData>>> userSkillLiveData = new MutableLiveData<>();
        Single<DataResult<List<Skill.UserSkillData>>> userAttentiveSingle =
                requestData(() -> fetchUserSkills(uid));
        userAttentiveSingle.subscribe(userSkillLiveData::postValue);
        return userSkillLiveData;
    }

    private DataResult<List<Skill.UserSkillData>> fetchUserSkills(long userId) {
        Skill.GetUserSkillRsp getUserSkillRsp = UserSkillRepository.getUserSkill(userId);
        // A missing response and any non-zero retCode both yield the same -2 failure; only retCode
        // 0 returns the list.
        if (getUserSkillRsp == null || getUserSkillRsp.getRetCode() != 0) {
            return DataResult.failure(getMessage2(-2));
        }
        return DataResult.success(getUserSkillRsp.getUserSkillList());
    }
}
