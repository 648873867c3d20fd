/*
 * Fetches chat-robot greetings over the network and exposes the outcome as LiveData.
 * getRobotGreetings builds the request and subscribes an observer tied to the model's disposables.
 * It then returns a new LiveData, which that observer later fills with a success or failure
 * result.
 */
package com.valletro.zalrivo.account.personal.chat.rebot;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public class RobotModel extends BaseViewModel {


    /**
     * Returns at once and the value arrives later. Each call makes a new LiveData and starts a new
     * request, so callers must observe the exact instance returned here.
     */
    public final MutableLiveData<DataResult<AppMessage.GetGreetingsRsp>> getRobotGreetings(long uid, Constant.ChatRobotKey robotKey) {
        MutableLiveData<DataResult<AppMessage.GetGreetingsRsp>> result = new MutableLiveData<>();
        // Asks for at most 10 greetings of the chat-robot type for the given uid, keyed by the
        // robot enum's wire number.
        RxUtil.subscribe(
                NetObservable.create(AppMessage.GetGreetingsReq.newBuilder()
                        .setLimit(10)
                        .setType(Constant.GreetingsType.GT_CHAT_ROBOT)
                        .setGreetingsKey(robotKey.getNumber())
                        .setUid(uid)
                        .build(), "zalrivo.appmessage.getgreetings", AppMessage.GetGreetingsRsp.PARSER), new SimpleNetObserver<AppMessage.GetGreetingsRsp>(getDisposables()) {
                    @Override
                    public final int extractCode(AppMessage.GetGreetingsRsp rsp) {
                        return rsp.getRetCode();
                    }

                    @Override
                    public final void onSuccess(AppMessage.GetGreetingsRsp rsp) {
                        // The response carries its own status. A code of 0 posts a success
                        // wrapping the whole response; any other code posts a failure with the
                        // server's message.
                        if (rsp.getRetCode() == 0) {
                            result.postValue(DataResult.success(rsp));
                        } else {
                            result.postValue(DataResult.failure(rsp.getMsg()));
                        }
                    }

                    @Override
                    public final void onFailure(int error, String errorMsg) {
                        result.setValue(DataResult.failureWithCode(error, errorMsg));
                    }

                    @Override
                    public final void onException(Throwable err) {
                        result.setValue(DataResult.failure(err.getMessage()));
                    }

                    @Override
                    public final boolean isSuccessCode(int retCode) {
                        return true;
                    }
                });
        return result;
    }

}
