/*
 * Contract for reading A/B test UI configs by type and requesting them for a user.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.abtest.ABTestType;

public interface AbTestRepository {
   com.zalrivo.model.pb.System.UiItemConfig getUiItemConfig(ABTestType type);

   void fetchConfig(long uid);
}
