/*
 * Maps the reply to UserCardModel.follow onto a DataResult posted to that call's LiveData. Every
 * code reaches onSuccess because isSuccessCode accepts them all, and onSuccess sorts it three
 * ways. Zero posts the reply as success, the blocked-by-target code posts the blocked-by-user
 * text, and any other code posts the follow-failure text. Exceptions post their message, and
 * failures reported by the base observer post their code and message.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RelationC2S;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;

import io.reactivex.disposables.CompositeDisposable;

final class UserCardModel$3 extends SimpleNetObserver<RelationC2S.FollowRsp> {
    final UserCardModel model;
    final MutableLiveData data;

    UserCardModel$3(UserCardModel model, CompositeDisposable disposable, MutableLiveData data) {
        super(disposable);
        this.model = model;
        this.data = data;
    }

    @Override
    public final int extractCode(RelationC2S.FollowRsp followRsp) {
        return followRsp.getRetCode();
    }

    @Override
    public final void onSuccess(RelationC2S.FollowRsp value) {
        // For example, a reply with code 0 is posted whole, so the caller can read the follow
        // reply's own fields from it.
        if (value != null && value.getRetCode() == 0) {
            this.data.postValue(DataResult.success(value));
            return;
        }
        // Code 5606 (the target blocked the viewer) gets the blocked-by-user text; every other
        // nonzero code gets the generic follow-failure text and is logged.
        if (value.getRetCode() != Constant.RetCode.BLOCKED_BY_TARGET_USER_VALUE) {
            this.data.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.attention_failure)));
            LogInfo.logTagged(model.tag, "用户卡片关注调用失败 ： " + value.getRetCode());
            return;
        }
        // Reached only with the blocked code, and this case is not logged.
        this.data.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.account_blocked_by_user_tips)));
    }

    // Every result code is passed on to onSuccess.
    @Override
    public final boolean isSuccessCode(int resultCode) {
        return true;
    }

    @Override
    public final void onException(Throwable e) {
        this.data.setValue(DataResult.failure(e.getMessage()));
    }

    @Override
    public final void onFailure(int errcode, String errmsg) {
        this.data.setValue(DataResult.failureWithCode(errcode, errmsg));
    }
}
