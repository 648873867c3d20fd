/*
 * Holds the built-in A/B test configs used when no stored reply supplies any. A static block fills
 * one shared map with a ROBOT entry (id 1, name "robot", value "0"), and getDefaults returns that
 * map itself.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.abtest.ABTestType;

import java.util.concurrent.ConcurrentHashMap;

final class AbTestDefaults {
   private static ConcurrentHashMap<ABTestType, com.zalrivo.model.pb.System.UiItemConfig> DEFAULT_CONFIGS = new ConcurrentHashMap<>();

   public static ConcurrentHashMap<ABTestType, com.zalrivo.model.pb.System.UiItemConfig> getDefaults() {
      return DEFAULT_CONFIGS;
   }

   static {
      ABTestType type = ABTestType.ROBOT;
      new AbTestInitHelper();
      com.zalrivo.model.pb.System.UiItemConfig config = com.zalrivo.model.pb.System.UiItemConfig.newBuilder().setId(1L).setName("robot").setValue("0").build();
      DEFAULT_CONFIGS.put(type, config);
   }
}
