package com.valletro.zalrivo.ui.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.AppUser;

/**
 * The official messages' view model (OfficialMessageActivity): answering a guild invitation. A
 * successful answer carries the operation that was sent.
 */
public class OfficialMessageViewModel extends ViewModel {
    private final MutableLiveData<DataResult<AppUser.OperateInvitationType>> operateInvitationResult = new MutableLiveData<>();

    public LiveData<DataResult<AppUser.OperateInvitationType>> getOperateInvitationResult() {
        return operateInvitationResult;
    }

    public void operateInvitation(long invitationId, AppUser.OperateInvitationType type) {
        // No command for this call is named in the tree.
        operateInvitationResult.setValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
    }
}
