/*
 * operateInvitation builds the request from the signed-in user's id, the invitation id and the
 * chosen type. It hands that request to ResultObserver.send together with the response parser, the
 * return-code getter and a mapper. The outcome lands in a single LiveData, which
 * getOperateInvitationResult exposes read-only.
 */
package com.valletro.zalrivo.ui.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.zalrivo.model.pb.AppUser;

/**
 * The official messages' view model (OfficialMessageActivity): answering a guild invitation
 * (`zalrivo.appuser.operateinvitation`). A successful answer carries the operation that was sent.
 */
public class OfficialMessageViewModel extends BaseViewModel {
    /**
     * One LiveData serves every answer, so a later call's result replaces an earlier one and an
     * observer sees only the latest.
     */
    private final MutableLiveData<DataResult<AppUser.OperateInvitationType>> operateInvitationResult = new MutableLiveData<>();

    public LiveData<DataResult<AppUser.OperateInvitationType>> getOperateInvitationResult() {
        return operateInvitationResult;
    }

    public void operateInvitation(long invitationId, AppUser.OperateInvitationType type) {
        // The mapper ignores the response and returns the type that was passed in, so the observer
        // learns which answer was sent. The work is tied to the view model's disposables.
        ResultObserver.send(AppUser.OperateInvitationReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId())
                        .setInvitationId(invitationId).setType(type).build(), "zalrivo.appuser.operateinvitation",
                AppUser.OperateInvitationRsp.PARSER, AppUser.OperateInvitationRsp::getRetCode, rsp -> type,
                operateInvitationResult, disposables);
    }
}
