/*
 * Draws one seat in the new-mic layout, whose binding also holds an integer position. Status
 * changes either load a BUSY seat's avatar, frame, mute badge and level-text colour, or reset the
 * seat through playNextEmoji. The avatar's centre point and rect are cached on first use until
 * showVoiceAnimation clears them. isSeatAvailable writes a score, with a heart icon, into the name
 * text. Static helpers set the position and width, and adjust the gravity and bottom margin of
 * image views.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.xiaomi.gamecenter.sdk.SeatStatusIntegerBinding;

public class NewMicSeatItemLayout extends BaseSeatItemLayout<SeatStatusIntegerBinding> {
    /**
     * Both values are computed on the first call and reused afterwards, so they stay the same even
     * if the avatar moves, until showVoiceAnimation sets them back to null.
     */
    private Point animCenterPoint;
    private Rect animCenterRect;

    public NewMicSeatItemLayout(Context context) {
        super(context);
    }

    public NewMicSeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMicSeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewMicSeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_newmic_seatlayout_item;
    }

    private String avatarUrl = null;

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibilityIfChanged(getVoiceLav(), View.INVISIBLE);
            }
        });
    }

    @Override
    public Point getAnimCenterPoint() {
        if (animCenterPoint == null) {
            int[] location = new int[2];
            getDataBind().avatarView.getLocationInWindow(location);
            // The centre is the window location plus half the measured size. For example, (40, 60)
            // with a 100×100 avatar gives (90, 110).
            animCenterPoint = new Point(location[0] + getDataBind().avatarView.getMeasuredWidth() / 2,
                    location[1] + getDataBind().avatarView.getMeasuredHeight() / 2);
        }
        return animCenterPoint;
    }

    @Override
    public Rect getAnimCenterRect() {
        if (animCenterRect == null) {
            animCenterRect = new Rect();
            // Unlike the centre point, the rect is the avatar's global visible rect as it is, with
            // no fixed size.
            getDataBind().avatarView.getGlobalVisibleRect(animCenterRect);
        }
        return animCenterRect;
    }

    private boolean isViewGone() {
        // True when the bound position equals 8; the result is passed to the three-argument
        // applySeatColor.
        return getDataBind().getPosition() == 8;
    }

    @Override
    public final void onSeatStatusChanged(Seat.SeatStatus old, Seat.SeatStatus current) {
        // A null status resets the views and clears the binding, returning before any state check.
        if (current == null) {
            playNextEmoji();
            getDataBind().setSeatStatus((Seat.SeatStatus) null);
            return;
        }

        if (old != null && (current == null || old.getSeatState() != current.getSeatState())) {
            this.clearEmoji();
        }

        int positionId = (int) current.getPositionId();
        switch (this.getSeatState()) {
            case BUSY:
                // The level text is reset before the user is checked, so a BUSY seat with no user
                // stays in this plain state and its binding is not updated.
                applySeatColor(null, getDataBind().levelText, isViewGone());
                pauseVoiceAnimation();
                User.UserInfo user = getSeat().getUserinfo();
                // 用户为空发送错误日志
                if (user == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(), "server seat error 用户为空 座位id =" + positionId);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " + user + " 第几号麦： " + positionId);
                    return;
                }
                String url = URLUtils.getResizedImageUrl(user.getAvatar(), 150, 150);
                if (!TextUtils.equals(avatarUrl, url)) {
                    avatarUrl = url;
                    // 获取座上成员头像
                    getDataBind().avatarView.setImageURI(avatarUrl);
                }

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
                // Here onNextEmojiTimer only updates the mute badge, after the avatar and frame
                // are set and before the seat colour is applied.
                onNextEmojiTimer();
                applySeatColor(current.getRoomUserStatus(), getDataBind().levelText, isViewGone());
                break;
            case LOCKED:
                // LOCKED, IDLE and any other state all go through the same reset.
                this.playNextEmoji();
                break;
            case IDLE:
                this.playNextEmoji();
                break;
            default:
                playNextEmoji();
                break;
        }
        // The binding receives the status in every case except a BUSY seat with no user.
        getDataBind().setSeatStatus(current);
    }

    /**
     * Resets the seat to its empty look. Clearing avatarUrl makes the next BUSY update load the
     * avatar again.
     */
    public final void playNextEmoji() {
        applySeatColor(null, getDataBind().levelText, isViewGone());
        avatarUrl =  null;
        getDataBind().badgeIcon.setVisibility(View.GONE);
        getDataBind().svgaView.setVisibility(View.GONE);
        pauseVoiceAnimation();
    }

    /**
     * The badge is shown when the room setting reports muted, or when the seat's user is the
     * signed-in user and RoomUserStatus reports muted. It is hidden when the seat has no room user
     * status.
     */
    void onNextEmojiTimer() {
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

    @Override
    public SimpleDraweeView getEmojiView() {
        return getDataBind().avatarDrawee;
    }

    @Override
    public SiLottieAnimationView getVoiceLav() {
        return getDataBind().lottieView;
    }

    @Override
    public final boolean isSeatAvailable(long score) {
        // The score is written only when the name text exists and is VISIBLE, and then true is
        // returned. For example, -5 gets the negative heart and 0 gets the normal heart. Otherwise
        // nothing changes and the result is false.
        if (getDataBind().nameText != null && getDataBind().nameText.getVisibility() == View.VISIBLE) {
            getDataBind().nameText.setText(StringUtils.formatScore(score));
            if (score < 0) {
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_negative, 0, 0, 0);
            } else {
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears both cached animation values, so the next getAnimCenterPoint or getAnimCenterRect
     * reads the avatar's current location.
     */
    public final void showVoiceAnimation() {
        this.animCenterPoint = null;
        this.animCenterRect = null;
    }

    /**
     * Does nothing for a null layout or position. Otherwise it stores the position in the binding.
     * The frame width is set only when layout params exist: view_dimen_390 for position 0 and
     * view_dimen_230 for any other position. requestLayout then applies the new width.
     */
    public static void setSeatCount(NewMicSeatItemLayout seatItemLayout, Integer position) {
        if (seatItemLayout == null) {
            return;
        }
        if (position != null) {
            seatItemLayout.getDataBind().setPosition(position);
            if (seatItemLayout.getDataBind().frameLayout.getLayoutParams() != null) {
                if (position == 0) {
                    seatItemLayout.getDataBind().frameLayout.getLayoutParams().width = seatItemLayout.getDataBind().frameLayout
                            .getResources().getDimensionPixelOffset(R.dimen.view_dimen_390);
                } else {
                    seatItemLayout.getDataBind().frameLayout.getLayoutParams().width = seatItemLayout.getDataBind().frameLayout
                            .getResources().getDimensionPixelOffset(R.dimen.view_dimen_230);
                }
                seatItemLayout.getDataBind().frameLayout.requestLayout();
            }
        }
    }

    public static void setGravity(ImageView imageDrawee, int gravity) {
        if (imageDrawee == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageDrawee.getLayoutParams();
        // Only FrameLayout params have a gravity field; any other params leave the view unchanged.
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        } else {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
            flp.gravity = gravity;
            imageDrawee.setLayoutParams(flp);
        }

    }

    public static void setBottomMargin(ImageView imageDrawee, int bottomDemen) {
        if (imageDrawee == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageDrawee.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        } else {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
            // bottomDemen is a dimension resource id. Its pixel value from getDimension is
            // truncated to an int before being set as the margin.
            flp.bottomMargin = (int) imageDrawee.getContext().getResources().getDimension(bottomDemen);
            imageDrawee.setLayoutParams(flp);
        }
    }

    /**
     * Writes the visibility only when it differs from the current value.
     */
    static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
