package com.zalrivo.model.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class Constant {
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {"\n\u000eConstant.proto\u0012\u0016com.aphrodite.model.pb*\u001a\n\u0006System\u0012\u0010\n\nADMIN_USER\u0010\u00e8\u0089\u0005*\u00b0\u0019\n\u0007RetCode\u0012\b\n\u0004SUCC\u0010\0\u0012\b\n\u0004FAIL\u0010\u0001\u0012\n\n\u0005ERROR\u0010\u00e9\u0007\u0012\u0012\n\rUID_NOT_EXIST\u0010\u00ea\u0007\u0012\u0018\n\u0013OPERATE_NOT_SUPPORT\u0010\u00eb\u0007\u0012\u0018\n\u0013CHANNEL_NOT_SUPPORT\u0010\u00ec\u0007\u0012\u0017\n\u0012BALANCE_NOT_ENOUGH\u0010\u00ed\u0007\u0012\u0017\n\u0012JOIN_WAITING_QUEUE\u0010\u00ee\u0007\u0012\u0017\n\u0012USER_NOT_REAL_NAME\u0010\u00ef\u0007\u0012\u0019\n\u0014USER_NOT_REAL_PERSON\u0010\u00f0\u0007\u0012\u0013\n\u000eBAG_NOT_ENOUGH\u0010\u00cd\b\u0012\u0013\n\u000eWRONG_PASSWORD\u0010\u00ce\b\u0012\u0011\n\fPAYMENT_FAIL\u0010\u00cf\b\u0012\u001d\n\u0018ORDER_STATE_INCONFORMITY\u0010\u00d1\u000f\u0012\u0017\n\u0012ORDER_HAS_REFUNDED",
                "\u0010\u00d2\u000f\u0012\u001e\n\u0019ORDER_REFUND_REASON_ERROR\u0010\u00d3\u000f\u0012\u0016\n\u0011ORDER_REFUND_FAIL\u0010\u00d4\u000f\u0012\u0016\n\u0011ORDER_HAS_COMMENT\u0010\u00d5\u000f\u0012\u0011\n\fNOT_MODIFIED\u0010\u00bc\u0017\u0012\u0013\n\u000ePARAMS_INVALID\u0010\u00a2\u001f\u0012\u0014\n\u000fREQUEST_INVALID\u0010\u00a3\u001f\u0012\u0017\n\u0012RESOURCE_NOT_FOUND\u0010\u00a4\u001f\u0012\u0018\n\u0013DUPLICATE_NOT_ALLOW\u0010\u00a6\u001f\u0012\u0015\n\u0010REQUEST_CONFLICT\u0010\u00a9\u001f\u0012\u0015\n\u0010RESOURCE_EXPIRED\u0010\u00aa\u001f\u0012\u001f\n\u001aREQUEST_CONFLICT_RETRYABLE\u0010\u00b3\u001f\u0012\u0014\n\u000fRESOURCE_LOCKED\u0010\u00b7\u001f\u0012\u0017\n\u0012RESOURCE_RETRACTED\u0010\u00b8\u001f\u0012\u0019\n\u0014RESOURCE_UNEFFECTIVE\u0010\u00b9\u001f\u0012\u001b\n\u0016RESOURCE_NO_PERMISSION\u0010\u00ba\u001f\u0012\u0012\n\rRESOURCE_BUSY\u0010\u00d2\u001f\u0012\u001b",
                "\n\u0016USER_IDENTITY_NOT_PASS\u0010\u00d3\u001f\u0012\u0016\n\u0011VERSION_NOT_ALLOW\u0010\u0084 \u0012\u0015\n\u0010REQUEST_TOO_FAST\u0010\u00d4\u001f\u0012\u0016\n\u0011USER_NOT_IN_QUEUE\u0010\u00d5\u001f\u0012\u001c\n\u0017USER_PHOTO_NUM_OVERFLOW\u0010\u00d6\u001f\u0012\u0018\n\u0013USER_PHOTO_REPEATED\u0010\u00d7\u001f\u0012\u0018\n\u0013FUNCTION_ALPHA_TEST\u0010\u00d8\u001f\u0012\u0012\n\rUSER_NOT_SEAT\u0010\u00d9\u001f\u0012\u0018\n\u0013USER_ALREADY_SEATED\u0010\u00da\u001f\u0012\u0018\n\u0013JUVENILES_NOT_ALLOW\u0010\u00db\u001f\u0012\u001a\n\u0015FUNC_TEMP_UNABAILABLE\u0010\u00b0\"\u0012\u0017\n\u0012ROOM_NO_PERMISSION\u0010\u0089'\u0012\u0013\n\u000eROOM_NOT_FOUND\u0010\u008a'\u0012\u0013\n\u000eROOM_DESTROYED\u0010\u008b'\u0012\u0011\n\fROOM_EXISTED\u0010\u008c'\u0012\u000e\n\tROOM_FULL\u0010\u008d'\u0012\u0017\n\u0012ROOM_EXISTED_O",
                "THER\u0010\u008e'\u0012\u001b\n\u0016ROOM_COMMEND_NO_FORBID\u0010\u008f'\u0012!\n\u001cROOM_COMMEND_FAILED_NOBILITY\u0010\u0090'\u0012\u0018\n\u0013BLOCKED_TARGET_USER\u0010\u00e5+\u0012\u001b\n\u0016BLOCKED_BY_TARGET_USER\u0010\u00e6+\u0012\u0013\n\u000eROOM_USER_MUTE\u0010\u00f1.\u0012\u0012\n\rROOM_USER_BAN\u0010\u00f2.\u0012\u0017\n\u0012ROOM_USER_KICK_OUT\u0010\u00f3.\u0012\u0018\n\u0013ROOM_USER_NOT_FOUND\u0010\u00f5.\u0012\u0014\n\u000fROOM_USER_FOUND\u0010\u00f6.\u0012\u0017\n\u0012ROOM_NOTICE_FORBID\u0010\u00f7.\u0012\u001c\n\u0017ROOM_SENSE_STEP_INVALID\u0010\u00d5/\u0012\u0012\n\rMSG_SENSITIVE\u0010\u00d96\u0012\u0012\n\rIMG_SENSITIVE\u0010\u00da6\u0012\u0011\n\fMILINK_ERROR\u0010\u00c1>\u0012\u001b\n\u0016PROVIDER_WITHOUT_SKILL\u0010\u00a9F\u0012 \n\u001bPROVIDER_WITH",
                "OUT_THIS_SKILL\u0010\u00aaF\u0012!\n\u001cPROVIDER_SKILL_PRICE_CHANGED\u0010\u00abF\u0012\u0019\n\u0014DRESSUP_ITEM_DISABLE\u0010\u008cG\u0012\u0018\n\u0013DRESSUP_ITEM_EXISTS\u0010\u008dG\u0012\u0019\n\u0014DRESSUP_ORDER_REPEAT\u0010\u008eG\u0012\u0017\n\u0012MOUNT_IS_NOT_EXIST\u0010\u0091N\u0012\u0018\n\u0013MOUNT_ALREADY_EXIST\u0010\u0092N\u0012\u0015\n\u0010MOUNT_IS_OFFLINE\u0010\u0093N\u0012\u001c\n\u0017USER_MOUNT_IS_NOT_EXIST\u0010\u0094N\u0012\u0018\n\u0013USER_VOICE_IS_EMPTY\u0010\u00f9U\u0012\u001c\n\u0017USER_VOICE_MATCH_FAILED\u0010\u00faU\u0012\u0019\n\u0014USER_VOICE_NOT_AUDIT\u0010\u00ddV\u0012\u001c\n\u0017USER_VOICE_AUDIT_FAILED\u0010\u00deV\u0012\u001e\n\u0019USER_VOICE_AUDIT_NOT_PASS\u0010\u00dfV\u0012\u0018\n\u0013USER_VOICE_AUDI",
                "TING\u0010\u00e0V\u0012&\n!USER_VOICE_MATCH_DAILY_TIMES_OVER\u0010\u00e1V\u0012\u0019\n\u0014NOT_VOICE_TRACE_USER\u0010\u00e2V\u0012#\n\u001eCAN_NOT_LIKE_VOICE_TRACE_AGAIN\u0010\u00e3V\u0012\u001f\n\u001aCAN_NOT_CANCEL_VOICE_TRACE\u0010\u00e4V\u0012\u001e\n\u0019VOICE_TRACK_LIST_IS_EMPTY\u0010\u00e5V\u0012\u0015\n\u0010FOLLOWING_NOBODY\u0010\u00e6V\u0012\u0013\n\u000ePK_NOT_ALLOWED\u0010\u00e0]\u0012\u0016\n\u0011PK_OPERATE_FORBID\u0010\u00e1]\u0012\u0018\n\u0013PK_OPERATE_CONFLICT\u0010\u00e2]\u0012\u001c\n\u0017PK_FINISH_REJECT_FAILED\u0010\u00e3]\u0012\u001a\n\u0015PK_CANCEL_STAT_FAILED\u0010\u00e4]\u0012%\n PK_MATCHING_ROUND_ROOM_EXCEPTION\u0010\u00e5]\u0012!\n\u001cPK_MATCHING_ROUND_ROOM_MULTI\u0010",
                "\u00e6]\u0012\u001d\n\u0017PK_ROUND_ROOM_NOT_FOUND\u0010\u00c7\u00a9\u0007\u0012\u0014\n\u000ePK_ROUND_ERROR\u0010\u00c8\u00a9\u0007\u0012\"\n\u001cPK_ROUND_STEP_DATA_NOT_FOUND\u0010\u00c9\u00a9\u0007\u0012\u0019\n\u0013PK_ROUND_STEP_ERROR\u0010\u00ca\u00a9\u0007\u0012\u001c\n\u0017PK_FINISH_APPLY_IN_COLD\u0010\u00eb]\u0012\u001e\n\u0019PK_FINISH_APPLY_DUPLICATE\u0010\u00ec]\u0012&\n!GIFT_NOT_SEND_NEGATIVE_ATTRACTION\u0010\u00c8e\u0012\u001b\n\u0016GIFT_SENDER_BLOCK_USER\u0010\u00c9e\u0012\u001d\n\u0018GIFT_RECEIVER_BLOCK_USER\u0010\u00cae\u0012\u001b\n\u0016USER_HORN_NOT_NOBILITY\u0010\u00d2e\u0012\u0017\n\u0012USER_HORN_IS_EMPTY\u0010\u00d3e\u0012\u0019\n\u0014USER_HORN_IS_INVALID\u0010\u00d4e\u0012\u001e\n\u0019USER_HORN_MESSAGE_INVALID\u0010\u00d5e\u0012!\n\u001cVOI",
                "CE_TRACK_PHOTO_NO_AUDITED\u0010\u00b0m\u0012\"\n\u001dUSER_DEFINED_TAG_CONFIG_CLOSE\u0010\u00b1m\u0012!\n\u001cLABEL_CONTAIN_SENSITIVE_WORD\u0010\u00b2m\u0012\u0017\n\u0012USER_TAG_OVER_FLOW\u0010\u00b3m\u0012 \n\u001bVOICE_TRACK_TOPIC_OVER_FLOW\u0010\u00b4m\u0012\u0015\n\u0010IMG_FORMAT_ERROR\u0010\u0098u\u0012\u0014\n\u000fIMG_PARSE_ERROR\u0010\u0099u\u0012 \n\u001bVOICE_CARD_MATCH_OVER_LIMIT\u0010\u0082}\u0012\u001d\n\u0018VOICE_QUESTION_NOT_FOUND\u0010\u0083}\u0012\u0019\n\u0014VOICE_AUDIT_NOT_PASS\u0010\u0084}\u0012!\n\u001cANSWERING_QUESTION_NOT_FOUND\u0010\u0085}\u0012\u001f\n\u001aANSWERING_QUESTION_TIMEOUT\u0010\u0086}\u0012!\n\u001bTARGET_REJECT_BECOME_COUPLE\u0010\u00e9\u0084\u0001\u0012\u001b",
                "\n\u0015COUPLE_RELATION_EXIST\u0010\u00ea\u0084\u0001\u0012\u001d\n\u0017STAR_MATE_REJECT_FAILED\u0010\u00eb\u0084\u0001\u0012\u001e\n\u0018STAR_MATE_APPROVE_FAILED\u0010\u00ec\u0084\u0001\u0012\u001b\n\u0015MAGIC_BOX_SEND_FAILED\u0010\u00d1\u008c\u0001*Z\n\tGoodsType\u0012\u000b\n\u0007GT_GOLD\u0010\0\u0012\u000e\n\nGT_DIAMOND\u0010\u0001\u0012\u0017\n\u0013GT_DIAMOND_CASHBACK\u0010\u0003\u0012\u0017\n\u0013GT_DIAMOND_TREASURE\u0010\u0004*\u00a6\u0006\n\bBillType\u0012\u0010\n\fAPP_RECHARGE\u0010\0\u0012\u000e\n\nAPP_REFUND\u0010\u0001\u0012\u000f\n\u000bH5_RECHARGE\u0010\u0002\u0012\u0010\n\fWEB_RECHARGE\u0010\u0003\u0012\u0012\n\u000eADMIN_RECHARGE\u0010\n\u0012\u0010\n\fADMIN_CHARGE\u0010\u000b\u0012\u0015\n\u0011EXCHANGE_RECHARGE\u0010\u000f\u0012\u0010\n\fGIFT_CONSUME\u0010\u0014\u0012\u0011\n\rSERVE_CONSUME\u0010\u0015\u0012\u001c\n\u0018DIAMO",
                "ND_RECHARGE_CONSUME\u0010\u0016\u0012\u0012\n\u000eRAFFLE_CONSUME\u0010\u0017\u0012\u0016\n\u0012GIFT_BATCH_CONSUME\u0010\u0018\u0012\u0014\n\u0010NOBILITY_CONSUME\u0010\u0019\u0012\u0013\n\u000fDRESSUP_CONSUME\u0010\u001a\u0012\u0016\n\u0012RED_PACKET_CONSUME\u0010\u001b\u0012\u001c\n\u0018MAGIC_BOX_RAFFLE_CONSUME\u0010\u001c\u0012\u0019\n\u0015TREASURE_HUNT_CONSUME\u0010\u001d\u0012\u000f\n\u000bGIFT_REFUND\u0010\u001e\u0012\u0010\n\fSERVE_REFUND\u0010\u001f\u0012\u0015\n\u0011RED_PACKET_REFUND\u0010 \u0012\u000f\n\u000bGIFT_INCOME\u0010(\u0012\u0010\n\fSERVE_INCOME\u0010)\u0012\u0015\n\u0011RED_PACKET_INCOME\u0010.\u0012\u0013\n\u000fINCOME_EXCHANGE\u00102\u0012\u0011\n\rINCOME_SETTLE\u00103\u0012\u001c\n\u0018PERSONAL_INCOME_WITHDRAW\u0010<\u0012\u0019\n\u0015GUILD_INCOME_WITHDRAW",
                "\u0010=\u0012!\n\u001dPERSONAL_INCOME_WITHDRAW_BACK\u0010>\u0012\u001e\n\u001aGUILD_INCOME_WITHDRAW_BACK\u0010?\u0012&\n\"PERSONAL_INCOME_WITHDRAW_FAIL_BACK\u0010@\u0012#\n\u001fGUILD_INCOME_WITHDRAW_FAIL_BACK\u0010A\u0012\u0015\n\u0011NOBILITY_CASHBACK\u0010P\u0012\u0015\n\u0011TREASURE_CASHBACK\u0010Q\u0012\u001a\n\u0016MAGIC_BOX_SEND_CONSUME\u0010R*2\n\u0010BillTypeCategory\u0012\u000e\n\nBTC_NORMAL\u0010\0\u0012\u000e\n\nBTC_INCOME\u0010\u0001*3\n\u000bPaymentMode\u0012\u0017\n\u0013PM_VIRTUAL_CURRENCY\u0010\0\u0012\u000b\n\u0007PM_CASH\u0010\u0001*F\n\u000fPaymentCurrency\u0012\n\n\u0006PC_RMB\u0010\0\u0012\n\n\u0006PC_USD\u0010\u0001\u0012\u000b\n\u0007PC_GOLD\u0010\n\u0012\u000e\n\nPC_DIAMOND\u0010\u000b*\u008e\u0001",
                "\n\nOrderState\u0012\u000f\n\u000bOUTSTANDING\u0010\0\u0012\u000e\n\nPROCESSING\u0010\u0001\u0012\u000b\n\u0007SUCCEED\u0010\u0002\u0012\n\n\u0006FAILED\u0010\u0003\u0012\u0010\n\fOS_REFUNDING\u0010\u0004\u0012\u000f\n\u000bOS_REFUNDED\u0010\u0005\u0012\u0013\n\u000fOS_REFUND_ERROR\u0010\t\u0012\u000e\n\nOS_UNKNOWN\u0010c*\u001d\n\u0004Role\u0012\n\n\u0006VIEWER\u0010\0\u0012\t\n\u0005OWNER\u0010\u0001*/\n\u000bMessageType\u0012\b\n\u0004TEXT\u0010\0\u0012\t\n\u0005VOICE\u0010\u0001\u0012\u000b\n\u0007PICTURE\u0010\u0002*+\n\tSeatState\u0012\b\n\u0004IDLE\u0010\0\u0012\b\n\u0004BUSY\u0010\u0001\u0012\n\n\u0006LOCKED\u0010\u0002*P\n\bGiftType\u0012\u000b\n\u0007GENERAL\u0010\0\u0012\u000b\n\u0007ANIMATE\u0010\u0001\u0012\u0014\n\u0010MAGIC_BOX_COPPER\u0010\u0002\u0012\u0014\n\u0010MAGIC_BOX_SLIVER\u0010\u0003*F\n\nGiftAction\u0012\u000e\n\nGA_GENERAL\u0010\0\u0012\u0012\n\u000eGA_MOVE2AVATAR\u0010\u0001\u0012",
                "\u0014\n\u0010GA_AVATAR2AVATAR\u0010\u0002*>\n\nGiftFormat\u0012\u000b\n\u0007GF_WEBP\u0010\0\u0012\u000b\n\u0007GF_SVGA\u0010\u0001\u0012\n\n\u0006GF_GIF\u0010\u0002\u0012\n\n\u0006GF_JPG\u0010\u0003*?\n\rUserSkillMode\u0012\r\n\tUSM_ROUND\u0010\0\u0012\f\n\bUSM_HOUR\u0010\u0001\u0012\u0011\n\rUSM_HALF_HOUR\u0010\u0002*L\n\u000fRoomUserCommand\u0012\b\n\u0004MUTE\u0010\0\u0012\n\n\u0006UNMUTE\u0010\u0001\u0012\u0007\n\u0003BAN\u0010\u0002\u0012\r\n\tCANCELBAN\u0010\u0003\u0012\u000b\n\u0007KICKOUT\u0010\u0004*K\n\rRoomUserState\u0012\n\n\u0006NORMAL\u0010\0\u0012\u000b\n\u0007INVITED\u0010\u0001\u0012\u000b\n\u0007SEATING\u0010\u0002\u0012\n\n\u0006SEATED\u0010\u0003\u0012\b\n\u0004LEFT\u0010\u0004*'\n\rLeaveRoomType\u0012\t\n\u0005CLOSE\u0010\0\u0012\u000b\n\u0007MINMIZE\u0010\u0001*I\n\u000bInviteState\u0012\u0007\n\u0003NEW\u0010\0\u0012\b\n\u0004SENT\u0010\u0001\u0012\f\n\bACCEPTED\u0010\u0002\u0012\u000b\n\u0007RE",
                "FUSED\u0010\u0003\u0012\f\n\bCANCELED\u0010\u0004*f\n\fRoomUserRole\u0012\u0013\n\u000fROOM_USER_OWNER\u0010\u0001\u0012\u0012\n\u000eROOM_USER_HOST\u0010\u0002\u0012\u0016\n\u0012ROOM_USER_PROVIDER\u0010\u0003\u0012\u0015\n\u0011ROOM_USER_VISITOR\u0010\u0004*\u008c\u0001\n\fRoomPlayType\u0012\u0012\n\u000eROOM_TYPE_BOSS\u0010\0\u0012\u0012\n\u000eROOM_TYPE_8MIC\u0010\u0001\u0012\u0014\n\u0010ROOM_TYPE_DATING\u0010\u0002\u0012\u0016\n\u0012ROOM_TYPE_DISPATCH\u0010\u0003\u0012\u0010\n\fROOM_TYPE_FM\u0010\u0004\u0012\u0014\n\u0010ROOM_TYPE_SOCIAL\u0010\u0005*'\n\rRoomListGroup\u0012\n\n\u0006COMMON\u0010\0\u0012\n\n\u0006SOCIAL\u0010\u0001*0\n\u0010RoomPushStrategy\u0012\u000e\n\nRPS_NORMAL\u0010\0\u0012\f\n\bRPS_PULL\u0010\u0001*,\n\u000bApplyResult\u0012\r\n\tSAS_AGREE\u0010\0\u0012\u000e\n\nSAS_REF",
                "USE\u0010\u0001*\u009f\u0001\n\nSeatAction\u0012\f\n\bSA_APPLY\u0010\0\u0012\u0013\n\u000fSA_APPLY_ACCEPT\u0010\u0001\u0012\u0013\n\u000fSA_APPLY_REFUSE\u0010\u0002\u0012\u0013\n\u000fSA_APPLY_CANCEL\u0010\u0003\u0012\u0016\n\u0012SA_APPLY_ACCEPTALL\u0010\u0004\u0012\u0012\n\u000eSA_APPLY_CLEAR\u0010\u0005\u0012\u0018\n\u0014SA_APPLY_STICKYONTOP\u0010\u0006*n\n\u0012SeatApplyQueueType\u0012\u000f\n\u000bSAQT_NORMAL\u0010\0\u0012\u0011\n\rSAQT_PROVIDER\u0010\u0001\u0012\f\n\bSAQT_MAN\u0010\u0002\u0012\u000e\n\nSAQT_WOMAN\u0010\u0003\u0012\u0016\n\u0012SAQT_CURR_ROOM_ALL\u0010\t*A\n\u000bSelectLabel\u0012\u000f\n\u000bSL_SELECTED\u0010\0\u0012\u0011\n\rSL_SELECTABLE\u0010\u0001\u0012\u000e\n\nSL_DISABLE\u0010\u0002*\u001d\n\nSchemaType\u0012\u000f\n\u000bVOICE_MATCH\u0010\u0001*\u001f\n\bOpenType\u0012\b\n\u0004OPEN\u0010\0\u0012",
                "\t\n\u0005RENEW\u0010\u0001*!\n\bHornType\u0012\t\n\u0005SUPER\u0010\0\u0012\n\n\u0006REGION\u0010\u0001*.\n\fHomePageType\u0012\u000e\n\nVOICE_WAVE\u0010\u0001\u0012\u000e\n\nVOICE_CARD\u0010\u0002*Q\n\u000ePageSwitchType\u0012\u0006\n\u0002FM\u0010\u0001\u0012\u000e\n\nCITY_MATCH\u0010\u0002\u0012\u0013\n\u000fMATCH_AGE_LIMIT\u0010\u0003\u0012\u0012\n\u000eVOICE_QUESTION\u0010\u0004*y\n\rGreetingsType\u0012\r\n\tGT_COMMON\u0010\0\u0012\f\n\bGT_GUILD\u0010\u0002\u0012\u0011\n\rGT_USER_VOICE\u0010\u0003\u0012\u0012\n\u000eGT_OPEN_REMARK\u0010\u0004\u0012\u0011\n\rGT_VOICE_QUIZ\u0010\u0005\u0012\u0011\n\rGT_CHAT_ROBOT\u0010\u0006*I\n\fChatRobotKey\u0012\u0013\n\u000fCRK_PRAISE_MALE\u0010\0\u0012\u0015\n\u0011CRK_PRAISE_FEMALE\u0010\u0001\u0012\r\n\tCRK_TOPIC\u0010\u0002*0\n\u0018RechargePreferentialTy",
                "pe\u0012\u0014\n\u0010RPT_GIFT_DRESSUP\u0010\u0001*-\n\u0010MagicBoxPlayType\u0012\u000b\n\u0007BAG_BOX\u0010\0\u0012\f\n\bSEND_BOX\u0010\u0001"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Constant.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public enum System implements ProtocolMessageEnum {
        ADMIN_USER(0, 83176);
        
        public static final int ADMIN_USER_VALUE = 83176;
        private static Internal.EnumLiteMap<System> internalValueMap = new Internal.EnumLiteMap<System>() {
            @Override
            public final System findValueByNumber(int number) {
                return System.valueOf(number);
            }
        };
        private static final System[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static System valueOf(int number) {
            switch (number) {
                case ADMIN_USER_VALUE:
                    return ADMIN_USER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<System> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(0);
        }

        public static System valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private System(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RetCode implements ProtocolMessageEnum {
        SUCC(0, 0),
        FAIL(1, 1),
        ERROR(2, 1001),
        UID_NOT_EXIST(3, 1002),
        OPERATE_NOT_SUPPORT(4, 1003),
        CHANNEL_NOT_SUPPORT(5, 1004),
        BALANCE_NOT_ENOUGH(6, 1005),
        JOIN_WAITING_QUEUE(7, 1006),
        USER_NOT_REAL_NAME(8, 1007),
        USER_NOT_REAL_PERSON(9, 1008),
        BAG_NOT_ENOUGH(10, 1101),
        WRONG_PASSWORD(11, 1102),
        PAYMENT_FAIL(12, 1103),
        ORDER_STATE_INCONFORMITY(13, 2001),
        ORDER_HAS_REFUNDED(14, 2002),
        ORDER_REFUND_REASON_ERROR(15, 2003),
        ORDER_REFUND_FAIL(16, 2004),
        ORDER_HAS_COMMENT(17, 2005),
        NOT_MODIFIED(18, 3004),
        PARAMS_INVALID(19, 4002),
        REQUEST_INVALID(20, 4003),
        RESOURCE_NOT_FOUND(21, 4004),
        DUPLICATE_NOT_ALLOW(22, 4006),
        REQUEST_CONFLICT(23, 4009),
        RESOURCE_EXPIRED(24, 4010),
        REQUEST_CONFLICT_RETRYABLE(25, 4019),
        RESOURCE_LOCKED(26, 4023),
        RESOURCE_RETRACTED(27, 4024),
        RESOURCE_UNEFFECTIVE(28, 4025),
        RESOURCE_NO_PERMISSION(29, 4026),
        RESOURCE_BUSY(30, 4050),
        USER_IDENTITY_NOT_PASS(31, 4051),
        VERSION_NOT_ALLOW(32, 4100),
        REQUEST_TOO_FAST(33, 4052),
        USER_NOT_IN_QUEUE(34, 4053),
        USER_PHOTO_NUM_OVERFLOW(35, 4054),
        USER_PHOTO_REPEATED(36, 4055),
        FUNCTION_ALPHA_TEST(37, 4056),
        USER_NOT_SEAT(38, 4057),
        USER_ALREADY_SEATED(39, 4058),
        JUVENILES_NOT_ALLOW(40, 4059),
        FUNC_TEMP_UNABAILABLE(41, 4400),
        ROOM_NO_PERMISSION(42, 5001),
        ROOM_NOT_FOUND(43, 5002),
        ROOM_DESTROYED(44, 5003),
        ROOM_EXISTED(45, 5004),
        ROOM_FULL(46, 5005),
        ROOM_EXISTED_OTHER(47, 5006),
        ROOM_COMMEND_NO_FORBID(48, 5007),
        ROOM_COMMEND_FAILED_NOBILITY(49, 5008),
        BLOCKED_TARGET_USER(50, 5605),
        BLOCKED_BY_TARGET_USER(51, 5606),
        ROOM_USER_MUTE(52, 6001),
        ROOM_USER_BAN(53, 6002),
        ROOM_USER_KICK_OUT(54, 6003),
        ROOM_USER_NOT_FOUND(55, 6005),
        ROOM_USER_FOUND(56, 6006),
        ROOM_NOTICE_FORBID(57, 6007),
        ROOM_SENSE_STEP_INVALID(58, 6101),
        MSG_SENSITIVE(59, 7001),
        IMG_SENSITIVE(60, 7002),
        MILINK_ERROR(61, 8001),
        PROVIDER_WITHOUT_SKILL(62, 9001),
        PROVIDER_WITHOUT_THIS_SKILL(63, 9002),
        PROVIDER_SKILL_PRICE_CHANGED(64, 9003),
        DRESSUP_ITEM_DISABLE(65, 9100),
        DRESSUP_ITEM_EXISTS(66, 9101),
        DRESSUP_ORDER_REPEAT(67, 9102),
        MOUNT_IS_NOT_EXIST(68, 10001),
        MOUNT_ALREADY_EXIST(69, 10002),
        MOUNT_IS_OFFLINE(70, 10003),
        USER_MOUNT_IS_NOT_EXIST(71, 10004),
        USER_VOICE_IS_EMPTY(72, 11001),
        USER_VOICE_MATCH_FAILED(73, 11002),
        USER_VOICE_NOT_AUDIT(74, 11101),
        USER_VOICE_AUDIT_FAILED(75, 11102),
        USER_VOICE_AUDIT_NOT_PASS(76, 11103),
        USER_VOICE_AUDITING(77, 11104),
        USER_VOICE_MATCH_DAILY_TIMES_OVER(78, 11105),
        NOT_VOICE_TRACE_USER(79, 11106),
        CAN_NOT_LIKE_VOICE_TRACE_AGAIN(80, 11107),
        CAN_NOT_CANCEL_VOICE_TRACE(81, 11108),
        VOICE_TRACK_LIST_IS_EMPTY(82, 11109),
        FOLLOWING_NOBODY(83, 11110),
        PK_NOT_ALLOWED(84, 12000),
        PK_OPERATE_FORBID(85, 12001),
        PK_OPERATE_CONFLICT(86, 12002),
        PK_FINISH_REJECT_FAILED(87, 12003),
        PK_CANCEL_STAT_FAILED(88, 12004),
        PK_MATCHING_ROUND_ROOM_EXCEPTION(89, 12005),
        PK_MATCHING_ROUND_ROOM_MULTI(90, 12006),
        PK_ROUND_ROOM_NOT_FOUND(91, 120007),
        PK_ROUND_ERROR(92, 120008),
        PK_ROUND_STEP_DATA_NOT_FOUND(93, 120009),
        PK_ROUND_STEP_ERROR(94, 120010),
        PK_FINISH_APPLY_IN_COLD(95, 12011),
        PK_FINISH_APPLY_DUPLICATE(96, 12012),
        GIFT_NOT_SEND_NEGATIVE_ATTRACTION(97, 13000),
        GIFT_SENDER_BLOCK_USER(98, 13001),
        GIFT_RECEIVER_BLOCK_USER(99, 13002),
        USER_HORN_NOT_NOBILITY(100, 13010),
        USER_HORN_IS_EMPTY(101, 13011),
        USER_HORN_IS_INVALID(102, 13012),
        USER_HORN_MESSAGE_INVALID(103, 13013),
        VOICE_TRACK_PHOTO_NO_AUDITED(104, 14000),
        USER_DEFINED_TAG_CONFIG_CLOSE(105, 14001),
        LABEL_CONTAIN_SENSITIVE_WORD(106, 14002),
        USER_TAG_OVER_FLOW(107, 14003),
        VOICE_TRACK_TOPIC_OVER_FLOW(108, 14004),
        IMG_FORMAT_ERROR(109, 15000),
        IMG_PARSE_ERROR(110, 15001),
        VOICE_CARD_MATCH_OVER_LIMIT(111, 16002),
        VOICE_QUESTION_NOT_FOUND(112, 16003),
        VOICE_AUDIT_NOT_PASS(113, 16004),
        ANSWERING_QUESTION_NOT_FOUND(114, 16005),
        ANSWERING_QUESTION_TIMEOUT(115, 16006),
        TARGET_REJECT_BECOME_COUPLE(116, 17001),
        COUPLE_RELATION_EXIST(117, 17002),
        STAR_MATE_REJECT_FAILED(118, 17003),
        STAR_MATE_APPROVE_FAILED(119, 17004),
        MAGIC_BOX_SEND_FAILED(120, 18001);
        
        public static final int ANSWERING_QUESTION_NOT_FOUND_VALUE = 16005;
        public static final int ANSWERING_QUESTION_TIMEOUT_VALUE = 16006;
        public static final int BAG_NOT_ENOUGH_VALUE = 1101;
        public static final int BALANCE_NOT_ENOUGH_VALUE = 1005;
        public static final int BLOCKED_BY_TARGET_USER_VALUE = 5606;
        public static final int BLOCKED_TARGET_USER_VALUE = 5605;
        public static final int CAN_NOT_CANCEL_VOICE_TRACE_VALUE = 11108;
        public static final int CAN_NOT_LIKE_VOICE_TRACE_AGAIN_VALUE = 11107;
        public static final int CHANNEL_NOT_SUPPORT_VALUE = 1004;
        public static final int COUPLE_RELATION_EXIST_VALUE = 17002;
        public static final int DRESSUP_ITEM_DISABLE_VALUE = 9100;
        public static final int DRESSUP_ITEM_EXISTS_VALUE = 9101;
        public static final int DRESSUP_ORDER_REPEAT_VALUE = 9102;
        public static final int DUPLICATE_NOT_ALLOW_VALUE = 4006;
        public static final int ERROR_VALUE = 1001;
        public static final int FAIL_VALUE = 1;
        public static final int FOLLOWING_NOBODY_VALUE = 11110;
        public static final int FUNCTION_ALPHA_TEST_VALUE = 4056;
        public static final int FUNC_TEMP_UNABAILABLE_VALUE = 4400;
        public static final int GIFT_NOT_SEND_NEGATIVE_ATTRACTION_VALUE = 13000;
        public static final int GIFT_RECEIVER_BLOCK_USER_VALUE = 13002;
        public static final int GIFT_SENDER_BLOCK_USER_VALUE = 13001;
        public static final int IMG_FORMAT_ERROR_VALUE = 15000;
        public static final int IMG_PARSE_ERROR_VALUE = 15001;
        public static final int IMG_SENSITIVE_VALUE = 7002;
        public static final int JOIN_WAITING_QUEUE_VALUE = 1006;
        public static final int JUVENILES_NOT_ALLOW_VALUE = 4059;
        public static final int LABEL_CONTAIN_SENSITIVE_WORD_VALUE = 14002;
        public static final int MAGIC_BOX_SEND_FAILED_VALUE = 18001;
        public static final int MILINK_ERROR_VALUE = 8001;
        public static final int MOUNT_ALREADY_EXIST_VALUE = 10002;
        public static final int MOUNT_IS_NOT_EXIST_VALUE = 10001;
        public static final int MOUNT_IS_OFFLINE_VALUE = 10003;
        public static final int MSG_SENSITIVE_VALUE = 7001;
        public static final int NOT_MODIFIED_VALUE = 3004;
        public static final int NOT_VOICE_TRACE_USER_VALUE = 11106;
        public static final int OPERATE_NOT_SUPPORT_VALUE = 1003;
        public static final int ORDER_HAS_COMMENT_VALUE = 2005;
        public static final int ORDER_HAS_REFUNDED_VALUE = 2002;
        public static final int ORDER_REFUND_FAIL_VALUE = 2004;
        public static final int ORDER_REFUND_REASON_ERROR_VALUE = 2003;
        public static final int ORDER_STATE_INCONFORMITY_VALUE = 2001;
        public static final int PARAMS_INVALID_VALUE = 4002;
        public static final int PAYMENT_FAIL_VALUE = 1103;
        public static final int PK_CANCEL_STAT_FAILED_VALUE = 12004;
        public static final int PK_FINISH_APPLY_DUPLICATE_VALUE = 12012;
        public static final int PK_FINISH_APPLY_IN_COLD_VALUE = 12011;
        public static final int PK_FINISH_REJECT_FAILED_VALUE = 12003;
        public static final int PK_MATCHING_ROUND_ROOM_EXCEPTION_VALUE = 12005;
        public static final int PK_MATCHING_ROUND_ROOM_MULTI_VALUE = 12006;
        public static final int PK_NOT_ALLOWED_VALUE = 12000;
        public static final int PK_OPERATE_CONFLICT_VALUE = 12002;
        public static final int PK_OPERATE_FORBID_VALUE = 12001;
        public static final int PK_ROUND_ERROR_VALUE = 120008;
        public static final int PK_ROUND_ROOM_NOT_FOUND_VALUE = 120007;
        public static final int PK_ROUND_STEP_DATA_NOT_FOUND_VALUE = 120009;
        public static final int PK_ROUND_STEP_ERROR_VALUE = 120010;
        public static final int PROVIDER_SKILL_PRICE_CHANGED_VALUE = 9003;
        public static final int PROVIDER_WITHOUT_SKILL_VALUE = 9001;
        public static final int PROVIDER_WITHOUT_THIS_SKILL_VALUE = 9002;
        public static final int REQUEST_CONFLICT_RETRYABLE_VALUE = 4019;
        public static final int REQUEST_CONFLICT_VALUE = 4009;
        public static final int REQUEST_INVALID_VALUE = 4003;
        public static final int REQUEST_TOO_FAST_VALUE = 4052;
        public static final int RESOURCE_BUSY_VALUE = 4050;
        public static final int RESOURCE_EXPIRED_VALUE = 4010;
        public static final int RESOURCE_LOCKED_VALUE = 4023;
        public static final int RESOURCE_NOT_FOUND_VALUE = 4004;
        public static final int RESOURCE_NO_PERMISSION_VALUE = 4026;
        public static final int RESOURCE_RETRACTED_VALUE = 4024;
        public static final int RESOURCE_UNEFFECTIVE_VALUE = 4025;
        public static final int ROOM_COMMEND_FAILED_NOBILITY_VALUE = 5008;
        public static final int ROOM_COMMEND_NO_FORBID_VALUE = 5007;
        public static final int ROOM_DESTROYED_VALUE = 5003;
        public static final int ROOM_EXISTED_OTHER_VALUE = 5006;
        public static final int ROOM_EXISTED_VALUE = 5004;
        public static final int ROOM_FULL_VALUE = 5005;
        public static final int ROOM_NOTICE_FORBID_VALUE = 6007;
        public static final int ROOM_NOT_FOUND_VALUE = 5002;
        public static final int ROOM_NO_PERMISSION_VALUE = 5001;
        public static final int ROOM_SENSE_STEP_INVALID_VALUE = 6101;
        public static final int ROOM_USER_BAN_VALUE = 6002;
        public static final int ROOM_USER_FOUND_VALUE = 6006;
        public static final int ROOM_USER_KICK_OUT_VALUE = 6003;
        public static final int ROOM_USER_MUTE_VALUE = 6001;
        public static final int ROOM_USER_NOT_FOUND_VALUE = 6005;
        public static final int STAR_MATE_APPROVE_FAILED_VALUE = 17004;
        public static final int STAR_MATE_REJECT_FAILED_VALUE = 17003;
        public static final int SUCC_VALUE = 0;
        public static final int TARGET_REJECT_BECOME_COUPLE_VALUE = 17001;
        public static final int UID_NOT_EXIST_VALUE = 1002;
        public static final int USER_ALREADY_SEATED_VALUE = 4058;
        public static final int USER_DEFINED_TAG_CONFIG_CLOSE_VALUE = 14001;
        public static final int USER_HORN_IS_EMPTY_VALUE = 13011;
        public static final int USER_HORN_IS_INVALID_VALUE = 13012;
        public static final int USER_HORN_MESSAGE_INVALID_VALUE = 13013;
        public static final int USER_HORN_NOT_NOBILITY_VALUE = 13010;
        public static final int USER_IDENTITY_NOT_PASS_VALUE = 4051;
        public static final int USER_MOUNT_IS_NOT_EXIST_VALUE = 10004;
        public static final int USER_NOT_IN_QUEUE_VALUE = 4053;
        public static final int USER_NOT_REAL_NAME_VALUE = 1007;
        public static final int USER_NOT_REAL_PERSON_VALUE = 1008;
        public static final int USER_NOT_SEAT_VALUE = 4057;
        public static final int USER_PHOTO_NUM_OVERFLOW_VALUE = 4054;
        public static final int USER_PHOTO_REPEATED_VALUE = 4055;
        public static final int USER_TAG_OVER_FLOW_VALUE = 14003;
        public static final int USER_VOICE_AUDITING_VALUE = 11104;
        public static final int USER_VOICE_AUDIT_FAILED_VALUE = 11102;
        public static final int USER_VOICE_AUDIT_NOT_PASS_VALUE = 11103;
        public static final int USER_VOICE_IS_EMPTY_VALUE = 11001;
        public static final int USER_VOICE_MATCH_DAILY_TIMES_OVER_VALUE = 11105;
        public static final int USER_VOICE_MATCH_FAILED_VALUE = 11002;
        public static final int USER_VOICE_NOT_AUDIT_VALUE = 11101;
        public static final int VERSION_NOT_ALLOW_VALUE = 4100;
        public static final int VOICE_AUDIT_NOT_PASS_VALUE = 16004;
        public static final int VOICE_CARD_MATCH_OVER_LIMIT_VALUE = 16002;
        public static final int VOICE_QUESTION_NOT_FOUND_VALUE = 16003;
        public static final int VOICE_TRACK_LIST_IS_EMPTY_VALUE = 11109;
        public static final int VOICE_TRACK_PHOTO_NO_AUDITED_VALUE = 14000;
        public static final int VOICE_TRACK_TOPIC_OVER_FLOW_VALUE = 14004;
        public static final int WRONG_PASSWORD_VALUE = 1102;
        private static Internal.EnumLiteMap<RetCode> internalValueMap = new Internal.EnumLiteMap<RetCode>() {
            @Override
            public final RetCode findValueByNumber(int number) {
                return RetCode.valueOf(number);
            }
        };
        private static final RetCode[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RetCode valueOf(int number) {
            switch (number) {
                case 0:
                    return SUCC;
                case 1:
                    return FAIL;
                case ERROR_VALUE:
                    return ERROR;
                case UID_NOT_EXIST_VALUE:
                    return UID_NOT_EXIST;
                case OPERATE_NOT_SUPPORT_VALUE:
                    return OPERATE_NOT_SUPPORT;
                case CHANNEL_NOT_SUPPORT_VALUE:
                    return CHANNEL_NOT_SUPPORT;
                case BALANCE_NOT_ENOUGH_VALUE:
                    return BALANCE_NOT_ENOUGH;
                case JOIN_WAITING_QUEUE_VALUE:
                    return JOIN_WAITING_QUEUE;
                case USER_NOT_REAL_NAME_VALUE:
                    return USER_NOT_REAL_NAME;
                case USER_NOT_REAL_PERSON_VALUE:
                    return USER_NOT_REAL_PERSON;
                case BAG_NOT_ENOUGH_VALUE:
                    return BAG_NOT_ENOUGH;
                case WRONG_PASSWORD_VALUE:
                    return WRONG_PASSWORD;
                case PAYMENT_FAIL_VALUE:
                    return PAYMENT_FAIL;
                case ORDER_STATE_INCONFORMITY_VALUE:
                    return ORDER_STATE_INCONFORMITY;
                case ORDER_HAS_REFUNDED_VALUE:
                    return ORDER_HAS_REFUNDED;
                case ORDER_REFUND_REASON_ERROR_VALUE:
                    return ORDER_REFUND_REASON_ERROR;
                case ORDER_REFUND_FAIL_VALUE:
                    return ORDER_REFUND_FAIL;
                case ORDER_HAS_COMMENT_VALUE:
                    return ORDER_HAS_COMMENT;
                case NOT_MODIFIED_VALUE:
                    return NOT_MODIFIED;
                case PARAMS_INVALID_VALUE:
                    return PARAMS_INVALID;
                case REQUEST_INVALID_VALUE:
                    return REQUEST_INVALID;
                case RESOURCE_NOT_FOUND_VALUE:
                    return RESOURCE_NOT_FOUND;
                case DUPLICATE_NOT_ALLOW_VALUE:
                    return DUPLICATE_NOT_ALLOW;
                case REQUEST_CONFLICT_VALUE:
                    return REQUEST_CONFLICT;
                case RESOURCE_EXPIRED_VALUE:
                    return RESOURCE_EXPIRED;
                case REQUEST_CONFLICT_RETRYABLE_VALUE:
                    return REQUEST_CONFLICT_RETRYABLE;
                case RESOURCE_LOCKED_VALUE:
                    return RESOURCE_LOCKED;
                case RESOURCE_RETRACTED_VALUE:
                    return RESOURCE_RETRACTED;
                case RESOURCE_UNEFFECTIVE_VALUE:
                    return RESOURCE_UNEFFECTIVE;
                case RESOURCE_NO_PERMISSION_VALUE:
                    return RESOURCE_NO_PERMISSION;
                case RESOURCE_BUSY_VALUE:
                    return RESOURCE_BUSY;
                case USER_IDENTITY_NOT_PASS_VALUE:
                    return USER_IDENTITY_NOT_PASS;
                case VERSION_NOT_ALLOW_VALUE:
                    return VERSION_NOT_ALLOW;
                case REQUEST_TOO_FAST_VALUE:
                    return REQUEST_TOO_FAST;
                case USER_NOT_IN_QUEUE_VALUE:
                    return USER_NOT_IN_QUEUE;
                case USER_PHOTO_NUM_OVERFLOW_VALUE:
                    return USER_PHOTO_NUM_OVERFLOW;
                case USER_PHOTO_REPEATED_VALUE:
                    return USER_PHOTO_REPEATED;
                case FUNCTION_ALPHA_TEST_VALUE:
                    return FUNCTION_ALPHA_TEST;
                case USER_NOT_SEAT_VALUE:
                    return USER_NOT_SEAT;
                case USER_ALREADY_SEATED_VALUE:
                    return USER_ALREADY_SEATED;
                case JUVENILES_NOT_ALLOW_VALUE:
                    return JUVENILES_NOT_ALLOW;
                case FUNC_TEMP_UNABAILABLE_VALUE:
                    return FUNC_TEMP_UNABAILABLE;
                case ROOM_NO_PERMISSION_VALUE:
                    return ROOM_NO_PERMISSION;
                case ROOM_NOT_FOUND_VALUE:
                    return ROOM_NOT_FOUND;
                case ROOM_DESTROYED_VALUE:
                    return ROOM_DESTROYED;
                case ROOM_EXISTED_VALUE:
                    return ROOM_EXISTED;
                case ROOM_FULL_VALUE:
                    return ROOM_FULL;
                case ROOM_EXISTED_OTHER_VALUE:
                    return ROOM_EXISTED_OTHER;
                case ROOM_COMMEND_NO_FORBID_VALUE:
                    return ROOM_COMMEND_NO_FORBID;
                case ROOM_COMMEND_FAILED_NOBILITY_VALUE:
                    return ROOM_COMMEND_FAILED_NOBILITY;
                case BLOCKED_TARGET_USER_VALUE:
                    return BLOCKED_TARGET_USER;
                case BLOCKED_BY_TARGET_USER_VALUE:
                    return BLOCKED_BY_TARGET_USER;
                case ROOM_USER_MUTE_VALUE:
                    return ROOM_USER_MUTE;
                case ROOM_USER_BAN_VALUE:
                    return ROOM_USER_BAN;
                case ROOM_USER_KICK_OUT_VALUE:
                    return ROOM_USER_KICK_OUT;
                case ROOM_USER_NOT_FOUND_VALUE:
                    return ROOM_USER_NOT_FOUND;
                case ROOM_USER_FOUND_VALUE:
                    return ROOM_USER_FOUND;
                case ROOM_NOTICE_FORBID_VALUE:
                    return ROOM_NOTICE_FORBID;
                case ROOM_SENSE_STEP_INVALID_VALUE:
                    return ROOM_SENSE_STEP_INVALID;
                case MSG_SENSITIVE_VALUE:
                    return MSG_SENSITIVE;
                case IMG_SENSITIVE_VALUE:
                    return IMG_SENSITIVE;
                case MILINK_ERROR_VALUE:
                    return MILINK_ERROR;
                case PROVIDER_WITHOUT_SKILL_VALUE:
                    return PROVIDER_WITHOUT_SKILL;
                case PROVIDER_WITHOUT_THIS_SKILL_VALUE:
                    return PROVIDER_WITHOUT_THIS_SKILL;
                case PROVIDER_SKILL_PRICE_CHANGED_VALUE:
                    return PROVIDER_SKILL_PRICE_CHANGED;
                case DRESSUP_ITEM_DISABLE_VALUE:
                    return DRESSUP_ITEM_DISABLE;
                case DRESSUP_ITEM_EXISTS_VALUE:
                    return DRESSUP_ITEM_EXISTS;
                case 9102:
                    return DRESSUP_ORDER_REPEAT;
                case 10001:
                    return MOUNT_IS_NOT_EXIST;
                case 10002:
                    return MOUNT_ALREADY_EXIST;
                case 10003:
                    return MOUNT_IS_OFFLINE;
                case 10004:
                    return USER_MOUNT_IS_NOT_EXIST;
                case 11001:
                    return USER_VOICE_IS_EMPTY;
                case 11002:
                    return USER_VOICE_MATCH_FAILED;
                case 11101:
                    return USER_VOICE_NOT_AUDIT;
                case 11102:
                    return USER_VOICE_AUDIT_FAILED;
                case 11103:
                    return USER_VOICE_AUDIT_NOT_PASS;
                case 11104:
                    return USER_VOICE_AUDITING;
                case 11105:
                    return USER_VOICE_MATCH_DAILY_TIMES_OVER;
                case 11106:
                    return NOT_VOICE_TRACE_USER;
                case 11107:
                    return CAN_NOT_LIKE_VOICE_TRACE_AGAIN;
                case 11108:
                    return CAN_NOT_CANCEL_VOICE_TRACE;
                case 11109:
                    return VOICE_TRACK_LIST_IS_EMPTY;
                case 11110:
                    return FOLLOWING_NOBODY;
                case PK_NOT_ALLOWED_VALUE:
                    return PK_NOT_ALLOWED;
                case 12001:
                    return PK_OPERATE_FORBID;
                case PK_OPERATE_CONFLICT_VALUE:
                    return PK_OPERATE_CONFLICT;
                case PK_FINISH_REJECT_FAILED_VALUE:
                    return PK_FINISH_REJECT_FAILED;
                case PK_CANCEL_STAT_FAILED_VALUE:
                    return PK_CANCEL_STAT_FAILED;
                case 12005:
                    return PK_MATCHING_ROUND_ROOM_EXCEPTION;
                case PK_MATCHING_ROUND_ROOM_MULTI_VALUE:
                    return PK_MATCHING_ROUND_ROOM_MULTI;
                case PK_FINISH_APPLY_IN_COLD_VALUE:
                    return PK_FINISH_APPLY_IN_COLD;
                case PK_FINISH_APPLY_DUPLICATE_VALUE:
                    return PK_FINISH_APPLY_DUPLICATE;
                case PK_ROUND_ROOM_NOT_FOUND_VALUE:
                    return PK_ROUND_ROOM_NOT_FOUND;
                case PK_ROUND_ERROR_VALUE:
                    return PK_ROUND_ERROR;
                case PK_ROUND_STEP_DATA_NOT_FOUND_VALUE:
                    return PK_ROUND_STEP_DATA_NOT_FOUND;
                case PK_ROUND_STEP_ERROR_VALUE:
                    return PK_ROUND_STEP_ERROR;
                case GIFT_NOT_SEND_NEGATIVE_ATTRACTION_VALUE:
                    return GIFT_NOT_SEND_NEGATIVE_ATTRACTION;
                case GIFT_SENDER_BLOCK_USER_VALUE:
                    return GIFT_SENDER_BLOCK_USER;
                case GIFT_RECEIVER_BLOCK_USER_VALUE:
                    return GIFT_RECEIVER_BLOCK_USER;
                case USER_HORN_NOT_NOBILITY_VALUE:
                    return USER_HORN_NOT_NOBILITY;
                case USER_HORN_IS_EMPTY_VALUE:
                    return USER_HORN_IS_EMPTY;
                case USER_HORN_IS_INVALID_VALUE:
                    return USER_HORN_IS_INVALID;
                case USER_HORN_MESSAGE_INVALID_VALUE:
                    return USER_HORN_MESSAGE_INVALID;
                case VOICE_TRACK_PHOTO_NO_AUDITED_VALUE:
                    return VOICE_TRACK_PHOTO_NO_AUDITED;
                case USER_DEFINED_TAG_CONFIG_CLOSE_VALUE:
                    return USER_DEFINED_TAG_CONFIG_CLOSE;
                case LABEL_CONTAIN_SENSITIVE_WORD_VALUE:
                    return LABEL_CONTAIN_SENSITIVE_WORD;
                case USER_TAG_OVER_FLOW_VALUE:
                    return USER_TAG_OVER_FLOW;
                case VOICE_TRACK_TOPIC_OVER_FLOW_VALUE:
                    return VOICE_TRACK_TOPIC_OVER_FLOW;
                case IMG_FORMAT_ERROR_VALUE:
                    return IMG_FORMAT_ERROR;
                case IMG_PARSE_ERROR_VALUE:
                    return IMG_PARSE_ERROR;
                case VOICE_CARD_MATCH_OVER_LIMIT_VALUE:
                    return VOICE_CARD_MATCH_OVER_LIMIT;
                case VOICE_QUESTION_NOT_FOUND_VALUE:
                    return VOICE_QUESTION_NOT_FOUND;
                case VOICE_AUDIT_NOT_PASS_VALUE:
                    return VOICE_AUDIT_NOT_PASS;
                case ANSWERING_QUESTION_NOT_FOUND_VALUE:
                    return ANSWERING_QUESTION_NOT_FOUND;
                case ANSWERING_QUESTION_TIMEOUT_VALUE:
                    return ANSWERING_QUESTION_TIMEOUT;
                case TARGET_REJECT_BECOME_COUPLE_VALUE:
                    return TARGET_REJECT_BECOME_COUPLE;
                case COUPLE_RELATION_EXIST_VALUE:
                    return COUPLE_RELATION_EXIST;
                case STAR_MATE_REJECT_FAILED_VALUE:
                    return STAR_MATE_REJECT_FAILED;
                case STAR_MATE_APPROVE_FAILED_VALUE:
                    return STAR_MATE_APPROVE_FAILED;
                case MAGIC_BOX_SEND_FAILED_VALUE:
                    return MAGIC_BOX_SEND_FAILED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RetCode> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(1);
        }

        public static RetCode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RetCode(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum GoodsType implements ProtocolMessageEnum {
        GT_GOLD(0, 0),
        GT_DIAMOND(1, 1),
        GT_DIAMOND_CASHBACK(2, 3),
        GT_DIAMOND_TREASURE(3, 4);
        
        public static final int GT_DIAMOND_CASHBACK_VALUE = 3;
        public static final int GT_DIAMOND_TREASURE_VALUE = 4;
        public static final int GT_DIAMOND_VALUE = 1;
        public static final int GT_GOLD_VALUE = 0;
        private static Internal.EnumLiteMap<GoodsType> internalValueMap = new Internal.EnumLiteMap<GoodsType>() {
            @Override
            public final GoodsType findValueByNumber(int number) {
                return GoodsType.valueOf(number);
            }
        };
        private static final GoodsType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static GoodsType valueOf(int number) {
            switch (number) {
                case 0:
                    return GT_GOLD;
                case 1:
                    return GT_DIAMOND;
                case 3:
                    return GT_DIAMOND_CASHBACK;
                case 4:
                    return GT_DIAMOND_TREASURE;
                default:
                    return null;
            }
        }

        public static GoodsType forNumber(int number) {
            return valueOf(number);
        }

        public static Internal.EnumLiteMap<GoodsType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(2);
        }

        public static GoodsType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GoodsType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum BillType implements ProtocolMessageEnum {
        APP_RECHARGE(0, 0),
        APP_REFUND(1, 1),
        H5_RECHARGE(2, 2),
        WEB_RECHARGE(3, 3),
        ADMIN_RECHARGE(4, 10),
        ADMIN_CHARGE(5, 11),
        EXCHANGE_RECHARGE(6, 15),
        GIFT_CONSUME(7, 20),
        SERVE_CONSUME(8, 21),
        DIAMOND_RECHARGE_CONSUME(9, 22),
        RAFFLE_CONSUME(10, 23),
        GIFT_BATCH_CONSUME(11, 24),
        NOBILITY_CONSUME(12, 25),
        DRESSUP_CONSUME(13, 26),
        RED_PACKET_CONSUME(14, 27),
        MAGIC_BOX_RAFFLE_CONSUME(15, 28),
        TREASURE_HUNT_CONSUME(16, 29),
        GIFT_REFUND(17, 30),
        SERVE_REFUND(18, 31),
        RED_PACKET_REFUND(19, 32),
        GIFT_INCOME(20, 40),
        SERVE_INCOME(21, 41),
        RED_PACKET_INCOME(22, 46),
        INCOME_EXCHANGE(23, 50),
        INCOME_SETTLE(24, 51),
        PERSONAL_INCOME_WITHDRAW(25, 60),
        GUILD_INCOME_WITHDRAW(26, 61),
        PERSONAL_INCOME_WITHDRAW_BACK(27, 62),
        GUILD_INCOME_WITHDRAW_BACK(28, 63),
        PERSONAL_INCOME_WITHDRAW_FAIL_BACK(29, 64),
        GUILD_INCOME_WITHDRAW_FAIL_BACK(30, 65),
        NOBILITY_CASHBACK(31, 80),
        TREASURE_CASHBACK(32, 81),
        MAGIC_BOX_SEND_CONSUME(33, 82);
        
        public static final int ADMIN_CHARGE_VALUE = 11;
        public static final int ADMIN_RECHARGE_VALUE = 10;
        public static final int APP_RECHARGE_VALUE = 0;
        public static final int APP_REFUND_VALUE = 1;
        public static final int DIAMOND_RECHARGE_CONSUME_VALUE = 22;
        public static final int DRESSUP_CONSUME_VALUE = 26;
        public static final int EXCHANGE_RECHARGE_VALUE = 15;
        public static final int GIFT_BATCH_CONSUME_VALUE = 24;
        public static final int GIFT_CONSUME_VALUE = 20;
        public static final int GIFT_INCOME_VALUE = 40;
        public static final int GIFT_REFUND_VALUE = 30;
        public static final int GUILD_INCOME_WITHDRAW_BACK_VALUE = 63;
        public static final int GUILD_INCOME_WITHDRAW_FAIL_BACK_VALUE = 65;
        public static final int GUILD_INCOME_WITHDRAW_VALUE = 61;
        public static final int H5_RECHARGE_VALUE = 2;
        public static final int INCOME_EXCHANGE_VALUE = 50;
        public static final int INCOME_SETTLE_VALUE = 51;
        public static final int MAGIC_BOX_RAFFLE_CONSUME_VALUE = 28;
        public static final int MAGIC_BOX_SEND_CONSUME_VALUE = 82;
        public static final int NOBILITY_CASHBACK_VALUE = 80;
        public static final int NOBILITY_CONSUME_VALUE = 25;
        public static final int PERSONAL_INCOME_WITHDRAW_BACK_VALUE = 62;
        public static final int PERSONAL_INCOME_WITHDRAW_FAIL_BACK_VALUE = 64;
        public static final int PERSONAL_INCOME_WITHDRAW_VALUE = 60;
        public static final int RAFFLE_CONSUME_VALUE = 23;
        public static final int RED_PACKET_CONSUME_VALUE = 27;
        public static final int RED_PACKET_INCOME_VALUE = 46;
        public static final int RED_PACKET_REFUND_VALUE = 32;
        public static final int SERVE_CONSUME_VALUE = 21;
        public static final int SERVE_INCOME_VALUE = 41;
        public static final int SERVE_REFUND_VALUE = 31;
        public static final int TREASURE_CASHBACK_VALUE = 81;
        public static final int TREASURE_HUNT_CONSUME_VALUE = 29;
        public static final int WEB_RECHARGE_VALUE = 3;
        private static Internal.EnumLiteMap<BillType> internalValueMap = new Internal.EnumLiteMap<BillType>() {
            @Override
            public final BillType findValueByNumber(int number) {
                return BillType.valueOf(number);
            }
        };
        private static final BillType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static BillType valueOf(int number) {
            switch (number) {
                case 0:
                    return APP_RECHARGE;
                case 1:
                    return APP_REFUND;
                case 2:
                    return H5_RECHARGE;
                case 3:
                    return WEB_RECHARGE;
                case 10:
                    return ADMIN_RECHARGE;
                case 11:
                    return ADMIN_CHARGE;
                case 15:
                    return EXCHANGE_RECHARGE;
                case 20:
                    return GIFT_CONSUME;
                case 21:
                    return SERVE_CONSUME;
                case 22:
                    return DIAMOND_RECHARGE_CONSUME;
                case 23:
                    return RAFFLE_CONSUME;
                case 24:
                    return GIFT_BATCH_CONSUME;
                case 25:
                    return NOBILITY_CONSUME;
                case 26:
                    return DRESSUP_CONSUME;
                case 27:
                    return RED_PACKET_CONSUME;
                case 28:
                    return MAGIC_BOX_RAFFLE_CONSUME;
                case 29:
                    return TREASURE_HUNT_CONSUME;
                case 30:
                    return GIFT_REFUND;
                case 31:
                    return SERVE_REFUND;
                case 32:
                    return RED_PACKET_REFUND;
                case GIFT_INCOME_VALUE:
                    return GIFT_INCOME;
                case 41:
                    return SERVE_INCOME;
                case 46:
                    return RED_PACKET_INCOME;
                case INCOME_EXCHANGE_VALUE:
                    return INCOME_EXCHANGE;
                case INCOME_SETTLE_VALUE:
                    return INCOME_SETTLE;
                case PERSONAL_INCOME_WITHDRAW_VALUE:
                    return PERSONAL_INCOME_WITHDRAW;
                case GUILD_INCOME_WITHDRAW_VALUE:
                    return GUILD_INCOME_WITHDRAW;
                case PERSONAL_INCOME_WITHDRAW_BACK_VALUE:
                    return PERSONAL_INCOME_WITHDRAW_BACK;
                case GUILD_INCOME_WITHDRAW_BACK_VALUE:
                    return GUILD_INCOME_WITHDRAW_BACK;
                case PERSONAL_INCOME_WITHDRAW_FAIL_BACK_VALUE:
                    return PERSONAL_INCOME_WITHDRAW_FAIL_BACK;
                case GUILD_INCOME_WITHDRAW_FAIL_BACK_VALUE:
                    return GUILD_INCOME_WITHDRAW_FAIL_BACK;
                case NOBILITY_CASHBACK_VALUE:
                    return NOBILITY_CASHBACK;
                case TREASURE_CASHBACK_VALUE:
                    return TREASURE_CASHBACK;
                case MAGIC_BOX_SEND_CONSUME_VALUE:
                    return MAGIC_BOX_SEND_CONSUME;
                default:
                    return null;
            }
        }

        public static BillType forNumber(int number) {
            return valueOf(number);
        }

        public static Internal.EnumLiteMap<BillType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(3);
        }

        public static BillType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private BillType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum BillTypeCategory implements ProtocolMessageEnum {
        BTC_NORMAL(0, 0),
        BTC_INCOME(1, 1);
        
        public static final int BTC_INCOME_VALUE = 1;
        public static final int BTC_NORMAL_VALUE = 0;
        private static Internal.EnumLiteMap<BillTypeCategory> internalValueMap = new Internal.EnumLiteMap<BillTypeCategory>() {
            @Override
            public final BillTypeCategory findValueByNumber(int number) {
                return BillTypeCategory.valueOf(number);
            }
        };
        private static final BillTypeCategory[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static BillTypeCategory valueOf(int number) {
            switch (number) {
                case 0:
                    return BTC_NORMAL;
                case 1:
                    return BTC_INCOME;
                default:
                    return null;
            }
        }

        public static BillTypeCategory forNumber(int number) {
            return valueOf(number);
        }

        public static Internal.EnumLiteMap<BillTypeCategory> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(4);
        }

        public static BillTypeCategory valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private BillTypeCategory(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum PaymentMode implements ProtocolMessageEnum {
        PM_VIRTUAL_CURRENCY(0, 0),
        PM_CASH(1, 1);
        
        public static final int PM_CASH_VALUE = 1;
        public static final int PM_VIRTUAL_CURRENCY_VALUE = 0;
        private static Internal.EnumLiteMap<PaymentMode> internalValueMap = new Internal.EnumLiteMap<PaymentMode>() {
            @Override
            public final PaymentMode findValueByNumber(int number) {
                return PaymentMode.valueOf(number);
            }
        };
        private static final PaymentMode[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static PaymentMode forNumber(int number) {
            return valueOf(number);
        }

        public static PaymentMode valueOf(int number) {
            switch (number) {
                case 0:
                    return PM_VIRTUAL_CURRENCY;
                case 1:
                    return PM_CASH;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PaymentMode> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(5);
        }

        public static PaymentMode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private PaymentMode(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum PaymentCurrency implements ProtocolMessageEnum {
        PC_RMB(0, 0),
        PC_USD(1, 1),
        PC_GOLD(2, 10),
        PC_DIAMOND(3, 11);
        
        public static final int PC_DIAMOND_VALUE = 11;
        public static final int PC_GOLD_VALUE = 10;
        public static final int PC_RMB_VALUE = 0;
        public static final int PC_USD_VALUE = 1;
        private static Internal.EnumLiteMap<PaymentCurrency> internalValueMap = new Internal.EnumLiteMap<PaymentCurrency>() {
            @Override
            public final PaymentCurrency findValueByNumber(int number) {
                return PaymentCurrency.valueOf(number);
            }
        };
        private static final PaymentCurrency[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static PaymentCurrency forNumber(int number) {
            return valueOf(number);
        }

        public static PaymentCurrency valueOf(int number) {
            switch (number) {
                case 0:
                    return PC_RMB;
                case 1:
                    return PC_USD;
                case 10:
                    return PC_GOLD;
                case 11:
                    return PC_DIAMOND;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PaymentCurrency> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(6);
        }

        public static PaymentCurrency valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private PaymentCurrency(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum OrderState implements ProtocolMessageEnum {
        OUTSTANDING(0, 0),
        PROCESSING(1, 1),
        SUCCEED(2, 2),
        FAILED(3, 3),
        OS_REFUNDING(4, 4),
        OS_REFUNDED(5, 5),
        OS_REFUND_ERROR(6, 9),
        OS_UNKNOWN(7, 99);
        
        public static final int FAILED_VALUE = 3;
        public static final int OS_REFUNDED_VALUE = 5;
        public static final int OS_REFUNDING_VALUE = 4;
        public static final int OS_REFUND_ERROR_VALUE = 9;
        public static final int OS_UNKNOWN_VALUE = 99;
        public static final int OUTSTANDING_VALUE = 0;
        public static final int PROCESSING_VALUE = 1;
        public static final int SUCCEED_VALUE = 2;
        private static Internal.EnumLiteMap<OrderState> internalValueMap = new Internal.EnumLiteMap<OrderState>() {
            @Override
            public final OrderState findValueByNumber(int number) {
                return OrderState.valueOf(number);
            }
        };
        private static final OrderState[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static OrderState forNumber(int number) {
            return valueOf(number);
        }

        public static OrderState valueOf(int number) {
            switch (number) {
                case 0:
                    return OUTSTANDING;
                case 1:
                    return PROCESSING;
                case 2:
                    return SUCCEED;
                case 3:
                    return FAILED;
                case 4:
                    return OS_REFUNDING;
                case 5:
                    return OS_REFUNDED;
                case 9:
                    return OS_REFUND_ERROR;
                case 99:
                    return OS_UNKNOWN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OrderState> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(7);
        }

        public static OrderState valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private OrderState(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum Role implements ProtocolMessageEnum {
        VIEWER(0, 0),
        OWNER(1, 1);
        
        public static final int OWNER_VALUE = 1;
        public static final int VIEWER_VALUE = 0;
        private static Internal.EnumLiteMap<Role> internalValueMap = new Internal.EnumLiteMap<Role>() {
            @Override
            public final Role findValueByNumber(int number) {
                return Role.valueOf(number);
            }
        };
        private static final Role[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static Role valueOf(int number) {
            switch (number) {
                case 0:
                    return VIEWER;
                case 1:
                    return OWNER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Role> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(8);
        }

        public static Role valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private Role(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum MessageType implements ProtocolMessageEnum {
        TEXT(0, 0),
        VOICE(1, 1),
        PICTURE(2, 2);
        
        public static final int PICTURE_VALUE = 2;
        public static final int TEXT_VALUE = 0;
        public static final int VOICE_VALUE = 1;
        private static Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
            @Override
            public final MessageType findValueByNumber(int number) {
                return MessageType.valueOf(number);
            }
        };
        private static final MessageType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static MessageType forNumber(int number) {
            return valueOf(number);
        }

        public static MessageType valueOf(int number) {
            switch (number) {
                case 0:
                    return TEXT;
                case 1:
                    return VOICE;
                case 2:
                    return PICTURE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(9);
        }

        public static MessageType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private MessageType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum SeatState implements ProtocolMessageEnum {
        IDLE(0, 0),
        BUSY(1, 1),
        LOCKED(2, 2);
        
        public static final int BUSY_VALUE = 1;
        public static final int IDLE_VALUE = 0;
        public static final int LOCKED_VALUE = 2;
        private static Internal.EnumLiteMap<SeatState> internalValueMap = new Internal.EnumLiteMap<SeatState>() {
            @Override
            public final SeatState findValueByNumber(int number) {
                return SeatState.valueOf(number);
            }
        };
        private static final SeatState[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static SeatState forNumber(int number) {
            return valueOf(number);
        }

        public static SeatState valueOf(int number) {
            switch (number) {
                case 0:
                    return IDLE;
                case 1:
                    return BUSY;
                case 2:
                    return LOCKED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SeatState> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(10);
        }

        public static SeatState valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SeatState(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum GiftType implements ProtocolMessageEnum {
        GENERAL(0, 0),
        ANIMATE(1, 1),
        MAGIC_BOX_COPPER(2, 2),
        MAGIC_BOX_SLIVER(3, 3);
        
        public static final int ANIMATE_VALUE = 1;
        public static final int GENERAL_VALUE = 0;
        public static final int MAGIC_BOX_COPPER_VALUE = 2;
        public static final int MAGIC_BOX_SLIVER_VALUE = 3;
        private static Internal.EnumLiteMap<GiftType> internalValueMap = new Internal.EnumLiteMap<GiftType>() {
            @Override
            public final GiftType findValueByNumber(int number) {
                return GiftType.valueOf(number);
            }
        };
        private static final GiftType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static GiftType forNumber(int number) {
            return valueOf(number);
        }

        public static GiftType valueOf(int number) {
            switch (number) {
                case 0:
                    return GENERAL;
                case 1:
                    return ANIMATE;
                case 2:
                    return MAGIC_BOX_COPPER;
                case 3:
                    return MAGIC_BOX_SLIVER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<GiftType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(11);
        }

        public static GiftType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GiftType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum GiftAction implements ProtocolMessageEnum {
        GA_GENERAL(0, 0),
        GA_MOVE2AVATAR(1, 1),
        GA_AVATAR2AVATAR(2, 2);
        
        public static final int GA_AVATAR2AVATAR_VALUE = 2;
        public static final int GA_GENERAL_VALUE = 0;
        public static final int GA_MOVE2AVATAR_VALUE = 1;
        private static Internal.EnumLiteMap<GiftAction> internalValueMap = new Internal.EnumLiteMap<GiftAction>() {
            @Override
            public final GiftAction findValueByNumber(int number) {
                return GiftAction.valueOf(number);
            }
        };
        private static final GiftAction[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static GiftAction valueOf(int number) {
            switch (number) {
                case 0:
                    return GA_GENERAL;
                case 1:
                    return GA_MOVE2AVATAR;
                case 2:
                    return GA_AVATAR2AVATAR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<GiftAction> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(12);
        }

        public static GiftAction valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GiftAction(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum GiftFormat implements ProtocolMessageEnum {
        GF_WEBP(0, 0),
        GF_SVGA(1, 1),
        GF_GIF(2, 2),
        GF_JPG(3, 3);
        
        public static final int GF_GIF_VALUE = 2;
        public static final int GF_JPG_VALUE = 3;
        public static final int GF_SVGA_VALUE = 1;
        public static final int GF_WEBP_VALUE = 0;
        private static Internal.EnumLiteMap<GiftFormat> internalValueMap = new Internal.EnumLiteMap<GiftFormat>() {
            @Override
            public final GiftFormat findValueByNumber(int number) {
                return GiftFormat.valueOf(number);
            }
        };
        private static final GiftFormat[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static GiftFormat forNumber(int number) {
            return valueOf(number);
        }

        public static GiftFormat valueOf(int number) {
            switch (number) {
                case 0:
                    return GF_WEBP;
                case 1:
                    return GF_SVGA;
                case 2:
                    return GF_GIF;
                case 3:
                    return GF_JPG;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<GiftFormat> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(13);
        }

        public static GiftFormat valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GiftFormat(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum UserSkillMode implements ProtocolMessageEnum {
        USM_ROUND(0, 0),
        USM_HOUR(1, 1),
        USM_HALF_HOUR(2, 2);
        
        public static final int USM_HALF_HOUR_VALUE = 2;
        public static final int USM_HOUR_VALUE = 1;
        public static final int USM_ROUND_VALUE = 0;
        private static Internal.EnumLiteMap<UserSkillMode> internalValueMap = new Internal.EnumLiteMap<UserSkillMode>() {
            @Override
            public final UserSkillMode findValueByNumber(int number) {
                return UserSkillMode.valueOf(number);
            }
        };
        private static final UserSkillMode[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static UserSkillMode forNumber(int number) {
            return valueOf(number);
        }

        public static UserSkillMode valueOf(int number) {
            switch (number) {
                case 0:
                    return USM_ROUND;
                case 1:
                    return USM_HOUR;
                case 2:
                    return USM_HALF_HOUR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<UserSkillMode> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(14);
        }

        public static UserSkillMode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private UserSkillMode(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomUserCommand implements ProtocolMessageEnum {
        MUTE(0, 0),
        UNMUTE(1, 1),
        BAN(2, 2),
        CANCELBAN(3, 3),
        KICKOUT(4, 4);
        
        public static final int BAN_VALUE = 2;
        public static final int CANCELBAN_VALUE = 3;
        public static final int KICKOUT_VALUE = 4;
        public static final int MUTE_VALUE = 0;
        public static final int UNMUTE_VALUE = 1;
        private static Internal.EnumLiteMap<RoomUserCommand> internalValueMap = new Internal.EnumLiteMap<RoomUserCommand>() {
            @Override
            public final RoomUserCommand findValueByNumber(int number) {
                return RoomUserCommand.valueOf(number);
            }
        };
        private static final RoomUserCommand[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomUserCommand forNumber(int number) {
            return valueOf(number);
        }

        public static RoomUserCommand valueOf(int number) {
            switch (number) {
                case 0:
                    return MUTE;
                case 1:
                    return UNMUTE;
                case 2:
                    return BAN;
                case 3:
                    return CANCELBAN;
                case 4:
                    return KICKOUT;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomUserCommand> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(15);
        }

        public static RoomUserCommand valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomUserCommand(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomUserState implements ProtocolMessageEnum {
        NORMAL(0, 0),
        INVITED(1, 1),
        SEATING(2, 2),
        SEATED(3, 3),
        LEFT(4, 4);
        
        public static final int INVITED_VALUE = 1;
        public static final int LEFT_VALUE = 4;
        public static final int NORMAL_VALUE = 0;
        public static final int SEATED_VALUE = 3;
        public static final int SEATING_VALUE = 2;
        private static Internal.EnumLiteMap<RoomUserState> internalValueMap = new Internal.EnumLiteMap<RoomUserState>() {
            @Override
            public final RoomUserState findValueByNumber(int number) {
                return RoomUserState.valueOf(number);
            }
        };
        private static final RoomUserState[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomUserState forNumber(int number) {
            return valueOf(number);
        }

        public static RoomUserState valueOf(int number) {
            switch (number) {
                case 0:
                    return NORMAL;
                case 1:
                    return INVITED;
                case 2:
                    return SEATING;
                case 3:
                    return SEATED;
                case 4:
                    return LEFT;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomUserState> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(16);
        }

        public static RoomUserState valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomUserState(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum LeaveRoomType implements ProtocolMessageEnum {
        CLOSE(0, 0),
        MINMIZE(1, 1);
        
        public static final int CLOSE_VALUE = 0;
        public static final int MINMIZE_VALUE = 1;
        private static Internal.EnumLiteMap<LeaveRoomType> internalValueMap = new Internal.EnumLiteMap<LeaveRoomType>() {
            @Override
            public final LeaveRoomType findValueByNumber(int number) {
                return LeaveRoomType.valueOf(number);
            }
        };
        private static final LeaveRoomType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static LeaveRoomType forNumber(int number) {
            return valueOf(number);
        }

        public static LeaveRoomType valueOf(int number) {
            switch (number) {
                case 0:
                    return CLOSE;
                case 1:
                    return MINMIZE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<LeaveRoomType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(17);
        }

        public static LeaveRoomType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private LeaveRoomType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum InviteState implements ProtocolMessageEnum {
        NEW(0, 0),
        SENT(1, 1),
        ACCEPTED(2, 2),
        REFUSED(3, 3),
        CANCELED(4, 4);
        
        public static final int ACCEPTED_VALUE = 2;
        public static final int CANCELED_VALUE = 4;
        public static final int NEW_VALUE = 0;
        public static final int REFUSED_VALUE = 3;
        public static final int SENT_VALUE = 1;
        private static Internal.EnumLiteMap<InviteState> internalValueMap = new Internal.EnumLiteMap<InviteState>() {
            @Override
            public final InviteState findValueByNumber(int number) {
                return InviteState.valueOf(number);
            }
        };
        private static final InviteState[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static InviteState forNumber(int number) {
            return valueOf(number);
        }

        public static InviteState valueOf(int number) {
            switch (number) {
                case 0:
                    return NEW;
                case 1:
                    return SENT;
                case 2:
                    return ACCEPTED;
                case 3:
                    return REFUSED;
                case 4:
                    return CANCELED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<InviteState> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(18);
        }

        public static InviteState valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private InviteState(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomUserRole implements ProtocolMessageEnum {
        ROOM_USER_OWNER(0, 1),
        ROOM_USER_HOST(1, 2),
        ROOM_USER_PROVIDER(2, 3),
        ROOM_USER_VISITOR(3, 4);
        
        public static final int ROOM_USER_HOST_VALUE = 2;
        public static final int ROOM_USER_OWNER_VALUE = 1;
        public static final int ROOM_USER_PROVIDER_VALUE = 3;
        public static final int ROOM_USER_VISITOR_VALUE = 4;
        private static Internal.EnumLiteMap<RoomUserRole> internalValueMap = new Internal.EnumLiteMap<RoomUserRole>() {
            @Override
            public final RoomUserRole findValueByNumber(int number) {
                return RoomUserRole.valueOf(number);
            }
        };
        private static final RoomUserRole[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomUserRole forNumber(int number) {
            return valueOf(number);
        }

        public static RoomUserRole valueOf(int number) {
            switch (number) {
                case 1:
                    return ROOM_USER_OWNER;
                case 2:
                    return ROOM_USER_HOST;
                case 3:
                    return ROOM_USER_PROVIDER;
                case 4:
                    return ROOM_USER_VISITOR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomUserRole> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(19);
        }

        public static RoomUserRole valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomUserRole(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomPlayType implements ProtocolMessageEnum {
        ROOM_TYPE_BOSS(0, 0),
        ROOM_TYPE_8MIC(1, 1),
        ROOM_TYPE_DATING(2, 2),
        ROOM_TYPE_DISPATCH(3, 3),
        ROOM_TYPE_FM(4, 4),
        ROOM_TYPE_SOCIAL(5, 5);
        
        public static final int ROOM_TYPE_8MIC_VALUE = 1;
        public static final int ROOM_TYPE_BOSS_VALUE = 0;
        public static final int ROOM_TYPE_DATING_VALUE = 2;
        public static final int ROOM_TYPE_DISPATCH_VALUE = 3;
        public static final int ROOM_TYPE_FM_VALUE = 4;
        public static final int ROOM_TYPE_SOCIAL_VALUE = 5;
        private static Internal.EnumLiteMap<RoomPlayType> internalValueMap = new Internal.EnumLiteMap<RoomPlayType>() {
            @Override
            public final RoomPlayType findValueByNumber(int number) {
                return RoomPlayType.valueOf(number);
            }
        };
        private static final RoomPlayType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomPlayType forNumber(int number) {
            return valueOf(number);
        }

        public static RoomPlayType valueOf(int number) {
            switch (number) {
                case 0:
                    return ROOM_TYPE_BOSS;
                case 1:
                    return ROOM_TYPE_8MIC;
                case 2:
                    return ROOM_TYPE_DATING;
                case 3:
                    return ROOM_TYPE_DISPATCH;
                case 4:
                    return ROOM_TYPE_FM;
                case 5:
                    return ROOM_TYPE_SOCIAL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomPlayType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(20);
        }

        public static RoomPlayType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomPlayType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomListGroup implements ProtocolMessageEnum {
        COMMON(0, 0),
        SOCIAL(1, 1);
        
        public static final int COMMON_VALUE = 0;
        public static final int SOCIAL_VALUE = 1;
        private static Internal.EnumLiteMap<RoomListGroup> internalValueMap = new Internal.EnumLiteMap<RoomListGroup>() {
            @Override
            public final RoomListGroup findValueByNumber(int number) {
                return RoomListGroup.valueOf(number);
            }
        };
        private static final RoomListGroup[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomListGroup forNumber(int number) {
            return valueOf(number);
        }

        public static RoomListGroup valueOf(int number) {
            switch (number) {
                case 0:
                    return COMMON;
                case 1:
                    return SOCIAL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomListGroup> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(21);
        }

        public static RoomListGroup valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomListGroup(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RoomPushStrategy implements ProtocolMessageEnum {
        RPS_NORMAL(0, 0),
        RPS_PULL(1, 1);
        
        public static final int RPS_NORMAL_VALUE = 0;
        public static final int RPS_PULL_VALUE = 1;
        private static Internal.EnumLiteMap<RoomPushStrategy> internalValueMap = new Internal.EnumLiteMap<RoomPushStrategy>() {
            @Override
            public final RoomPushStrategy findValueByNumber(int number) {
                return RoomPushStrategy.valueOf(number);
            }
        };
        private static final RoomPushStrategy[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RoomPushStrategy valueOf(int number) {
            switch (number) {
                case 0:
                    return RPS_NORMAL;
                case 1:
                    return RPS_PULL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RoomPushStrategy> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(22);
        }

        public static RoomPushStrategy valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RoomPushStrategy(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum ApplyResult implements ProtocolMessageEnum {
        SAS_AGREE(0, 0),
        SAS_REFUSE(1, 1);
        
        public static final int SAS_AGREE_VALUE = 0;
        public static final int SAS_REFUSE_VALUE = 1;
        private static Internal.EnumLiteMap<ApplyResult> internalValueMap = new Internal.EnumLiteMap<ApplyResult>() {
            @Override
            public final ApplyResult findValueByNumber(int number) {
                return ApplyResult.valueOf(number);
            }
        };
        private static final ApplyResult[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static ApplyResult valueOf(int number) {
            switch (number) {
                case 0:
                    return SAS_AGREE;
                case 1:
                    return SAS_REFUSE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ApplyResult> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(23);
        }

        public static ApplyResult valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private ApplyResult(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum SeatAction implements ProtocolMessageEnum {
        SA_APPLY(0, 0),
        SA_APPLY_ACCEPT(1, 1),
        SA_APPLY_REFUSE(2, 2),
        SA_APPLY_CANCEL(3, 3),
        SA_APPLY_ACCEPTALL(4, 4),
        SA_APPLY_CLEAR(5, 5),
        SA_APPLY_STICKYONTOP(6, 6);
        
        public static final int SA_APPLY_ACCEPTALL_VALUE = 4;
        public static final int SA_APPLY_ACCEPT_VALUE = 1;
        public static final int SA_APPLY_CANCEL_VALUE = 3;
        public static final int SA_APPLY_CLEAR_VALUE = 5;
        public static final int SA_APPLY_REFUSE_VALUE = 2;
        public static final int SA_APPLY_STICKYONTOP_VALUE = 6;
        public static final int SA_APPLY_VALUE = 0;
        private static Internal.EnumLiteMap<SeatAction> internalValueMap = new Internal.EnumLiteMap<SeatAction>() {
            @Override
            public final SeatAction findValueByNumber(int number) {
                return SeatAction.valueOf(number);
            }
        };
        private static final SeatAction[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static SeatAction forNumber(int number) {
            return valueOf(number);
        }

        public static SeatAction valueOf(int number) {
            switch (number) {
                case 0:
                    return SA_APPLY;
                case 1:
                    return SA_APPLY_ACCEPT;
                case 2:
                    return SA_APPLY_REFUSE;
                case 3:
                    return SA_APPLY_CANCEL;
                case 4:
                    return SA_APPLY_ACCEPTALL;
                case 5:
                    return SA_APPLY_CLEAR;
                case 6:
                    return SA_APPLY_STICKYONTOP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SeatAction> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(24);
        }

        public static SeatAction valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SeatAction(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum SeatApplyQueueType implements ProtocolMessageEnum {
        SAQT_NORMAL(0, 0),
        SAQT_PROVIDER(1, 1),
        SAQT_MAN(2, 2),
        SAQT_WOMAN(3, 3),
        SAQT_CURR_ROOM_ALL(4, 9);
        
        public static final int SAQT_CURR_ROOM_ALL_VALUE = 9;
        public static final int SAQT_MAN_VALUE = 2;
        public static final int SAQT_NORMAL_VALUE = 0;
        public static final int SAQT_PROVIDER_VALUE = 1;
        public static final int SAQT_WOMAN_VALUE = 3;
        private static Internal.EnumLiteMap<SeatApplyQueueType> internalValueMap = new Internal.EnumLiteMap<SeatApplyQueueType>() {
            @Override
            public final SeatApplyQueueType findValueByNumber(int number) {
                return SeatApplyQueueType.valueOf(number);
            }
        };
        private static final SeatApplyQueueType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static SeatApplyQueueType forNumber(int number) {
            return valueOf(number);
        }

        public static SeatApplyQueueType valueOf(int number) {
            switch (number) {
                case 0:
                    return SAQT_NORMAL;
                case 1:
                    return SAQT_PROVIDER;
                case 2:
                    return SAQT_MAN;
                case 3:
                    return SAQT_WOMAN;
                case 9:
                    return SAQT_CURR_ROOM_ALL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SeatApplyQueueType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(25);
        }

        public static SeatApplyQueueType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SeatApplyQueueType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum SelectLabel implements ProtocolMessageEnum {
        SL_SELECTED(0, 0),
        SL_SELECTABLE(1, 1),
        SL_DISABLE(2, 2);
        
        public static final int SL_DISABLE_VALUE = 2;
        public static final int SL_SELECTABLE_VALUE = 1;
        public static final int SL_SELECTED_VALUE = 0;
        private static Internal.EnumLiteMap<SelectLabel> internalValueMap = new Internal.EnumLiteMap<SelectLabel>() {
            @Override
            public final SelectLabel findValueByNumber(int number) {
                return SelectLabel.valueOf(number);
            }
        };
        private static final SelectLabel[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static SelectLabel forNumber(int number) {
            return valueOf(number);
        }

        public static SelectLabel valueOf(int number) {
            switch (number) {
                case 0:
                    return SL_SELECTED;
                case 1:
                    return SL_SELECTABLE;
                case 2:
                    return SL_DISABLE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SelectLabel> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(26);
        }

        public static SelectLabel valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SelectLabel(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum SchemaType implements ProtocolMessageEnum {
        VOICE_MATCH(0, 1);
        
        public static final int VOICE_MATCH_VALUE = 1;
        private static Internal.EnumLiteMap<SchemaType> internalValueMap = new Internal.EnumLiteMap<SchemaType>() {
            @Override
            public final SchemaType findValueByNumber(int number) {
                return SchemaType.valueOf(number);
            }
        };
        private static final SchemaType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static SchemaType valueOf(int number) {
            switch (number) {
                case 1:
                    return VOICE_MATCH;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SchemaType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(27);
        }

        public static SchemaType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SchemaType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum OpenType implements ProtocolMessageEnum {
        OPEN(0, 0),
        RENEW(1, 1);
        
        public static final int OPEN_VALUE = 0;
        public static final int RENEW_VALUE = 1;
        private static Internal.EnumLiteMap<OpenType> internalValueMap = new Internal.EnumLiteMap<OpenType>() {
            @Override
            public final OpenType findValueByNumber(int number) {
                return OpenType.valueOf(number);
            }
        };
        private static final OpenType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static OpenType valueOf(int number) {
            switch (number) {
                case 0:
                    return OPEN;
                case 1:
                    return RENEW;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OpenType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(28);
        }

        public static OpenType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private OpenType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum HornType implements ProtocolMessageEnum {
        SUPER(0, 0),
        REGION(1, 1);
        
        public static final int REGION_VALUE = 1;
        public static final int SUPER_VALUE = 0;
        private static Internal.EnumLiteMap<HornType> internalValueMap = new Internal.EnumLiteMap<HornType>() {
            @Override
            public final HornType findValueByNumber(int number) {
                return HornType.valueOf(number);
            }
        };
        private static final HornType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static HornType forNumber(int number) {
            return valueOf(number);
        }

        public static HornType valueOf(int number) {
            switch (number) {
                case 0:
                    return SUPER;
                case 1:
                    return REGION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<HornType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(29);
        }

        public static HornType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private HornType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum HomePageType implements ProtocolMessageEnum {
        VOICE_WAVE(0, 1),
        VOICE_CARD(1, 2);
        
        public static final int VOICE_CARD_VALUE = 2;
        public static final int VOICE_WAVE_VALUE = 1;
        private static Internal.EnumLiteMap<HomePageType> internalValueMap = new Internal.EnumLiteMap<HomePageType>() {
            @Override
            public final HomePageType findValueByNumber(int number) {
                return HomePageType.valueOf(number);
            }
        };
        private static final HomePageType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static HomePageType valueOf(int number) {
            switch (number) {
                case 1:
                    return VOICE_WAVE;
                case 2:
                    return VOICE_CARD;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<HomePageType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(30);
        }

        public static HomePageType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private HomePageType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum PageSwitchType implements ProtocolMessageEnum {
        FM(0, 1),
        CITY_MATCH(1, 2),
        MATCH_AGE_LIMIT(2, 3),
        VOICE_QUESTION(3, 4);
        
        public static final int CITY_MATCH_VALUE = 2;
        public static final int FM_VALUE = 1;
        public static final int MATCH_AGE_LIMIT_VALUE = 3;
        public static final int VOICE_QUESTION_VALUE = 4;
        private static Internal.EnumLiteMap<PageSwitchType> internalValueMap = new Internal.EnumLiteMap<PageSwitchType>() {
            @Override
            public final PageSwitchType findValueByNumber(int number) {
                return PageSwitchType.valueOf(number);
            }
        };
        private static final PageSwitchType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static PageSwitchType forNumber(int number) {
            return valueOf(number);
        }

        public static PageSwitchType valueOf(int number) {
            switch (number) {
                case 1:
                    return FM;
                case 2:
                    return CITY_MATCH;
                case 3:
                    return MATCH_AGE_LIMIT;
                case 4:
                    return VOICE_QUESTION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PageSwitchType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(31);
        }

        public static PageSwitchType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private PageSwitchType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum GreetingsType implements ProtocolMessageEnum {
        GT_COMMON(0, 0),
        GT_GUILD(1, 2),
        GT_USER_VOICE(2, 3),
        GT_OPEN_REMARK(3, 4),
        GT_VOICE_QUIZ(4, 5),
        GT_CHAT_ROBOT(5, 6);
        
        public static final int GT_CHAT_ROBOT_VALUE = 6;
        public static final int GT_COMMON_VALUE = 0;
        public static final int GT_GUILD_VALUE = 2;
        public static final int GT_OPEN_REMARK_VALUE = 4;
        public static final int GT_USER_VOICE_VALUE = 3;
        public static final int GT_VOICE_QUIZ_VALUE = 5;
        private static Internal.EnumLiteMap<GreetingsType> internalValueMap = new Internal.EnumLiteMap<GreetingsType>() {
            @Override
            public final GreetingsType findValueByNumber(int number) {
                return GreetingsType.valueOf(number);
            }
        };
        private static final GreetingsType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static GreetingsType forNumber(int number) {
            return valueOf(number);
        }

        public static GreetingsType valueOf(int number) {
            switch (number) {
                case 0:
                    return GT_COMMON;
                case 2:
                    return GT_GUILD;
                case 3:
                    return GT_USER_VOICE;
                case 4:
                    return GT_OPEN_REMARK;
                case 5:
                    return GT_VOICE_QUIZ;
                case 6:
                    return GT_CHAT_ROBOT;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<GreetingsType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(32);
        }

        public static GreetingsType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GreetingsType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum ChatRobotKey implements ProtocolMessageEnum {
        CRK_PRAISE_MALE(0, 0),
        CRK_PRAISE_FEMALE(1, 1),
        CRK_TOPIC(2, 2);
        
        public static final int CRK_PRAISE_FEMALE_VALUE = 1;
        public static final int CRK_PRAISE_MALE_VALUE = 0;
        public static final int CRK_TOPIC_VALUE = 2;
        private static Internal.EnumLiteMap<ChatRobotKey> internalValueMap = new Internal.EnumLiteMap<ChatRobotKey>() {
            @Override
            public final ChatRobotKey findValueByNumber(int number) {
                return ChatRobotKey.valueOf(number);
            }
        };
        private static final ChatRobotKey[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static ChatRobotKey valueOf(int number) {
            switch (number) {
                case 0:
                    return CRK_PRAISE_MALE;
                case 1:
                    return CRK_PRAISE_FEMALE;
                case 2:
                    return CRK_TOPIC;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ChatRobotKey> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(33);
        }

        public static ChatRobotKey valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private ChatRobotKey(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum RechargePreferentialType implements ProtocolMessageEnum {
        RPT_GIFT_DRESSUP(0, 1);
        
        public static final int RPT_GIFT_DRESSUP_VALUE = 1;
        private static Internal.EnumLiteMap<RechargePreferentialType> internalValueMap = new Internal.EnumLiteMap<RechargePreferentialType>() {
            @Override
            public final RechargePreferentialType findValueByNumber(int number) {
                return RechargePreferentialType.valueOf(number);
            }
        };
        private static final RechargePreferentialType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static RechargePreferentialType forNumber(int number) {
            return valueOf(number);
        }

        public static RechargePreferentialType valueOf(int number) {
            switch (number) {
                case 1:
                    return RPT_GIFT_DRESSUP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RechargePreferentialType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(34);
        }

        public static RechargePreferentialType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private RechargePreferentialType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum MagicBoxPlayType implements ProtocolMessageEnum {
        BAG_BOX(0, 0),
        SEND_BOX(1, 1);
        
        public static final int BAG_BOX_VALUE = 0;
        public static final int SEND_BOX_VALUE = 1;
        private static Internal.EnumLiteMap<MagicBoxPlayType> internalValueMap = new Internal.EnumLiteMap<MagicBoxPlayType>() {
            @Override
            public final MagicBoxPlayType findValueByNumber(int number) {
                return MagicBoxPlayType.valueOf(number);
            }
        };
        private static final MagicBoxPlayType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static MagicBoxPlayType forNumber(int number) {
            return valueOf(number);
        }

        public static MagicBoxPlayType valueOf(int number) {
            switch (number) {
                case 0:
                    return BAG_BOX;
                case 1:
                    return SEND_BOX;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MagicBoxPlayType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) getFileDescriptor().getEnumTypes().get(35);
        }

        public static MagicBoxPlayType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private MagicBoxPlayType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }
}
