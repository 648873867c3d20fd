/*
 * Builds a lookup from page names to dotted tracking code strings. Each call to getPageTrackCodes
 * fills a fresh ArrayMap, so a caller can change its copy without affecting others.
 */
package com.valletro.zalrivo;

import android.util.ArrayMap;

import java.util.Map;

public class TrackMapProvider {

    /**
     * Keys are matched exactly and case-sensitively; a name not listed gives null from get.
     */
    public static Map<String, String> getPageTrackCodes() {
        // ArrayMap keeps memory low at a few dozen entries, and orders entries by key hash, so
        // iteration order differs from the order of the put calls.
        Map<String, String> map = new ArrayMap<>();
        map.put("MainActivity", "5.1.0.1.1");
        map.put("SignInCnActivity", "5.2.0.1.2");
        map.put("SetUserInfoActivity", "5.3.0.1.3");
        map.put("UserProfileActivity", "5.4.0.1.4");
        map.put("MessageFragment", "5.5.0.1.5");
        map.put("PersonalChatActivity", "5.6.0.1.6");
        map.put("EditUserInfoActivity", "5.7.0.1.7");
        map.put("AppointServeActivity", "5.8.0.1.8");
        map.put("OrderListActivity", "5.11.0.1.11");
        map.put("FanListActivity", "5.12.0.1.12");
        map.put("WatchlistActivity", "5.13.0.1.13");
        map.put("CreateRoomActivity", "5.14.0.1.14");
        map.put("ReportActivity", "5.16.0.1.16");
        map.put("RechargeActivity", "5.17.0.1.17");
        map.put("BillingsActivity", "5.18.0.1.18");
        map.put("OfficialMessageActivity", "5.19.0.1.19");
        map.put("BindingActivity", "5.23.0.1.116");
        map.put("WalletActivity", "5.24.0.1.142");
        map.put("HomeFragment", "5.26.0.1.155");
        map.put("RoomFragment", "5.25.0.1.154");
        map.put("ChangeDiamondToCoinActivity", "5.29.0.1.201");
        map.put("TeenagerActivity", "5.33.0.1.207");
        // Lock and lock-confirm pages share one code, so a reported code alone cannot tell these
        // two apart.
        map.put("TeenagerLockFragment", "5.33.0.1.210");
        map.put("TeenagerLockConfirmFragment", "5.33.0.1.210");
        map.put("TeenagerUnLockFragment", "5.33.0.1.212");
        map.put("TeenagerForgetFragment", "5.33.0.1.213");
        map.put("CashActivity", "5.39.0.1.277");
        map.put("CashIntroduceActivity", "5.40.0.1.278");
        map.put("SplashActivity", "5.42.0.1.438");
        map.put("DescriptionActivity", "5.60.0.1.2062");
        map.put("NobilityInfoActivity", "5.67.0.1.4906");
        map.put("NobilityRechargeActivity", "5.68.0.1.4907");
        map.put("NewPublishAudioActivity", "5.74.0.1.7022");
        map.put("MatchCardFragment", "5.75.0.1.7295");
        return map;
    }
}
