/*
 * Holds two tables that turn enum constants into switch case numbers by ordinal, one for
 * Constant.UserSkillMode and one for Order.ServeOrderAction. Both are filled once in the static
 * initializer when the class is first used. Each listed constant gets its position in the list as
 * its number, and constants that are not listed keep 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Order;

/* Maps UserSkillMode and ServeOrderAction ordinals to switch case indices. */
public final class UserSkillAndServeOrderSwitchMap {

    /**
     * USM_HOUR reads 1 and USM_HALF_HOUR reads 2; other skill modes read 0.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    /**
     * Sized from ServeOrderAction.values(), so any action's ordinal is in range; sixteen actions
     * are numbered.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction = new int[Order.ServeOrderAction.values().length];

    static {
        // The skill mode entries are written first, but the two arrays are independent, so the
        // order of the two groups in the block does not change any value.
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
        // Action numbering starts again at 1, independent of the skill mode table. For example,
        // the SOA_REFUND ordinal reads 11 and the SOA_APPEAL ordinal reads 16.
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_ACCEPT.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_CANCEL.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSE.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPLYSTART.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSESTART.ordinal()] = 5;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_AGREESTART.ordinal()] = 6;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_TIMEOUTAUTOFINISH.ordinal()] = 7;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PLATFORMREFUSEREFUND.ordinal()] = 8;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_FINISH.ordinal()] = 9;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_UNACCEPT_REFUND.ordinal()] = 10;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUND.ordinal()] = 11;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_TIMEOUTAUTOREFUND.ordinal()] = 12;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PROVIDERAGREEREFUND.ordinal()] = 13;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PLATFORMAGREEREFUND.ordinal()] = 14;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PROVIDERREFUSEREFUND.ordinal()] = 15;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPEAL.ordinal()] = 16;
    }
}
