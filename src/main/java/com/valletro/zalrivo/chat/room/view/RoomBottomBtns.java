/*
 * Lays out the room's bottom bar of message, speak, tool, gift and red-package buttons. The
 * message button logs a chat-click event with the current user id and navigates to the message
 * screen, and setMessageHint shows its unread badge. setSeatState and setsOnseat both end in
 * updateButtons. That method sets button visibility from the stored seat fields and a speak flag
 * passed by the caller.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageEnterView;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoomBottomBtns extends LinearLayout {

    private ImageView messageBtn;

    private RoomRedPackageEnterView redPackageEnterView;
    private ImageView speakBtn;
    private ImageView toolBtn;
    private ImageView giftBtn;
    private TextView messageHint;

    public RoomBottomBtns(Context context) {
        super(context);
        initView(context);
    }

    public RoomBottomBtns(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates room_bottom_layout into this bar, whose children are centered vertically; the
        // lookups below read views from that layout.
        inflate(context, R.layout.room_bottom_layout, this);

        redPackageEnterView = findViewById(R.id.redpackage_btn);
        speakBtn = findViewById(R.id.room_speak_btn);
        toolBtn = findViewById(R.id.room_tool_btn);
        giftBtn = findViewById(R.id.room_gift_btn);
        messageBtn = findViewById(R.id.room_message_btn);
        messageHint = findViewById(R.id.tv_message_hint);
        // Logs the chat click with the current user id and opens the "/app/messageActivity" route
        // through ARouter. It then records the click for auto tracking.
        messageBtn.setOnClickListener(v -> {
            //点击聊天
            SensorsEvent.eventBuilder("room_chat_click")
                    .putProperty("uid", UserManager.getInstance().getCurrentUserId())
                    .track();
            ARouter.getInstance();
            ARouter.getInstance().build("/app/messageActivity").navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public RoomRedPackageEnterView getRoomRedPackageEnterView() {
        return redPackageEnterView;
    }

    private boolean bossType = false;
    private boolean onSeat = false;
    private int seatMode = 0;

    private void updateButtons(boolean isMainBrod) {
        // Gift and message buttons are made visible on every call.
        setVisibilityIfChanged(giftBtn, VISIBLE);
        setVisibilityIfChanged(messageBtn, VISIBLE);
        // seatMode 4 hides speak and tool, but the speak step below then sets the speak button's
        // final visibility from isMainBrod.
        if (seatMode == 1 || seatMode == 2 || seatMode == 3) {

        } else if (seatMode == 4) {
            setVisibilityIfChanged(speakBtn, GONE);
            setVisibilityIfChanged(toolBtn, GONE);
        }
        if (isMainBrod) {
            setVisibilityIfChanged(speakBtn, VISIBLE);
        } else {
            setVisibilityIfChanged(speakBtn, GONE);
        }
        // Both branches hide the tool button, so it ends GONE whatever onSeat holds.
        if (onSeat) {
            setVisibilityIfChanged(toolBtn, GONE);
        } else {
            setVisibilityIfChanged(toolBtn, GONE);
        }
    }

    private static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setsOnseat(boolean onseat) {
        // The seat flag itself is passed as the speak flag, so being on seat shows the speak
        // button.
        if (onseat) { //上麦了
            updateButtons(onseat);
        } else {

            // When off seat with a pending apply-queue entry in RoomUserStatus, the buttons are
            // left as they are.
            if (RoomUserStatus.INSTANCE.getApplyQueue()) {
                //有申请排麦
            } else {
                updateButtons(onseat);
            }
        }
    }

    public final void setSeatState(boolean isSeater, boolean isMainBrod) {
        // onSeat is stored before updateButtons reads it; isMainBrod alone decides the speak
        // button.
        onSeat = isSeater;
        updateButtons(isMainBrod);
    }

    public boolean getBossType() {
        return bossType;
    }


    public final void setMessageHint(int unreadCount) {
        // Zero or negative counts hide the badge. 100 shows "99+" and 99 shows "99".
        if (unreadCount > 0) {
            messageHint.setVisibility(VISIBLE);
            messageHint.setText(unreadCount <= 99 ? String.valueOf(unreadCount) : "99+");
        } else {
            messageHint.setVisibility(GONE);
        }
    }

    public ImageView getSpeakBtn() {
        return speakBtn;
    }

    public View getGiftBtn() {
        return giftBtn;
    }

}
