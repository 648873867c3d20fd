/*
 * Checks withdrawal identity fields on the device and submits them for the current user.
 * checkOwnership tests the fields in order and keeps the first failure's message in errorMessage.
 * submit sends the trimmed fields to zalrivo.account.updateuseridentity and posts success on
 * retCode 0, otherwise a coded failure.
 */
package com.valletro.zalrivo.pay.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Account;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.xiaomi.gamecenter.sdk.RequestSender;

/**
 * 提现身份信息：本地校验后提交
 */
public class CashViewModel extends BaseTaskViewModel {
    /** 最近一次 checkOwnership 未通过的原因 */
    public String errorMessage = "";

    /**
     * 姓名不能为空，身份证号 18 位（末位可为 X），银行卡号 16 到 19 位数字，手机号 1 开头的 11 位数字。
     */
    public final boolean checkOwnership(String name, String idNumber, String bankCard, String phone) {
        // A null or all-blank name fails here. Each field is trimmed before its test, so outer
        // spaces never fail a check, but inner ones do.
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            errorMessage = "请填写姓名";
        } else if (idNumber == null || !idNumber.trim().matches("\\d{17}[\\dXx]")) {
            errorMessage = "请填写正确的身份证号";
        } else if (bankCard == null || !bankCard.trim().matches("\\d{16,19}")) {
            errorMessage = "请填写正确的银行卡号";
        } else if (phone == null || !phone.trim().matches("1\\d{10}")) {
            errorMessage = "请填写正确的手机号";
        } else {
            errorMessage = "";
            return true;
        }
        return false;
    }

    public final LiveData<DataResult<Account.UpdateUserIdentityRsp>> submit(String name, String idNumber, String bankCard, String phone) {
        // The user id is read when submit is called, before the task runs.
        long uid = UserManager.getInstance().getCurrentUserId();
        MutableLiveData<DataResult<Account.UpdateUserIdentityRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            // Every field is trimmed with no null check, so a null argument throws inside the
            // task.
            Account.UpdateUserIdentityReq req = Account.UpdateUserIdentityReq.newBuilder().setUid(uid)
                    .setRealName(name.trim()).setIdNumber(idNumber.trim()).setBankCardNumber(bankCard.trim())
                    .setPhoneNumber(phone.trim()).build();
            PacketData packet = RequestSender.getInstance().sendRequest("zalrivo.account.updateuseridentity", req);
            if (packet == null || packet.getData() == null) {
                // No packet, or a packet without data, yields null, which is left to requestData
                // and LiveDataPoster.
                return null;
            }
            Account.UpdateUserIdentityRsp rsp = Account.UpdateUserIdentityRsp.parseFrom(packet.getData());
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.failureWithCode(rsp.getRetCode(), getMessageByCode(rsp.getRetCode()));
        }).subscribe(new LiveDataPoster(data));
        return data;
    }
}
