/*
 * Renders one seat of a voice room from a Seat.SeatStatus. onSeatStatusChanged switches on the
 * base class's seat state: a BUSY seat loads the occupant's avatar, optional animated frame and
 * mute badge, while LOCKED and IDLE seats are reset to a blank look through onNextEmojiTimer. The
 * resized avatar URL is kept in a field so repeated status updates with the same user don't reload
 * the image. The anchor point and rect used for animations are computed from the second avatar
 * view on first request and kept afterwards. The static applySeatWidth sizes the seat container by
 * its layout position.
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
import com.xiaomi.gamecenter.sdk.SeatStatusDraweeBinding;

public class SocialSeatItemLayout extends BaseSeatItemLayout<SeatStatusDraweeBinding> {
    /**
     * Last avatar URL set on secondAvatarDrawee; it is cleared to null on reset so the next BUSY
     * status loads the image even if the URL is unchanged.
     */
    private String avatarUrl = null;

    public SocialSeatItemLayout(Context context) {
        super(context);
    }

    public SocialSeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialSeatItemLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SocialSeatItemLayout(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_social_seatlayout_item;
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Hides the voice Lottie view once its animation finishes, so it doesn't stay on screen
        // showing its last frame.
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    SocialSeatItemLayout.this.setVisibilityIfChanged(getVoiceLav(), INVISIBLE);
                }
            });
    }

    @Override
    public final void onSeatStatusChanged(Seat.SeatStatus oldSeatStatus, Seat.SeatStatus seatStatus) {
        // Emojis are cleared only on a real state change; the first status (old is null) keeps
        // them. seatStatus itself must be non-null.
        if (oldSeatStatus != null && oldSeatStatus.getSeatState() != seatStatus.getSeatState()) {
            clearEmoji();
        }
        int position = (int)(seatStatus.getPositionId());
        // Branches on getSeatState() from the base class, not on the passed status directly.
        switch (getSeatState()) {
            case BUSY:
                // The seat color is cleared first and reapplied with the current room user status
                // after the avatar, frame and badge are updated.
                applySeatColor(null, getDataBind().levelText);
                pauseVoiceAnimation();
                User.UserInfo userinfo = getSeat().getUserinfo();
                // With no user info the method logs and returns early, so setSeatStatus below is
                // skipped and the binding keeps the previous status.
                if (userinfo == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(), "server seat error " + "用户为空 座位id =" + position);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " + userinfo + " 第几号麦： " + position);
                    return;
                } else {
                    // The avatar is requested at 150x150 and set only when the URL differs from
                    // the cached one; TextUtils.equals treats two nulls as equal.
                    String avatarUrl = URLUtils.resizeUrl(userinfo.getAvatar(), 150, 150);
                    if(!TextUtils.equals(this.avatarUrl, avatarUrl)){
                        this.avatarUrl = avatarUrl;
                        getDataBind().secondAvatarDrawee.setImageURI(this.avatarUrl);
                    }

                    // The frame animation shows only when a frame with a dynamic resource URL
                    // exists; otherwise the view is hidden so a previous occupant's frame doesn't
                    // linger.
                    if (userinfo.hasUserImageFrame()) {
                        User.UserImageFrame userImageFrame = userinfo.getUserImageFrame();
                        if (userImageFrame != null && userImageFrame.hasDynamicResourceUrl()) {
                            getDataBind().svgaView.setVisibility(View.VISIBLE);
                            SvgaUtils.svgaFromUrl(getDataBind().svgaView, userImageFrame.getDynamicResourceUrl());
                        } else {
                            getDataBind().svgaView.setVisibility(View.GONE);
                        }
                    } else {
                        getDataBind().svgaView.setVisibility(View.GONE);
                    }
                }

                playNextEmoji();
                applySeatColor(seatStatus.getRoomUserStatus(), getDataBind().levelText);
                break;
            case LOCKED: {
                // LOCKED and IDLE seats get the same reset.
                onNextEmojiTimer();
            }
            break;
            case IDLE: {
                onNextEmojiTimer();
            }
            break;
            // Other states skip seat-specific updates and only bind the new status.
            default:
        }
        getDataBind().setSeatStatus(seatStatus) ;
    }

    /**
     * Resets the seat look: clears color, avatar cache, mute badge and frame, pauses voice, and
     * forces the level text white, setting the color only when it differs.
     */
    private void onNextEmojiTimer() {
        applySeatColor(null, getDataBind().levelText);
        avatarUrl = null;
        getDataBind().badgeIcon.setVisibility(View.INVISIBLE);
        getDataBind().svgaView.setVisibility(View.GONE);
        pauseVoiceAnimation();
        if (getDataBind().levelText.getCurrentTextColor() != getResources().getColor(R.color.chat_color_FFFFFF)) {
            getDataBind().levelText.setTextColor(getResources().getColor(R.color.chat_color_FFFFFF));
        }
    }

    //麦位被禁麦，或自己已静音时显示禁麦标识
    void playNextEmoji() {
        // Without a room user status there is no setting to read, so the badge is hidden.
        Room.RoomUserSetting roomUserSettings = getSeat().hasRoomUserStatus()? getSeat().getRoomUserStatus().getRoomUserSetting() : null;
        if (roomUserSettings != null) {
            boolean mute = RoomUtils.isMuted(roomUserSettings);
            User.UserInfo userInfo = getSeat().getUserinfo();
            boolean isMyself = userInfo != null && userInfo.getUid() == getOwnUserId();
            // Shows the badge if the room setting mutes the seat, or if the occupant's uid matches
            // the own user id and the local mute flag is on.
            if (mute || (isMyself && RoomUserStatus.INSTANCE.isMute())){
                setVisibilityIfChanged(getDataBind().badgeIcon, View.VISIBLE);
            }else{
                setVisibilityIfChanged(getDataBind().badgeIcon, View.INVISIBLE);
            }
        }else{
            setVisibilityIfChanged(getDataBind().badgeIcon, View.INVISIBLE);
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

    private Point animCenterPoint;
    @Override
    public Point getAnimCenterPoint() {
        // Computed once: window location plus half the measured size, e.g. a view at (100, 200)
        // measuring 80x80 gives (140, 240). Later calls return this stored point even if the view
        // moves.
        if (animCenterPoint == null) {
            int[] location = new int[2];
            getDataBind().secondAvatarDrawee.getLocationInWindow(location);
            animCenterPoint = new Point(location[0]
                + getDataBind().secondAvatarDrawee.getMeasuredWidth() / 2,
                location[1] + getDataBind().secondAvatarDrawee.getMeasuredHeight() / 2);
        }
        return animCenterPoint;
    }

    private Rect animCenterRect;
    @Override
    public Rect getAnimCenterRect() {
        // Filled once from the view's global visible rect and returned unchanged on later calls.
        if (animCenterRect == null) {
            animCenterRect = new Rect();
            getDataBind().secondAvatarDrawee.getGlobalVisibleRect(animCenterRect);
        }
        return animCenterRect;
    }

    /**
     * Does nothing for a null layout; a null position leaves the binding and width untouched.
     */
    public static void applySeatWidth(SocialSeatItemLayout secondSeatItemLayout, Integer layoutPosition){
        if(secondSeatItemLayout == null){
            return;
        }
        if(layoutPosition != null){

            secondSeatItemLayout.getDataBind().setPosition(layoutPosition);
            if (secondSeatItemLayout.getDataBind().frameLayout.getLayoutParams() != null) {
                // Position 0 gets the wider view_dimen_390 width, every other position
                // view_dimen_230; requestLayout applies the change. Without layout params only the
                // position is bound.
                if (layoutPosition == 0) {
                    secondSeatItemLayout.getDataBind().frameLayout.getLayoutParams().width =
                        secondSeatItemLayout.getDataBind().frameLayout.getResources().getDimensionPixelOffset(R.dimen.view_dimen_390);
                } else {
                    secondSeatItemLayout.getDataBind().frameLayout.getLayoutParams().width =
                        secondSeatItemLayout.getDataBind().frameLayout.getResources().getDimensionPixelOffset(R.dimen.view_dimen_230);
                }
                secondSeatItemLayout.getDataBind().frameLayout.requestLayout();
            }

        }
    }

    @Override
    public final boolean isSeatAvailable(long favorAmount) {
        // Writes the formatted favor amount into nameText only while it is visible, picking
        // icon_binddate_like_oppo for negative amounts (e.g. -5) and icon_binddate_like otherwise;
        // the return value tells whether the text was updated.
        if(getDataBind().nameText != null && getDataBind().nameText.getVisibility() == View.VISIBLE){
            getDataBind().nameText.setText(StringUtils.formatNumber(favorAmount));
            if(favorAmount < 0){
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_binddate_like_oppo,0,0,0);
            }else{
                getDataBind().nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_binddate_like,0,0,0);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Skips setVisibility when the view already has the requested visibility.
     */
    static void setVisibilityIfChanged(View target, int visibility){
        if(target.getVisibility() != visibility){
            target.setVisibility(visibility);
        }
    }
}
