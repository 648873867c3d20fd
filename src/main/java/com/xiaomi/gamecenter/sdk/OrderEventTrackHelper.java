/*
 * Records click analytics for the order screens: booking, the order list, chat-page order actions,
 * refunds, appeals and comment submission. Each static method builds a fresh string-keyed ArrayMap
 * of attributes and hands it, with a fixed event id, to the AppEventTrack singleton's trackClick.
 * Numeric ids are turned into text with String.valueOf before they go into the map, so every value
 * sent is a string. The methods share no state beyond that singleton and build a new map on each
 * call, so they can be called in any order.
 */
package com.xiaomi.gamecenter.sdk;

import androidx.collection.ArrayMap;

import com.valletro.zalrivo.event.AppEventTrack;

import java.util.Map;

/**
 * Click tracking events for the order screens. The trailing int parameter of some
 * methods is the Kotlin default-argument mask and is not used.
 */
public final class OrderEventTrackHelper {
    /**
     * Single shared instance; every method is static, so callers do not need it to log events.
     */
    public static final OrderEventTrackHelper INSTANCE = new OrderEventTrackHelper();

    /**
     * Private so no further instances can be created outside this class.
     */
    private OrderEventTrackHelper() {
    }

    /**
     * Sends a fixed element_name label with sku_id as text; for example, skillId 42 is sent as
     * "42".
     */
    public static void logAppointOrderClick(long skillId, Long roomHostId, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.8.0.1.66";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "提交订单");
        args.put("sku_id", String.valueOf(skillId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Unlike the submit event, element_name is whatever action text the caller passes, so one
     * event id covers every option on that screen.
     */
    public static void logAppointOrderOptionClick(String action, long skillId, Long roomHostId, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.8.1.1.67";
        ArrayMap args = new ArrayMap();
        args.put("element_name", action);
        args.put("sku_id", String.valueOf(skillId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * The caller's channel text becomes element_name, so each payment channel is told apart by
     * that value under one shared event id.
     */
    public static void logAppointOrderPayChannelClick(String channel, long skillId, Long roomHostId, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.8.2.1.68";
        ArrayMap args = new ArrayMap();
        args.put("element_name", channel);
        args.put("sku_id", String.valueOf(skillId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * isHistory picks the event id: false sends "5.11.1.1.69" and true sends "5.11.2.1.76"; the
     * attribute map is the same either way, with nickname as element_name.
     */
    public static final void logOrderListItemAvatarClick(String nickname, long orderId, long skillId, boolean isHistory, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = !isHistory ? "5.11.1.1.69" : "5.11.2.1.76";
        ArrayMap args = new ArrayMap();
        args.put("element_name", nickname);
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static final void logOrderListItemRejectOrderClick(long orderId, long skillId, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.1.1.70";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "拒绝订单");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static final void logOrderListItemAcceptOrderClick(long orderId, long skillId, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.1.1.71";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "接受订单");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static final void logOrderListItemApplyServeClick(long orderId, long skillId, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.1.1.72";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "立即服务");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static final void logOrderListItemFinishOrderClick(long orderId, long skillId, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.1.1.74";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "确认完成");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static final void logOrderListItemAcceptServeClick(long orderId, long skillId, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.1.1.75";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "同意");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * uid is sent under the to_uid key alongside the order and skill ids.
     */
    public static final void logIMCheckIncome(long orderId, long skillId, long uid, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.6.4.1.48";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "查看余额");
        args.put("order_id", String.valueOf(orderId));
        args.put("sku_id", String.valueOf(skillId));
        args.put("to_uid", String.valueOf(uid));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Convenience overload for callers without a room host id: it forwards null and a zero mask to
     * the full version.
     */
    public static void logApplyServe(long orderId, long skillId, long uid, boolean isApply) {
        logApplyServe(orderId, skillId, uid, isApply, null, 0);
    }

    /**
     * isApply drives both the event id and the label: true sends "5.6.5.1.50" with one label, and
     * false sends "5.6.5.1.49" with the other.
     */
    public static void logApplyServe(long orderId, long skillId, long uid, boolean isApply, Long roomHostId, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = isApply ? "5.6.5.1.50" : "5.6.5.1.49";
        ArrayMap args = new ArrayMap();
        args.put("element_name", isApply ? "接单" : "拒绝");
        args.put("order_id", String.valueOf(orderId));
        args.put("sku_id", String.valueOf(skillId));
        args.put("to_uid", String.valueOf(uid));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * The event id never changes here; isAccept only switches which of two fixed labels goes into
     * element_name.
     */
    public static final void logAcceptOrder(long orderId, long skillId, long uid, boolean isAccept, Long roomHostId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.6.1.1.45";
        ArrayMap args = new ArrayMap();
        args.put("element_name", isAccept ? "确定" : "取消");
        args.put("sku_id", String.valueOf(skillId));
        args.put("order_id", String.valueOf(orderId));
        args.put("to_uid", String.valueOf(uid));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Comment-submit events treat -1 as "no anchor". For -1 the anchor_uid key is left out of the
     * map entirely; for example, anchorUid 1001 adds "1001", while -1 sends only element_name and
     * order_id.
     */
    public static final void logIMCommitCommentClick(long orderId, long anchorUid) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.6.18.1.1009";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "IM私聊页提交评价点击");
        args.put("order_id", String.valueOf(orderId));
        // The test compares against -1 only, so any other value, including 0 or other negatives,
        // is still sent as anchor_uid.
        if (anchorUid != -1) {
            args.put("anchor_uid", String.valueOf(anchorUid));
        }
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Unlike the comment events, this always sends anchor_uid, with the literal text "-1" as its
     * value.
     */
    public static final void logIMCancelOrderClick(long orderId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.6.11.1.863";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "IM私聊页取消订单入口点击");
        args.put("order_id", String.valueOf(orderId));
        args.put("anchor_uid", String.valueOf(-1L));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Same shape as the cancel event: a fixed label, order_id, and anchor_uid always sent as "-1".
     */
    public static final void logIMRefundOrderClick(long orderId) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.6.11.1.864";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "IM私聊页退款入口点击");
        args.put("order_id", String.valueOf(orderId));
        args.put("anchor_uid", String.valueOf(-1L));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Sends only element_name and order_id; providerUid does not appear in the attributes.
     */
    public static void logOrderDetailsCancelOrderClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.52.0.1.865";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "用户接单详情页取消订单入口点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Same attributes as the cancel-entry event on this screen; only the label and the last
     * segment of the event id differ.
     */
    public static void logOrderDetailsRefundOrderClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.52.0.1.866";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "用户接单详情页退款入口点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Event for submitting the refund form; it sends the fixed label and order_id.
     */
    public static void logRefundPageCommitRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.32.0.1.868";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "用户退款页提交退款点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static void logProviderAgreeRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.30.0.1.869";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "大神退款页同意退款点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static void logProviderRefuseRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.30.0.1.870";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "大神退款页拒绝退款点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * The refusal-submit event has its own "5.53" prefix, separate from the agree/refuse buttons
     * above.
     */
    public static void logProviderCommitRefuseRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.53.0.1.871";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "大神拒绝退款页提交点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    public static void logUserAppealRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.52.0.1.872";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "用户接单详情页申诉入口点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Event for submitting the appeal; it sends only the fixed label and order_id.
     */
    public static void logUserCommitAppealRefundClick(long orderId, long providerUid, int defaultsMask) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.54.0.1.873";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "用户退款申诉页提交申诉点击");
        args.put("order_id", String.valueOf(orderId));
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * Same -1 rule as the chat-page comment event: anchor_uid is added only when anchorUid is not
     * -1.
     */
    public static final void logOrderCommitCommentClick(long orderId, long anchorUid) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.11.3.1.1010";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "订单页提交评价点击");
        args.put("order_id", String.valueOf(orderId));
        if (anchorUid != -1) {
            args.put("anchor_uid", String.valueOf(anchorUid));
        }
        instance.trackClick(eventId, (Map) args);
    }

    /**
     * The order-details variant of comment submission; it follows the same -1 omission rule with
     * its own event id and label.
     */
    public static final void logOrderDetailsCommitCommentClick(long orderId, long anchorUid) {
        AppEventTrack instance = AppEventTrack.Companion.getInstance();
        String eventId = "5.57.1.1.1011";
        ArrayMap args = new ArrayMap();
        args.put("element_name", "订单详情页提交评价点击");
        args.put("order_id", String.valueOf(orderId));
        if (anchorUid != -1) {
            args.put("anchor_uid", String.valueOf(anchorUid));
        }
        instance.trackClick(eventId, (Map) args);
    }
}
