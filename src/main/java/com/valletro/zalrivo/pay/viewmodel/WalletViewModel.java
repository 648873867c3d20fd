/*
 * Loads a user's wallet data: the wallet itself, the wallet config, the phone-binding state and
 * the stored withdrawal identity. Each method creates its own LiveData, runs its request inside
 * requestData and posts the outcome through LiveDataPoster. The outcome is null when no response
 * came back, success when retCode is 0, and otherwise failureWithCode with getMessageByCode's
 * message.
 */
package com.valletro.zalrivo.pay.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Account;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;

/**
 * 钱包：余额、提现/兑换开关、手机绑定和提现身份信息
 */
public class WalletViewModel extends BaseTaskViewModel {

    /**
     * Queries the wallet of the given uid, which need not be the signed-in user's.
     */
    public final LiveData<DataResult<Account.WalletRsp>> getWallet(long uid) {
        MutableLiveData<DataResult<Account.WalletRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            // A null response is passed on as null.
            Account.WalletRsp rsp = UserRemoteKt.getUserWallet(uid);
            if (rsp == null) {
                return null;
            }
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.failureWithCode(rsp.getRetCode(), getMessageByCode(rsp.getRetCode()));
        }).subscribe(new LiveDataPoster(data));
        return data;
    }

    public final LiveData<DataResult<Account.GetWalletConfigRsp>> getWalletConfig() {
        // The current user id is read when the method is called, so the request uses the user
        // signed in at that moment.
        long uid = UserManager.getInstance().getCurrentUserId();
        MutableLiveData<DataResult<Account.GetWalletConfigRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            PacketData packet = RequestSender.getInstance().sendRequest("zalrivo.account.getwalletconfig",
                    Account.GetWalletConfigReq.newBuilder().setUid(uid).build());
            // A missing packet, or a packet without data, gives null before any parse, so
            // parseFrom is only reached with data.
            if (packet == null || packet.getData() == null) {
                return null;
            }
            Account.GetWalletConfigRsp rsp = Account.GetWalletConfigRsp.parseFrom(packet.getData());
            // For example, retCode 0 posts success with the whole response, and any other code
            // posts a failure carrying that code and its message.
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.failureWithCode(rsp.getRetCode(), getMessageByCode(rsp.getRetCode()));
        }).subscribe(new LiveDataPoster(data));
        return data;
    }

    /**
     * Uses the fully qualified account.Account type, which is a different class from the imported
     * Account.
     */
    public final LiveData<DataResult<com.zalrivo.model.pb.account.Account.CheckAccountBindStateRsp>> checkAccountBindState(long uid) {
        MutableLiveData<DataResult<com.zalrivo.model.pb.account.Account.CheckAccountBindStateRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            com.zalrivo.model.pb.account.Account.CheckAccountBindStateRsp rsp =
                    AccountRepository.checkBindingPhone(AppContextProvider.getAppId(), uid, 1);
            if (rsp == null) {
                return null;
            }
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.failureWithCode(rsp.getRetCode(), getMessageByCode(rsp.getRetCode()));
        }).subscribe(new LiveDataPoster(data));
        return data;
    }

    /**
     * 已提交的提现身份信息；没有时为失败
     */
    public final LiveData<DataResult<Account.GetUserIdentityRsp>> getUserIdentity() {
        long uid = UserManager.getInstance().getCurrentUserId();
        MutableLiveData<DataResult<Account.GetUserIdentityRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            PacketData packet = RequestSender.getInstance().sendRequest("zalrivo.account.getuseridentity",
                    Account.GetUserIdentityReq.newBuilder().setUid(uid).build());
            if (packet == null || packet.getData() == null) {
                return null;
            }
            Account.GetUserIdentityRsp rsp = Account.GetUserIdentityRsp.parseFrom(packet.getData());
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.failureWithCode(rsp.getRetCode(), getMessageByCode(rsp.getRetCode()));
        }).subscribe(new LiveDataPoster(data));
        // Each call returns a new LiveData, so every caller observes only its own request.
        return data;
    }
}
