/*
 * Renders one seat of an order room: onSeatStatusChanged switches on the seat state, clearing the
 * seat for idle or locked states and filling it with the occupant's avatar, dynamic frame, mute
 * badge and colour when busy, then passes the status to the data binding. avatarUrl remembers the
 * last avatar URL so the same image is not set twice, and showVoiceAnimation drops it so the next
 * busy state loads the avatar again. Animation anchors come from the avatar's on-screen position
 * and are kept after the first request. setSeatCount sizes the seat's frame from its position, and
 * isSeatAvailable shows a score while the name text is visible.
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
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.SeatStatusIntegerCopyBinding;

/**
 * Seat item for an order room, bound to SeatStatusIntegerCopyBinding; a busy seat shows avatar,
 * frame, mute mark and score.
 */
public class OrderSeatItemLayout extends BaseSeatItemLayout<SeatStatusIntegerCopyBinding> {
    /**
     * Last resized avatar URL given to the avatar view; null means the next busy update always
     * sets the image.
     */
    private String avatarUrl = null;

    /**
     * Both anchors are filled on first request and then reused; nothing in this class resets them
     * to null.
     */
    private Rect animCenterRect;
    private Point animCenterPoint;

    public OrderSeatItemLayout(Context context) {
        super(context);
    }

    public OrderSeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderSeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_seatlayout_item;
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Hides the voice Lottie view once its animation ends, leaving it alone if it is already
        // invisible.
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public final void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  setVisibilityIfChanged(getVoiceLav(), INVISIBLE);
                                              }
                                          }
        );

    }

    @Override
    public final void onSeatStatusChanged(Seat.SeatStatus oldSeatStatus, final Seat.SeatStatus seatStatus) {
        // The emoji is cleared only when the state differs from the previous update; a first
        // update with no old status, or BUSY followed by BUSY, keeps it, while BUSY followed by
        // IDLE clears it.
        if ((oldSeatStatus != null) && (oldSeatStatus.getSeatState() != seatStatus.getSeatState())) {
            clearEmoji();
        }
        // The long position id is narrowed to int and used only in the error logs below.
        final int chairId = (int) seatStatus.getPositionId();
        switch (getSeatState()) {
            case IDLE: {
                showVoiceAnimation();
                break;
            }
            case BUSY: {
                // Colour is reset here with no user status and applied again with the seat's
                // status at the end, so an early return leaves the reset colour.
                applySeatColor(null, getDataBind().levelText, onNextEmojiTimer());
                //关闭开麦说话动画
                pauseVoiceAnimation();
                User.UserInfo userInfo1 = getSeat().getUserinfo();
                // A busy seat without user info is reported and logged, and the return skips
                // setSeatStatus, so the binding keeps the previous status.
                if (userInfo1 == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(),
                            "server seat error 用户为空 座位id =" + chairId);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " + userInfo1 + " 第几号麦： " + chairId);
                    return;
                }
                // The avatar is requested at 150 by 150 and is set only when this resized URL
                // differs from the cached one.
                String url = URLUtils.getResizedUrl(userInfo1.getAvatar(), 150, 150);
                if (!TextUtils.equals(avatarUrl, url)) {
                    avatarUrl = url;
                    getDataBind().avatarView.setImageURI(avatarUrl);
                }
                // The dynamic frame view is visible only when the user has a frame carrying a
                // dynamic resource URL; every other case hides it.
                if (userInfo1.hasUserImageFrame()) {
                    User.UserImageFrame userImageFrame = userInfo1.getUserImageFrame();
                    if (userImageFrame != null && userImageFrame.hasDynamicResourceUrl()) {
                        getDataBind().svgaView.setVisibility(View.VISIBLE);
                        SvgaUtils.svgaFromUrl(getDataBind().svgaView, userImageFrame.getDynamicResourceUrl());
                    } else {
                        getDataBind().svgaView.setVisibility(View.GONE);
                    }
                } else {
                    getDataBind().svgaView.setVisibility(View.GONE);
                }
                playNextEmoji();
                applySeatColor(seatStatus.getRoomUserStatus(), getDataBind().levelText, onNextEmojiTimer());
                break;
            }
            case LOCKED: {
                showVoiceAnimation();
                break;

            }
            default:
                break;
        }
        getDataBind().setSeatStatus(seatStatus);
    }

    /**
     * The result is passed as the last argument of every applySeatColor call in this class.
     */
    private boolean onNextEmojiTimer() {
        // True when the seat's position is 8.
        return getDataBind().getPosition() == 8;
    }


    /**
     * Shared reset for idle and locked seats: resets colour, forgets the cached avatar URL, hides
     * badge and frame, and pauses the voice animation.
     */
    private void showVoiceAnimation() {
        applySeatColor(null, getDataBind().levelText, onNextEmojiTimer());
        avatarUrl = null;
        getDataBind().badgeIcon.setVisibility(GONE);
        getDataBind().svgaView.setVisibility(View.GONE);
        pauseVoiceAnimation();
    }

    void playNextEmoji() {
        // Without room user status or its setting the mute badge is hidden.
        Room.RoomUserSetting roomUserSetting = getSeat().hasRoomUserStatus() ? getSeat().getRoomUserStatus().getRoomUserSetting() : null;
        if (roomUserSetting != null) {
            boolean setMute = RoomUtils.isMuted(roomUserSetting);
            User.UserInfo userInfo = getSeat().getUserinfo();
            boolean ownSeat = (userInfo != null && userInfo.getUid() == getOwnUserId());
            // The badge shows when the room setting marks the seat muted, or when the seat holds
            // the current user and the local status is muted; for example, the user's own seat not
            // muted by the room but muted locally still shows it.
            if (setMute || (ownSeat && RoomUserStatus.INSTANCE.isMute())) {
                setVisibilityIfChanged(getDataBind().badgeIcon, VISIBLE);
            } else {
                setVisibilityIfChanged(getDataBind().badgeIcon, GONE);
            }
        } else {
            setVisibilityIfChanged(getDataBind().badgeIcon, GONE);
        }
    }

    /**
     * Skips setVisibility when the view already has the requested visibility.
     */
    static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public SimpleDraweeView getEmojiView() {
        return getDataBind().avatarDrawee;
    }

    @Override
    public SiLottieAnimationView getVoiceLav() {
        return getDataBind().lottieView;
    }

    @Override
    public Point getAnimCenterPoint() {
        // Centre in window coordinates is the top-left plus half the measured size; an avatar at x
        // 100 with width 80 gives x 140, and before measuring the size is zero, so the cached
        // point is the top-left corner.
        if (animCenterPoint == null) {
            int coordinate[] = new int[2];
            getDataBind().avatarView.getLocationInWindow(coordinate);
            animCenterPoint = new Point(coordinate[0] + getDataBind().avatarView.getMeasuredWidth() / 2,
                    coordinate[1] + getDataBind().avatarView.getMeasuredHeight() / 2);
        }
        return animCenterPoint;

    }

    @Override
    public Rect getAnimCenterRect() {
        if (animCenterRect == null) {
            animCenterRect = new Rect();
            // Filled with the avatar's visible area in global coordinates once, on first call.
            getDataBind().avatarView.getGlobalVisibleRect(animCenterRect);
        }
        return animCenterRect;
    }

    /**
     * A null view or null position changes nothing; position 0 gets width view_dimen_390 and other
     * positions view_dimen_230, applied only when the frame already has layout params, and
     * requestLayout makes the new width take effect.
     */
    public static void setSeatCount(OrderSeatItemLayout view, Integer position) {
        if (view == null) {
            return;
        }
        if (position != null) {
            view.getDataBind().setPosition(position);
            if (view.getDataBind().frameLayout.getLayoutParams() != null) {
                if (position == 0) {
                    view.getDataBind().frameLayout.getLayoutParams().width = view.getDataBind().frameLayout.getResources().getDimensionPixelOffset(R.dimen.view_dimen_390);
                } else {
                    view.getDataBind().frameLayout.getLayoutParams().width = view.getDataBind().frameLayout.getResources().getDimensionPixelOffset(R.dimen.view_dimen_230);
                }
                view.getDataBind().frameLayout.requestLayout();
            }
        }
    }

    @Override
    public final boolean isSeatAvailable(long seatAvailableScore) {
        // The score is written only while the name text is visible, and the return value tells
        // whether it was written; a negative score shows the negative heart icon, while zero
        // counts as non-negative.
        if (getDataBind().nameText != null
                && getDataBind().nameText.getVisibility() == View.VISIBLE) {
            getDataBind().nameText.setText(StringUtils.formatNumber(seatAvailableScore));
            if (seatAvailableScore < 0) {
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_negative, 0, 0, 0);
            } else {
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
            }
            return true;
        }
        return false;
    }
}
