package com.valletro.zalrivo.ui.home.pages;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalrivo.model.pb.Skill;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener;

import java.util.List;

/**
 * One home tab's page of skill providers ("zalrivo.skill.getskilluserlist"): the tab sends the
 * request and SkillUserListListener posts each reply, success or failure, to getUserListResult.
 */
public class HomeTabViewModel extends ViewModel {
    /** The gender filter of the last request; -1 until the tab reads the saved home gender. */
    public int gender = -1;
    private final MutableLiveData<DataResult<List<Skill.SkillUserItem>>> userListResult = new MutableLiveData<>();

    public MutableLiveData<DataResult<List<Skill.SkillUserItem>>> getUserListResult() {
        return userListResult;
    }

    public static class SkillUserListListener extends SimpleResponseListener<Skill.GetSkillUserListRsp> {
        private final HomeTabViewModel viewModel;

        public SkillUserListListener(HomeTabViewModel viewModel) {
            super(Skill.GetSkillUserListRsp.PARSER);
            this.viewModel = viewModel;
        }

        @Override
        public int getRetCode(Skill.GetSkillUserListRsp rsp) {
            return rsp.getRetCode();
        }

        @Override
        public void onSuccess(Skill.GetSkillUserListRsp rsp) {
            viewModel.userListResult.setValue(DataResult.success(rsp.getItemsList()));
        }

        @Override
        public void onFailed(int retCode, Skill.GetSkillUserListRsp rsp, String defErrorMsg) {
            String message = rsp != null && !rsp.getMsg().isEmpty() ? rsp.getMsg() : defErrorMsg;
            viewModel.userListResult.setValue(DataResult.failureWithCode(retCode, message));
        }
    }
}
