/*
 * Draws one seat in the broadcast seat layout and refreshes it each time the seat's status
 * changes. For a BUSY seat it loads the avatar, shows or hides the animated frame, updates the
 * mute badge and tints the name from the seat colour. Every other state is reset to the empty look
 * by onNextEmojiTimer. The resized avatar URL is kept in avatarUrl, so repeated updates for the
 * same user do not reload the image. The voice Lottie view is hidden each time its animation ends.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.upload.LogReport;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.SvgaUtils;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.SeatStatusBinding;

public class BroadcastItemLayout2 extends BaseBroadcastItemLayout<SeatStatusBinding> {

    public BroadcastItemLayout2(Context context) {
        super(context);
    }

    public BroadcastItemLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadcastItemLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BroadcastItemLayout2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_broadcast_seatlayout_item2;
    }

    /**
     * Holds the resized URL last given to the avatar view. onNextEmojiTimer sets it back to null,
     * so the next BUSY update loads the avatar again even when the URL is the same.
     */
    private String avatarUrl = null;

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        // INVISIBLE rather than GONE keeps the Lottie view's space in the layout once the
        // animation has finished.
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibilityIfChanged(getVoiceLav(), View.INVISIBLE);
            }
        });
    }

    @Override
    protected final void applySeatColor(Room.RealtimeRoomUserStatus status, MoGradualChangeTextView view) {
        if (view == null) {
            return;
        }
        // A null status means the seat has no user to tint for, so the name falls back to plain
        // white.
        if (status == null) {
            view.setTextColor(getResources().getColor(R.color.chat_color_FFFFFF));
            return;
        }
        // The seat of the signed-in user is always shown in white, whatever seat colour the status
        // carries.
        if (status != null && status.hasUid() && status.getUid() == UserManager.getInstance().getCurrentUserId()) {
            view.setTextColor(getResources().getColor(R.color.chat_color_FFFFFF));
            return;
        }
        // When the status has no seat colour, a fixed fallback colour is used instead of white.
        if (!status.hasSeatColor()) {
            view.setTextColor(getResources().getColor(R.color.color_660173));
            return;
        }
        try {
            // The seat colour is a comma-separated list. For example, "#FF0000,#00FF00,#0000FF"
            // gives three parts and becomes a gradient through setColors, while "#FF0000" gives
            // one part and becomes a plain colour. A two-part value also takes the plain branch,
            // using only its first part.
            String[] colors = status.getSeatColor().split(",");
            if (colors.length < 3) {
                view.setTextColor(Color.parseColor(colors[0]));
            } else {
                view.setColors(colors[0], colors[1], colors[2]);
            }
        } catch (IllegalArgumentException e) {
            // If Color.parseColor rejects the text, it throws IllegalArgumentException; the error
            // is only logged and the view keeps its earlier colour.
            LogInfo.log("color is error");
        }
    }

    @Override
    public Point getAnimCenterPoint() {
        // Returns the centre of the avatar in window coordinates, computed again on every call.
        // For example, an avatar at (100, 200) measured 150×150 gives (175, 275).
        int[] location = new int[2];
        getDataBind().avatarView.getLocationInWindow(location);
        return new Point(location[0] + getDataBind().avatarView.getMeasuredWidth() / 2,
                location[1] + getDataBind().avatarView.getMeasuredHeight() / 2);
    }

    @Override
    public Rect getAnimCenterRect() {
        Rect rect = new Rect();
        getDataBind().avatarView.getGlobalVisibleRect(rect);
        // Only the top-left corner comes from the avatar's visible rect. The width and height are
        // both the fixed view_dimen_180, whatever the avatar's own size.
        return new Rect(rect.left, rect.top, rect.left + getResources().getDimensionPixelOffset(R.dimen.view_dimen_180),
                rect.top + getResources().getDimensionPixelOffset(R.dimen.view_dimen_180));
    }

    @Override
    public final boolean isSeatAvailable(long score) {
        // This layout accepts every score and ignores the value passed in.
        return true;
    }

    @Override
    public final void onSeatStatusChanged(Seat.SeatStatus old, Seat.SeatStatus current) {
        // The emoji is cleared only when a previous status exists and the seat state differs from
        // it, so the first bind (old is null) leaves it alone.
        if (old != null && old.getSeatState() != current.getSeatState()) {
            this.clearEmoji();
        }

        int positionId = (int) current.getPositionId();
        // The switch reads the state returned by getSeatState(), not a field read directly from
        // current.
        switch (this.getSeatState()) {
            case LOCKED:
                this.onNextEmojiTimer();
                break;
            case BUSY:
                // The name colour and voice animation are reset first. If the user turns out to be
                // missing, the seat is left in this plain state, and the early return also skips
                // setSeatStatus and the name text below.
                applySeatColor(null, getDataBind().nameText);
                pauseVoiceAnimation();
                User.UserInfo user = getSeat().getUserinfo();
                // 用户为空发送错误日志
                if (user == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(), "server seat error 用户为空 座位id =" + positionId);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " + user + " 第几号麦： " + positionId);
                    return;
                }
                // The avatar is requested at 150×150. Comparing with the cached URL avoids setting
                // the same image again on every status update.
                String url = URLUtils.getResizedImageUrl(user.getAvatar(), 150, 150);
                if (!TextUtils.equals(avatarUrl, url)) {
                    avatarUrl = url;
                    // 获取座上成员头像
                    getDataBind().avatarView.setImageURI(avatarUrl);
                }

                // The frame animation is shown only when the user has an image frame that carries
                // a dynamic resource URL; in every other case it is hidden.
                if (user.hasUserImageFrame()) {
                    User.UserImageFrame imageFrame = user.getUserImageFrame();
                    if (imageFrame != null && imageFrame.hasDynamicResourceUrl()) {
                        getDataBind().svgaView.setVisibility(View.VISIBLE);
                        SvgaUtils.svgaFromUrl(getDataBind().svgaView, imageFrame.getDynamicResourceUrl());
                    } else {
                        getDataBind().svgaView.setVisibility(View.GONE);
                    }
                } else {
                    getDataBind().svgaView.setVisibility(View.GONE);
                }
                // This call only decides whether the mute badge is shown; it is made before the
                // real seat colour is applied.
                showVoiceAnimation();
                applySeatColor(current.getRoomUserStatus(), getDataBind().nameText);
                break;
            case IDLE:
                this.onNextEmojiTimer();
                break;
            default:
                break;
        }
        // The binding receives the new status in every state except a BUSY seat with no user.
        getDataBind().setSeatStatus(current);

        // 座位上是自己，改为显示坐下
        if (current != null && current.getSeatState() == Constant.SeatState.BUSY && current.hasUserinfo()
                && current.getUserinfo().getUid() == UserManager.getInstance().getCurrentUserId()) {
            // On the signed-in user's own seat, the name shows the sit-down string instead of the
            // nickname and returns before the nickname line.
            getDataBind().nameText.setText(getResources().getText(R.string.broadcast_seatlayout_seatdown));
            return;
        }
        // For a busy seat held by another user, the formatted nickname is shown. The name text is
        // not changed here for idle or locked seats.
        if (current != null && current.getSeatState() == Constant.SeatState.BUSY && current.hasUserinfo()) {
            getDataBind().nameText.setText(StringUtils.formatNickname(current.getUserinfo().getNickname()));
        }
    }

    @Override
    public final void playNextEmoji() {
        // The badge is refreshed only when the seat's user is the signed-in user, by pausing the
        // voice animation and then re-checking the mute state.
        if (getSeat() != null && getSeat().getUserinfo() != null && getOwnUserId() == getSeat().getUserinfo().getUid()) {
            pauseVoiceAnimation();
            showVoiceAnimation();
        }
    }

    /**
     * Returns the seat to its empty look: white name, avatar URL forgotten, frame and mute badge
     * hidden, and voice animation paused.
     */
    private void onNextEmojiTimer() {
        applySeatColor(null, getDataBind().nameText);
        avatarUrl = null;
        getDataBind().svgaView.setVisibility(View.GONE);
        getDataBind().badgeIcon.setVisibility(View.GONE);
        pauseVoiceAnimation();
        // reset textView color
        if (getDataBind().nameText.getCurrentTextColor() != getResources().getColor(R.color.chat_color_FFFFFF)) {
            getDataBind().nameText.setTextColor(getResources().getColor(R.color.chat_color_FFFFFF));
        }
    }

    @Override
    public SimpleDraweeView getEmojiView() {
        return getDataBind().backgroundImage;
    }

    @Override
    public SiLottieAnimationView getVoiceLav() {
        return getDataBind().lottieView;
    }

    public TextView getNickTextView() {
        return getDataBind().nameText;
    }

    /**
     * The badge is shown when the room user setting reports muted, or when the seat's user is the
     * signed-in user and RoomUserStatus reports muted. It is hidden when the seat has no room user
     * status.
     */
    private void showVoiceAnimation() {
        Room.RoomUserSetting userSetting = null;
        if (getSeat().hasRoomUserStatus()) {
            userSetting = getSeat().getRoomUserStatus().getRoomUserSetting();
        }
        if (userSetting != null) {
            boolean isMuted = RoomUtils.isMuted(userSetting);
            User.UserInfo user = getSeat().getUserinfo();

            boolean micsrvMute = false;
            if (user != null) {
                micsrvMute = user.getUid() == getOwnUserId() && RoomUserStatus.INSTANCE.isMute();
            }
            if (isMuted || (micsrvMute)) {
                setVisibilityIfChanged(getDataBind().badgeIcon, View.VISIBLE);
            } else {
                setVisibilityIfChanged(getDataBind().badgeIcon, View.GONE);
            }
        } else {
            setVisibilityIfChanged(getDataBind().badgeIcon, View.GONE);
        }
    }

    /**
     * Writes the visibility only when it differs from the current value.
     */
    private static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
