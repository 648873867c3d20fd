/*
 * Static helpers that build dotted event IDs from card positions and send home-page analytics
 * through AppEventTrack, as a click event for anchors and an expose event for asset tabs.
 */
package com.valletro.zalrivo.ui.home;

import com.valletro.zalrivo.event.AppEventTrack;

import java.util.HashMap;
import java.util.Map;

public class HomeDataReport {
    public static void reportAnchorClick(int cardPosition, long itemIndex, long anchorUid) {
        // For example, cardPosition 2 and itemIndex 3 give "5.2.4.3.88".
        String eventId = "5." + cardPosition + ".4." + itemIndex + ".88";
        Map<String, String> map = new HashMap<>();
        map.put("anchor_uid", String.valueOf(anchorUid));
        AppEventTrack.getInstance().trackClick(eventId, map);
    }

    /**
     * @param cardPosition 资源位置
     * @param tab 选中的tab
     */
    public static void reportAssetClick ( int cardPosition, String tab) {
        String eventId = "5.1.1." + cardPosition + ".87";
        Map<String, String> map = new HashMap<>();
        map.put("asset_name", tab);
        AppEventTrack.getInstance().trackExpose(eventId, map);
    }
}
