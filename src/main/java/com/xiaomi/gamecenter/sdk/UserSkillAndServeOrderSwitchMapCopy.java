/*
 * Builds two ordinal-indexed lookup tables when the class initializes: skill modes get the case
 * numbers 1 and 2, and sixteen serve order actions get 1 to 16 in the order written. An entry for
 * any constant not assigned below stays 0, so code indexing these arrays can tell listed constants
 * from unlisted ones.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Order;

/* Maps UserSkillMode and ServeOrderAction ordinals to switch case indices. */
public final class UserSkillAndServeOrderSwitchMapCopy {

    /**
     * Has one slot per UserSkillMode constant; only the hour and half-hour modes become non-zero.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    /**
     * Has one slot per ServeOrderAction constant, so every action can be looked up without an
     * index error.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction = new int[Order.ServeOrderAction.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
        // SOA_ACCEPT is case 1 and SOA_CANCEL is case 2; the count continues without gaps until
        // SOA_APPEAL at 16.
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_ACCEPT.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_CANCEL.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSE.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPLYSTART.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSESTART.ordinal()] = 5;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_AGREESTART.ordinal()] = 6;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_TIMEOUTAUTOFINISH.ordinal()] = 7;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PLATFORMREFUSEREFUND.ordinal()] = 8;
        // SOA_FINISH is case 9, and the refund-related actions after it run from 10 to 15.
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
