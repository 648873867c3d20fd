/*
 * Serves A/B test UI configs from an in-memory map that is filled lazily from a GetUiItemConfigRsp
 * stored in MMKV, and fetches fresh configs from the server into that storage. getUiItemConfig
 * triggers loadFromCache on first use. fetchConfig only writes the raw reply bytes to MMKV and
 * leaves the in-memory map alone, so fetched values take effect only when a later load starts from
 * an empty map.
 */
package com.xiaomi.gamecenter.sdk;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.abtest.ABTestType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

final class AbTestRepositoryImpl implements AbTestRepository {
   /**
    * Key under which fetchConfig stores the reply; loadFromCache reads the same key as a literal,
    * so the two must stay equal.
    */
   private final String cacheKey = "abTest";
   /**
    * Map from test type to its config, filled from MMKV or swapped for the shared defaults map
    * when nothing usable is stored.
    */
   private ConcurrentHashMap<ABTestType, com.zalrivo.model.pb.System.UiItemConfig> configCache = new ConcurrentHashMap<>();
   private String sessionId = "";

   @Override
   public com.zalrivo.model.pb.System.UiItemConfig getUiItemConfig(ABTestType type) {
      // Unlocked fast check; loadFromCache checks again under its lock, so a caller that waited on
      // the lock returns without parsing again.
      if (this.configCache.isEmpty()) {
         this.loadFromCache();
      }

      return this.configCache.get(type);
   }

   private synchronized void loadFromCache() {
      if (!this.configCache.isEmpty()) {
         return;
      }

      // Returns null when fetchConfig has never stored a reply, which skips straight to the
      // defaults.
      byte[] bytes = MMKV.defaultMMKV().decodeBytes("abTest");
      if (bytes != null) {
         try {
            com.zalrivo.model.pb.System.GetUiItemConfigRsp rsp = com.zalrivo.model.pb.System.GetUiItemConfigRsp.parseFrom(bytes);
            // Only retCode 0 is accepted. A stored reply with retCode 1 leaves the map empty, and
            // the ROBOT default is used instead.
            if (rsp != null && rsp.getRetCode() == 0) {
               this.sessionId = rsp.getSid();
               for (com.zalrivo.model.pb.System.UiItemConfig config : rsp.getDataList()) {
                  // Each config is keyed by the type mapped from its numeric id, so a later config
                  // whose id maps to the same type overwrites an earlier one.
                  this.configCache.put(ABTestType.getABTestFromType(config.getId()), config);
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Corrupt stored bytes are only logged; the empty map then falls through to the
            // defaults below.
            e.printStackTrace();
         }
      }

      // Becomes "default" when nothing was stored, parsing failed, the retCode was rejected, or
      // the reply had an empty sid.
      if (TextUtils.isEmpty(this.sessionId)) {
         this.sessionId = "default";
      }

      if (this.configCache.isEmpty()) {
         // Replaces the field with the shared defaults map itself; loadFromCache never clears
         // a non-empty cache, so the static defaults stay intact.
         this.configCache = AbTestDefaults.getDefaults();
      }

   }

   @Override
   public void fetchConfig(final long uid) {
      // A zero or negative uid only logs and sends no request.
      if (uid <= 0L) {
         LogInfo.log("AB TEST 配置信息请求uid 为空");
      } else {
         com.zalrivo.model.pb.System.GetUiItemConfigReq req = com.zalrivo.model.pb.System.GetUiItemConfigReq.newBuilder().setUid(uid).build();
         // Asynchronous; the result arrives later on the listener below, not in this call.
         MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.system.getuicfg", new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
               // The reply is stored only when both the send result and the business code are 0;
               // the stored bytes are the whole reply, which is what loadFromCache parses.
               if (i == 0) {
                  if (packetData != null && packetData.getBusiCode() == 0) {
                     MMKV.defaultMMKV().encode(AbTestRepositoryImpl.this.cacheKey, packetData.getData());
                  }
               }

            }

            @Override
            public void onDataSendFailed(int i, String s) {
               LogInfo.log("AB TEST 请求数据失败 i: " + i + " s: " + s);
            }
         }, req);
      }
   }
}
