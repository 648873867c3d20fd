/*
 * Receives the reply to the H5 token refresh sent by BillListH5Activity. On success it stores the
 * new token on the account, makes that account current and runs WebFragmentRunnable to show the
 * page. Send failures and unparsable replies show a toast and close the activity.
 */
package com.valletro.zalrivo.pay.ui;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public final class RefreshTokenListener implements ResponseListener {
  final BillListH5Activity activity;
  
  final Account account;
  
  @Override
  public void onDataSendSuccess(int paramInt, PacketData paramPacketData) {
    // A nonzero code is ignored here: no token is stored, and the activity is neither closed nor
    // given a page.
    if (paramInt != 0)
      return; 
    try {
      com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp refreshH5TokenRsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(paramPacketData.getData());
      // A reply with an empty token falls out of the try with nothing done, as in the nonzero
      // case.
      if (!TextUtils.isEmpty((CharSequence)refreshH5TokenRsp.getH5Token())) {
        this.account.setH5serviceToken(refreshH5TokenRsp.getH5Token());
        // The account is saved back as current so AccountManager holds it with the new H5 token.
        AccountManager.getInstance().setCurrentAccount(this.account);
        BackgroundExecutor.getInstance().execute(new WebFragmentRunnable(this));
        return;
      } 
    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
      ToastUtils.showToast("获取用户信息失败");
      invalidProtocolBufferException.printStackTrace();
      LogInfo.log("refreshToken failed" + invalidProtocolBufferException.getMessage());
      this.activity.finish();
    } 
  }
  
  @Override
  public void onDataSendFailed(int paramInt, String paramString) {
    ToastUtils.showToast("获取用户信息失败");
    LogInfo.log("refreshToken failed i : " + paramInt + " s: " + paramString);
    this.activity.finish();
  }
  
  /**
   * Keeps the activity to fill or close and the account whose token is being refreshed.
   */
  RefreshTokenListener(BillListH5Activity paramBillListH5Activity, Account paramAccount) {
    this.activity = paramBillListH5Activity;
    this.account = paramAccount;
  }
}
