package com.valletro.zalrivo.ui;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/ui/HomeConfigViewModel;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseTaskViewModel;", "()V", "getPeiWanTabConfig", "Landroidx/lifecycle/LiveData;", "Lcom/valletro/zalrivo/common/base/viewmodel/DataResult;", "Lcom/zalrivo/model/pb/System$GetServeTabConfigRsp;", "app_release"})
public final class HomeConfigViewModel extends BaseTaskViewModel {

    public static LiveData<DataResult<com.zalrivo.model.pb.System.GetServeTabConfigRsp>> getPeiWanTabConfig() {
        ExternalLiveData liveData = new ExternalLiveData();
        com.zalrivo.model.pb.System.GetServeTabConfigReq req = com.zalrivo.model.pb.System.GetServeTabConfigReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).build();
        PacketData packet = new PacketData();
        packet.setData(req.toByteArray());
        packet.setCommand("zalrivo.system.getservetabconfig");
        Timber.d("command : %s , req : " + req, packet.getCommand());
        MilinkServiceLocator.getInstance().sendPacketAsync(packet, (ResponseListener) new ResponseListener() {

          @Override
          public final void onDataSendFailed(int code, String s) {
            Intrinsics.checkNotNullParameter(s, "s");
            Timber.e("code: %s, message: %s", Integer.valueOf(code), s);
            liveData.postValue(DataResult.failureWithCode(-1, ""));
          }

          @Override
          public final void onDataSendSuccess(int retCode, PacketData packetData) {
            Intrinsics.checkNotNullParameter(packetData, "packetData");
            if (retCode == 0) {
              try {
                com.zalrivo.model.pb.System.GetServeTabConfigRsp rsp = com.zalrivo.model.pb.System.GetServeTabConfigRsp.parseFrom(packetData.getData());

                Timber.d("getPeiWanTabConfig : " + rsp);
                if (rsp == null || rsp.getRetCode() != 0) {
                  liveData.postValue(DataResult.failureWithCode(rsp == null ? -1 : rsp.getRetCode(), rsp == null || rsp.getMsg() == null ? "" : rsp.getMsg()));
                  return;
                }
                liveData.postValue(DataResult.success(rsp));
              } catch (Exception e) {
                e.printStackTrace();

                Timber.d((Throwable) e);
                liveData.postValue(DataResult.failureWithCode(-1, ""));
              }
            } else {
              liveData.postValue(DataResult.failureWithCode(retCode, ""));
            }
          }
        });
        return (LiveData) liveData;
    }
}
