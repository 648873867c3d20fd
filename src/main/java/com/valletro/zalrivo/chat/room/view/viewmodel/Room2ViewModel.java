/*
 * Backs a room screen with three network loads, each delivering a DataResult through LiveData.
 * Gift counts go through the inherited requestData task, which sends and parses inside execute,
 * and its result is posted into a LiveData handed back to the caller. Horn info and business-card
 * info go through RxUtil.subscribe with NetObservable. Horn info writes into the shared
 * userHornInfo field, and business-card info writes into a fresh LiveData per call; both observers
 * are given the inherited disposables.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Horn;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import io.reactivex.functions.Consumer;
import com.xiaomi.gamecenter.sdk.RequestSender;

import java.util.List;

public class Room2ViewModel extends BaseTaskViewModel {

    public MutableLiveData<List<Gift.GiftNumbers>> giftNumbers = new MutableLiveData<>();
    /**
     * Shared by every loadUserHornInfo call, so a later response replaces an earlier one for all
     * observers.
     */
    public MutableLiveData<DataResult<Horn.GetUserHornInfoRsp>> userHornInfo = new MutableLiveData<>();

    public Room2ViewModel() {
        super();
        // Installs the inherited messageProvider; it ignores the code it gets, so every code maps
        // to the same gift-number error text.
        messageProvider = code -> getGiftNumberErrorText(code);
    }

    private static String getGiftNumberErrorText(long code) {
        return AppContextProvider.getContext().getString(R.string.gift_num_error);
    }

    public final MutableLiveData<DataResult<List<Gift.GiftNumbers>>> loadGiftNumbers() {
        MutableLiveData data = new MutableLiveData();
        Long userId = UserManager.getInstance().getCurrentUserId();
        requestData(new BaseTaskViewModel.DataTask<List<Gift.GiftNumbers>>() {
            @Override
            public final DataResult<List<Gift.GiftNumbers>> execute() {
                // sendRequest returns the reply packet directly, so execute cannot finish before
                // it has the reply or a null.
                PacketData rsp = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.gift.getgiftnumbers", Gift.GetGiftNumbersReq.newBuilder().setUid(userId.longValue()).build());
                if (rsp != null && rsp.getData() != null) {
                    try {
                        Gift.GetGiftNumbersRsp requestList = Gift.GetGiftNumbersRsp.parseFrom(rsp.getData());
                        if (requestList != null) {
                            // Code 0 yields the item list; any other code, such as 5, yields an
                            // error whose text comes from getMessage2(5).
                            return requestList.getRetCode() == 0 ? DataResult.success(requestList.getItemsList()) : DataResult.error(getMessage2(requestList.getRetCode()));
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
                // Reached when the packet or its data is null, when parsing throws, or when
                // parseFrom gives null.
                return null;
            }
        }).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Exception {
                DataResult result = (DataResult) o;
                // postValue works from any thread; data is returned empty and only gets a value
                // when this consumer runs.
                data.postValue(result);
            }
        });
        return data;
    }

    /**
     * Asks for the current user's horns (the input's counts) into userHornInfo.
     */
    public final void loadUserHornInfo() {
        RxUtil.subscribe(NetObservable.create(Horn.GetUserHornInfoReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).build(),
                "zalrivo.horn.getuserhorninfo", Horn.GetUserHornInfoRsp.PARSER), new UserHornInfoObserver(this, this.disposables, userHornInfo));
    }

    /**
     * 加载用户名片信息
     */
    public final LiveData<DataResult<Account.BusinessInfoRsp>> loadBusinessInfo(long uid, long targetId) {
        // A new LiveData per call, so each caller sees only the result of its own uid and targetId
        // request.
        ExternalLiveData data = new ExternalLiveData();
        RxUtil.subscribe(NetObservable.create(Account.BusinessInfoReq.newBuilder().setUid(uid).setTargetUid(targetId).build(),
                "zalrivo.user.getbusinessinfo", Account.BusinessInfoRsp.parser()),
                new SimpleNetObserver(this.disposables) {
                    @Override
                    public final int extractCode(Object o) {
                        return ((Account.BusinessInfoRsp) o).getRetCode();
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        // Success wraps the whole response; failure keeps the server code and
                        // message, and an exception keeps only its message.
                        Account.BusinessInfoRsp result = (Account.BusinessInfoRsp) o;
                        data.setValue(DataResult.success(result));
                    }

                    @Override
                    public final void onFailure(int code, String msg) {
                        data.setValue(DataResult.failureWithCode(code, msg));
                    }

                    @Override
                    public final void onException(Throwable e) {
                        data.setValue(DataResult.error(e.getMessage()));
                    }
                }
        );
        return data;
    }

}
