/*
 * Renders one seat of a broadcast room: the occupant's avatar, an optional animated SVGA frame and
 * a mute badge, and resets the views when the seat is idle or locked. onSeatStatusChanged drives
 * the rendering and ends by storing the whole seat status in the binding. Here showVoiceAnimation
 * only updates the mute badge and onNextEmojiTimer resets an empty seat. Unlike the dating seat,
 * the animation point and rectangle are recomputed on every call, and isSeatAvailable always
 * reports true.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.upload.LogReport;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.SvgaUtils;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.SeatStatusCopyBinding;

public class BroadcastItemLayout extends BaseBroadcastItemLayout<SeatStatusCopyBinding> {
    /**
     * Last resized avatar URL set on avatarView; cleared when the seat empties so the next
     * occupant's avatar loads.
     */
    private String avatarUrl = null;

    public BroadcastItemLayout(Context context) {
        super(context);
    }

    public BroadcastItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadcastItemLayout(Context context, @Nullable AttributeSet attrs, int dimenRoomSeatSize) {
        super(context, attrs, dimenRoomSeatSize);
    }

    public BroadcastItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_broadcast_seatlayout_item;
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Hides the voice animation view once its animation ends.
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibilityIfChanged(getVoiceLav(), INVISIBLE);
            }
        });
    }

    @Override
    public final void onSeatStatusChanged(@Nullable Seat.SeatStatus oldValue, @NonNull Seat.SeatStatus value) {
        // Emojis are cleared only when the seat state differs from the previous value; on the
        // first bind oldValue is null and this step is skipped.
        if (oldValue != null && oldValue.getSeatState() != value.getSeatState()) {
            clearEmoji();
        }

        int seatIndex = (int) value.getPositionId();

        switch (getSeatState()) {
            case BUSY:
                // The name color is reset first and applied with the seat's real status only after
                // everything else in this branch is bound.
                applySeatColor(null, getDataBind().nameText);
                pauseVoiceAnimation();
                final User.UserInfo userInfo = getSeat().getUserinfo();
                // A busy seat without user info is reported and logged, and the return also skips
                // setSeatStatus below, so the binding keeps the previous seat status.
                if (userInfo == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(),
                            "server seat error 用户为空 座位id =" + seatIndex);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " +
                            userInfo + " 第几号麦： " + seatIndex);
                    return;
                }

                // The avatar is requested at 180x180 and reloaded only when the resized URL
                // changes.
                String newAvatarUrl = URLUtils.getResizedUrl(userInfo.getAvatar(), 180, 180);
                if (!TextUtils.equals(avatarUrl, newAvatarUrl)) {
                    avatarUrl = newAvatarUrl;
                    getDataBind().avatarView.setImageURI(avatarUrl);
                }

                // The SVGA frame shows only when the user has an image frame with a dynamic
                // resource URL; it is loaded from that URL on every busy update, with no cache.
                if (userInfo.hasUserImageFrame()) {
                    User.UserImageFrame image_frame = userInfo.getUserImageFrame();
                    if (image_frame != null && image_frame.hasDynamicResourceUrl()) {
                        String image = image_frame.getDynamicResourceUrl();
                        getDataBind().svgaView.setVisibility(View.VISIBLE);
                        SvgaUtils.svgaFromUrl(getDataBind().svgaView, image);
                    } else {
                        getDataBind().svgaView.setVisibility(View.GONE);
                    }
                } else {
                    getDataBind().svgaView.setVisibility(View.GONE);
                }

                // Despite its name this only updates the mute badge.
                showVoiceAnimation();

                applySeatColor(value.getRoomUserStatus(), getDataBind().nameText);
                break;
            case IDLE:
                // Idle and locked seats are reset in the same way.
                onNextEmojiTimer();
                break;
            case LOCKED:
                onNextEmojiTimer();
                break;
        }
        // Runs for every seat state; only the busy branch's early return skips it.
        getDataBind().setSeatStatus(value);
    }

    @Override
    public SimpleDraweeView getEmojiView() {
        return getDataBind().backgroundImage;
    }

    @Override
    public SiLottieAnimationView getVoiceLav() {
        return getDataBind().lottieView;
    }

    @Override
    public Point getAnimCenterPoint() {
        // The avatar center is recomputed each call: at window position (40, 60) with a 180x180
        // avatar it gives (130, 150).
        int[] location = new int[2];
        getDataBind().avatarView.getLocationInWindow(location);
        return new Point(location[0] + getDataBind().avatarView.getMeasuredWidth() / 2,
                location[1] + getDataBind().avatarView.getMeasuredHeight() / 2);
    }

    @Override
    public Rect getAnimCenterRect() {
        // A new rectangle is filled with the avatar's global visible bounds on each call.
        Rect rect = new Rect();
        getDataBind().avatarView.getGlobalVisibleRect(rect);
        return rect;
    }

    @Override
    public final void playNextEmoji() {
        // Acts only on the local user's own seat: it pauses the voice animation and refreshes the
        // mute badge.
        if (getSeat() != null && getSeat().getUserinfo() != null && getOwnUserId() == getSeat().getUserinfo().getUid()) {
            pauseVoiceAnimation();
            showVoiceAnimation();
        }
    }

    private void onNextEmojiTimer() {
        // Resets an empty seat: the name color and cached avatar URL are cleared, the SVGA frame
        // and badge are hidden, and the voice animation is paused.
        applySeatColor(null, getDataBind().nameText);

        avatarUrl = null;
        getDataBind().svgaView.setVisibility(View.GONE);
        getDataBind().badgeIcon.setVisibility(GONE);
        pauseVoiceAnimation();
    }

    private void showVoiceAnimation() {
        // Shows the mute badge when the seat's user setting is muted, or when this is the local
        // user's seat and the local mute flag is set; with no room user status the badge is gone.
        Room.RoomUserSetting roomUserSetting = null;
        if (getSeat().hasRoomUserStatus()) {
            roomUserSetting = getSeat().getRoomUserStatus().getRoomUserSetting();
        }
        if (roomUserSetting != null) {
            boolean muted = RoomUtils.isMuted(roomUserSetting);
            User.UserInfo user = getSeat().getUserinfo();
            boolean isMe = user != null && user.getUid() == getOwnUserId();
            if (!muted && !(isMe && RoomUserStatus.INSTANCE.isMute())) {
                setVisibilityIfChanged(getDataBind().badgeIcon, GONE);
            } else {
                setVisibilityIfChanged(getDataBind().badgeIcon, VISIBLE);
            }
        } else {
            setVisibilityIfChanged(getDataBind().badgeIcon, GONE);
        }
    }

    @Override
    public final boolean isSeatAvailable(final long skankingNum) {
        return true;
    }

    private static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Gives callers the nickname TextView itself, for example to style it.
     */
    public TextView getNickTextView() {
        return getDataBind().nameText;
    }
}
