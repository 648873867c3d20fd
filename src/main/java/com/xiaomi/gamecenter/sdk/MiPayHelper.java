package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.mipay.core.AppInfo;
import com.xiaomi.mipay.core.MiPayConfig;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.ui.MiPaySDK;

import kotlin.Metadata;

@Metadata(
      mv = {1, 1, 16},
      d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0015\u0010\u0007\u001a\u00020\b2\u000b\u0010\t\u001a\u00070\n\u00a2\u0006\u0002\b\u000bH\u0007J\b\u0010\f\u001a\u00020\bH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\r"},
      d2 = {"Lcom/valletro/zalrivo/pay/AppPay;", "", "()V", "APP_ID", "", "isInit", "", "init", "", "context", "Landroid/content/Context;", "Lorg/jetbrains/annotations/NotNull;", "loadTestConfig", "pay_release"}
)
public final class MiPayHelper {
   private static boolean initialized;
   public static final MiPayHelper instance = new MiPayHelper();

   private MiPayHelper() {
   }

   // Sets up the MiPay SDK once; later calls do nothing.
   public static final synchronized void init(Context context) {
      if (initialized) {
         return;
      } else {
         MiAppInfo appInfo = new MiAppInfo();
         appInfo.setAppId("YOUR_MI_APP_ID");
         appInfo.setAppKey("YOUR_MI_APP_KEY");
         MiPayConfig.setPrintLog(false);
         Logger.set_log_level(Logger.LogLevel.NONE);
         if (ChannelType.ONLINE == Constants.channelType) {
            MiPayConfig.setTest(false);
         } else {
            MiPayConfig.setTest(true);
         }

         AppInfo sdkInfo = new AppInfo();
         sdkInfo.wxAppId = "YOUR_WX_APP_ID";

         MiPaySDK.getInstance().init(context, appInfo.getAppId(), appInfo.getAppKey(), sdkInfo);
         initialized = true;
      }
   }
}
