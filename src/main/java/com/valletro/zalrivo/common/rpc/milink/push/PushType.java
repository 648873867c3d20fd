package com.valletro.zalrivo.common.rpc.milink.push;

/**
 * Push kinds handled by the app.
 */
public enum PushType {
    //PAppMsg
    ROOM_GIFT,//群消息礼物
    ROOM_ANIM_GIFT,//群消息动画礼物
    ROOM_TEXT,//群消息文本消息
    ROOM_NOTICE,//群消息公告消息
    ROOM_DESTROY,//群消息解散群

    ROOM_MESSAGE,//房间消息其它消息

    ROOM_SETTINGS_NOTICE,//信令：房间内，房间公告更新通知

    // 信令：用户在房间外，推送解散群
    LEAVE_ROOM,

    APPLY_RESULT,//麦位申请结果通知
    APPLY_NOTIFY,//有人申请上麦通知
    APPLY_INCOME_SWITCH,//信令：切换收益方式推送

    SYSTEM_NOTIFICATION,//系统消息

    INCOME,//钻石收益

    ROOM_EMOJI, //房间表情信令

    LOTTERY_PUSH_MESSAGE,//抽奖消息

    SIGNAL,//信令消息

    ROOM_FLOAT, //漂流瓶抛弃消息
    ROOM_MESSAGE_PUSH, //新的群消息推送
    TEENAGE_CLOSE,//向用户推送 青少年模式不能开麦 通知

    LOG_REPORT,//log上报

    /**
     * 绑定约会值变化信令
     */
    BINDDATE_SEAT_SIGNAL,

    ROOM_PUSH_MESSAGE,//房间推送消息

    DISPATCH_ORDER_CREATE_MESSAGE,//下单成功

    ROOM_STRATEGY_MESSAGE,//房间兼容Push

    //开启语聊能力接口
    VOICE_TRACK_PUBLISH,

    ROOM_MESSAGE_STRATEGY_MESSAGE,//群消息兼容Push

    /**
     * 独立于BINDDATE_SEAT_SIGNAL，新增的乌云麦序推送
     */
    NEWMIC_SEAT_PK_SIGNAL,

    /**
     * 低版本
     */
    ROOM_LOW_VERSION,

    /**
     * 图片按钮前置位状态推送
     */
    IM_PIC_BUTTON_STATUS,

    // 主动模式推送提审结果
    VOICE_TRACK_BACKGROUND_AUDIT_RESULT,

    PERSONALCHAT_BROWSE,

    // 语音匹配结果通知
    VOICE_MATCH_RESULT,
            /**
             * 问题是否有人回答通知
             */
            QUESTION_IS_ANSWERED,

            /**
             * 问题回答审核结果
             */
            QUESTION_ANSWER_AUDIT_RESULT,

    QUESTION_LIST_ANSWER_AUDIT_RESULT/**问题集回答审核结果*/,

    ROOM_REDPACKET,//房间红包推送
    SESSION_LIST_UPDATE, //会话列表更新
    STAR_MATE_LEVEL_UP, //星伴侣升级
    BECOME_COUPLE, //星伴侣-结婚
}
