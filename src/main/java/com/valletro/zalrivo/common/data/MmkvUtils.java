/*
 * Keeps agreement URLs and a report-prompt counter in the default MMKV instance. Each agreement
 * setter writes and logs the URL. Each getter returns the stored value when it is non-empty and
 * otherwise falls back to a field of AppConfig. showReport keeps a comma-separated list of user
 * ids and a count, allowing at most three prompts, each for a different user.
 */
package com.valletro.zalrivo.common.data;

import android.text.TextUtils;

import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    //隐私协议
    private static final String PRIVACY_AGREEMENT_KEY = "privacy_agreement";
    //用户协议
    private static final String USER_AGREEMENT_KEY = "user_agreement";
    // 支付协议
    private static final String PAYMENT_AGREEMENT_KEY = "payment_agreement";

    private static final String IM_REPORT_USERS = "im_report_users";
    private static final String IM_REPORT_TIMES = "report_times";

    public static void setPrivacyAgreement(String url){
        MMKV.defaultMMKV().encode(PRIVACY_AGREEMENT_KEY, url);
        LogInfo.log("设置隐私协议地址： " + url);
    }

    public static String getPrivacyAgreementUrl(){
        final String url =  MMKV.defaultMMKV().decodeString(PRIVACY_AGREEMENT_KEY);
        if(!TextUtils.isEmpty(url)){
            return url;
        }
        return AppConfig.privacyShareUrl;
    }

    public static void setUserAgreement(String url){
        MMKV.defaultMMKV().encode(USER_AGREEMENT_KEY, url);
        LogInfo.log("设置用户协议地址： " + url);
    }

    public static String getUserAgreementUrl(){
        final String url = MMKV.defaultMMKV().decodeString(USER_AGREEMENT_KEY);
        if(!TextUtils.isEmpty(url)){
            return url;
        }
        return AppConfig.userAgreementUrl;
    }

    public static void setPaymentAgreement(String url){
        MMKV.defaultMMKV().encode(PAYMENT_AGREEMENT_KEY, url);
        LogInfo.log("设置支付协议地址： " + url);
    }

    public static String getPaymentAgreementUrl(){
        final String url = MMKV.defaultMMKV().decodeString(PAYMENT_AGREEMENT_KEY);
        if(!TextUtils.isEmpty(url)){
            return url;
        }
        return AppConfig.privacyDistributionUrl;
    }

    /**
     * Returns true and records uId the first time a user is asked about, while fewer than three
     * users are recorded; repeats and every call after the third return false without writing.
     * Example: stored "5,9," with count 2 and uId 7 writes count 3 and "5,9,7,", and any later
     * call then stops at the count check.
     */
    public static boolean showReport(long uId){
        MMKV mmkv =MMKV.defaultMMKV();
        // MMKV gives 0 for a missing int key, so the first call starts from zero.
        int times = mmkv.decodeInt(IM_REPORT_TIMES);
        if(times >= 3){
            return false;
        }
        String userIds = mmkv.decodeString(IM_REPORT_USERS);
        if(TextUtils.isEmpty(userIds)){
            mmkv.encode(IM_REPORT_TIMES, times + 1);
            mmkv.encode(IM_REPORT_USERS, uId + ",");
            return true;
        }
        // Every id is stored with a trailing comma, so split drops the final empty piece, and ids
        // are compared as exact decimal strings.
        String[] strings = userIds.split(",");
        for (String id : strings){
            if(TextUtils.equals(id, String.valueOf(uId))){
                return false;
            }
        }
        mmkv.encode(IM_REPORT_TIMES, times + 1);
        mmkv.encode(IM_REPORT_USERS, userIds + uId + ",");
        return true;
    }
}
