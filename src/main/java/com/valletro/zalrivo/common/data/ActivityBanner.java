/*
 * Holds one banner entry whose payload is either an activity record or a first-recharge
 * preferential query result, set by whichever constructor is used, with type stored alongside it.
 * Each constructor fills only one of the two payloads and leaves the other null until its setter
 * is called. ACTIVITY_NORMAL and ACTIVITY_FIRST_CHARGE name the two banner kinds, but type accepts
 * any int.
 */
package com.valletro.zalrivo.common.data;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Recharge;

public class ActivityBanner {
    public static final int ACTIVITY_NORMAL = 1;
    public static final int ACTIVITY_FIRST_CHARGE = 2;

    /**
     * Equals the default of firstRechargeSource, so a banner that is never given a source reads as
     * this one.
     */
    public static final int FIRST_RECHARGE_SOURCE_GIFT_POP = 0;
    // 从活动横幅打开首充的
    public static final int FIRST_RECHARGE_SOURCE_ACTIVITY = 1;

    private Activity.ActivityInfo activityInfo;
    private Recharge.QueryPreferentialRsp queryPreferential;
    private int type;
    /**
     * Starts at 0 (FIRST_RECHARGE_SOURCE_GIFT_POP), and the setter stores any int without checking
     * it against the two constants.
     */
    private int firstRechargeSource = 0;

    public ActivityBanner(int type, Recharge.QueryPreferentialRsp queryPreferential) {
        this.type = type;
        this.queryPreferential = queryPreferential;
    }

    public ActivityBanner(Activity.ActivityInfo activityInfo, int type) {
        this.activityInfo = activityInfo;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Activity.ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(Activity.ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public Recharge.QueryPreferentialRsp getQueryPreferential() {
        return queryPreferential;
    }

    public void setQueryPreferential(Recharge.QueryPreferentialRsp queryPreferential) {
        this.queryPreferential = queryPreferential;
    }

    public int getFirstRechargeSource() {
        return firstRechargeSource;
    }

    public void setFirstRechargeSource(int firstRechargeSource) {
        this.firstRechargeSource = firstRechargeSource;
    }

    @Override
    public String toString() {
        // Prints only activityInfo and type, so queryPreferential and firstRechargeSource never
        // show up in logs that use this.
        return "ActivityBanner{" +
                "activityInfo=" + activityInfo +
                ", type=" + type +
                '}';
    }
}
