/*
 * Holds the shared numbers for message and session storage, and maps message types to notification
 * ids and ids to display names. Times are in milliseconds: 60 * 60 * 1000 gives 3,600,000 for the
 * sending timeout, and 24 * 60 * 60 * 1000 gives 86,400,000 for the order-center cache. Both
 * products fit in int arithmetic before they widen to long. Session levels rank official at 10000,
 * order-center at 9999 and normal at 0. The migrations write the literals 10000 and 1 rather than
 * using these constants.
 */
package com.valletro.zalrivo.common.data.db;

import com.valletro.zalrivo.common.data.model.message.MessageType;

public final class MessageConstant {
    // 最大消息序号
    public static final long DEFAULT_MAX_SEQUENCE = -1;
    // 发送中状态超时时间(1h)
    public static final long SENDING_STATE_TIMEOUT = 60 * 60 * 1000;
    /**
     * 消息时间戳允许的偏移量(5min)
     */
    public static final long MESSAGE_TIMESTAMP_OFFSET = 5 * 60 * 1000;
    // 会话最高层级
    public static final int SESSION_LEVEL_HIGHEST = 10000;
    // 会话默认层级
    public static final int SESSION_LEVEL_NORMAL = 0;
    // 会话默认可见性
    public static final int SESSION_VISIBILITY_VISIBLE = 0;
    // 会话不可见
    public static final int SESSION_VISIBILITY_GONE = -1;
    // 会话默认类型
    public static final int SESSION_TYPE_NORMAL = 0;
    // 官方会话
    public static final int SESSION_TYPE_OFFICIAL = 1;
    // 官方会话层级
    public static final int SESSION_LEVEL_OFFICIAL = SESSION_LEVEL_HIGHEST;
    // 抢单会话类型
    public static final int SESSION_TYPE_ORDER_CENTER = 2;
    // 抢单会话层级
    public static final int SESSION_LEVEL_ORDER_CENTER = 9999;
    // 不排序
    public static final int SORT_TYPE_NONE = -1;
    // 按更新时间排序
    public static final int SORT_TYPE_TIME = 1;
    // 按在线状态排序
    public static final int SORT_TYPE_ONLINE = 2;
    // 抢单会话缓存过期时间(24h)
    public static final long ORDER_CENTER_ITEM_INVALIDATE_TIME = 24 * 60 * 60 * 1000;

    // 私聊消息通知ID
    public static final int ID_MESSAGE = 1001;
    // 系统消息通知ID
    public static final int ID_SYSTEM_PUSH = 1002;
    // 订单消息通知ID
    public static final int ID_ORDER = 1003;
    // 抢单消息通知ID
    public static final int ID_ORDER_CENTER = 1005;
    // 官方消息通知ID
    public static final int ID_OFFICIAL_MESSAGE = 1004;
    // 未知消息通知ID
    public static final int ID_UNKNOWN_MESSAGE = 1006;

    // 私聊消息通知类别的名称
    public static final String ID_MESSAGE_NAME = "私聊消息";
    // 系统消息通知类别的名称
    public static final String ID_SYSTEM_PUSH_NAME = "系统消息";
    // 订单消息通知类别的名称
    public static final String ID_ORDER_NAME = "订单消息";
    // 官方消息通知类别的名称
    public static final String ID_OFFICIAL_MESSAGE_NAME = "官方消息";
    // 抢单消息通知类别的名称
    public static final String ID_ORDER_CENTER_NAME = "抢单消息";
    // 未知消息通知类别的名称
    public static final String ID_UNKNOWN_MESSAGE_NAME = "未知类型消息";

    // 根据消息类型获取通知ID
    public static int getNotificationId(MessageType type) {
        // type must not be null, since a switch on a null enum throws NullPointerException. The
        // result is always one of ID_ORDER, ID_OFFICIAL_MESSAGE, ID_ORDER_CENTER or ID_MESSAGE,
        // never the system-push or unknown ids.
        int id;
        switch (type) {
            case ORDER:
                id = ID_ORDER;
                break;
            case OFFICIAL:
                id = ID_OFFICIAL_MESSAGE;
                break;
            case ORDER_CENTER:
                id = ID_ORDER_CENTER;
                break;
            // Every type not listed above shares the private-message notification id 1001.
            default:
                id = ID_MESSAGE;
                break;
        }

        return id;
    }

    // 获取通知类别的名称
    public static String getNotificationName(int id) {
        // Turns an id back into its category name. Every id that getNotificationId returns lands
        // on a named case, so the unknown name appears only for other ids.
        String name;
        switch (id) {
            case ID_SYSTEM_PUSH:
                name = ID_SYSTEM_PUSH_NAME;
                break;
            case ID_ORDER:
                name = ID_ORDER_NAME;
                break;
            case ID_OFFICIAL_MESSAGE:
                name = ID_OFFICIAL_MESSAGE_NAME;
                break;
            case ID_MESSAGE:
                name = ID_MESSAGE_NAME;
                break;
            case ID_ORDER_CENTER:
                name = ID_ORDER_CENTER_NAME;
                break;
            // Any id outside the five known ones, such as 1006 or 0, gets the unknown-type name.
            default:
                name = ID_UNKNOWN_MESSAGE_NAME;
                break;
        }

        return name;
    }
}
