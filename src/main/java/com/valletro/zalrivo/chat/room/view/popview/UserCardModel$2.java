/*
 * Receives the reply to the visit record sent by UserCardModel.addVisit and only logs its result
 * code. Since isSuccessCode accepts every code, each reply reaches onSuccess. Exceptions and
 * reported failures are dropped, so a failed visit leaves no trace for the caller.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import com.zalrivo.model.pb.RelationC2S;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.utils.LogInfo;

import io.reactivex.disposables.CompositeDisposable;

final class UserCardModel$2 extends SimpleNetObserver<RelationC2S.AddVisitRsp> {
    final UserCardModel model;

    UserCardModel$2(UserCardModel model, CompositeDisposable disposable) {
        super(disposable);
        this.model = model;
    }

    @Override
    public final int extractCode(RelationC2S.AddVisitRsp addVisitRsp) {
        return addVisitRsp.getRetCode();
    }

    @Override
    public final void onSuccess(RelationC2S.AddVisitRsp value) {
        // Nonzero codes are logged the same way as zero.
        LogInfo.logTagged(model.tag, "用户访客返回 ： " + value.getRetCode());
    }

    // Every result code is passed on to onSuccess.
    @Override
    public final boolean isSuccessCode(int resultCode) {
        return true;
    }

    @Override
    public final void onException(Throwable e) {
    }

    @Override
    public final void onFailure(int errcode, String errmsg) {
    }
}
