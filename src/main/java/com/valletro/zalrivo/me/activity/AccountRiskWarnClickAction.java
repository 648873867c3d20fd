/*
 * Click handler for the cancellation warning screen. Type 1 finishes the activity. Type 0 checks
 * the network, sends a verify-cancellation request for the current user, and observes the reply on
 * the activity through CancellationResultObserver.
 */
package com.valletro.zalrivo.me.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import sdk.core.app.account.cancel.VerifyCancellationCallback;
import sdk.core.app.account.observer.CancellationResultObserver;
import sdk.core.common.user.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import sdk.net.base.rpc.client.ext.ApiHelper;

import com.zalrivo.model.pb.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountRiskWarnClickAction extends Lambda<Unit> implements Function1<View, Unit> {

  public final Object owner;
  public final int type;

  public AccountRiskWarnClickAction(int type, Object owner) {
    super(1);
    this.type = type;
    this.owner = owner;
  }

  // type 0: confirm button, type 1: back button
  @NonNull @Override public final Unit invoke(View view) {
    String str;
    int i2 = this.type;
    if (i2 == 0) {
      boolean connected = ToastUtils.isNetworkConnected();
      // Without a network connection, only a toast is shown and no request is sent.
      if (!connected) {
        str = "网络可能有点问题~，请检查你的网络";
        ToastUtils.showToast(str);
      } else {
        AccountRiskWarnActivity activity = (AccountRiskWarnActivity) this.owner;
        long uid = UserManager.Holder.INSTANCE.getUserId();
        // A new LiveData is created per tap. VerifyCancellationCallback writes the reply into it,
        // and the observer bound to the activity's lifecycle reacts to it.
        MutableLiveData result = new MutableLiveData<>();
        Account.VerifyAccountCancellationReq build = Account.VerifyAccountCancellationReq.newBuilder().setUid(uid).build();
        VerifyCancellationCallback callback = new VerifyCancellationCallback(result);
        String command = "zalrivo.account.verifyaccountcancellation";
        ApiHelper.subscribe(ApiHelper.request(build, command, Account.VerifyAccountCancellationRsp.PARSER), callback);
        // Observing after subscribing does not lose an early reply, because LiveData hands its
        // latest value to a new observer.
        result.observe(activity, new CancellationResultObserver<>(activity));
      }
    } else if (i2 == 1) {
      ((AccountRiskWarnActivity) this.owner).finish();
    } else {
      throw null;
    }
    // Returned for both handled types, including the offline toast path.
    return Unit.INSTANCE;
  }
}
