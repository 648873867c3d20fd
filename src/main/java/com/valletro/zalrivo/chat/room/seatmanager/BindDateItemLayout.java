/*
 * Renders one seat of a dating room: the occupant's avatar, nickname, hat, attraction count with a
 * heart icon, and mute badge, or an empty or locked placeholder when nobody sits there.
 * onSeatStatusChanged drives the rendering. setSeat parses the seat's play-type data before
 * passing the seat to the base class, so updateMatchingState can later read whether a match was
 * selected. setDatingStep supplies the current dating step from outside, and the matching state
 * combines that step, the parsed data and the seat manager's lookup of seat positions. Cached
 * avatar URL, hat URL and heart sign stop images and drawables from being set again when nothing
 * changed, and they are cleared whenever the seat goes empty.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.account.upload.LogReport;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.BindDateItemBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BindDateItemLayout extends BaseSeatItemLayout<BindDateItemBinding> {
    /**
     * Last resized avatar URL set on avatarView; compared with TextUtils.equals so the image is
     * set only when the URL changes, and reset to null when the seat empties so the next
     * occupant's avatar always loads.
     */
    private String avatarUrl = null;
    private String hatUrl = null;
    /**
     * Three states: null means no heart drawable has been chosen yet, and true or false records
     * which heart is on attractionView, so the drawable is swapped only when the sign flips.
     */
    private Boolean heartPositive = null;
    /**
     * Computed on the first call to getAnimCenterPoint and returned unchanged after that.
     */
    private Point animCenterPoint;
    private Rect animCenterRect;
    /**
     * Parsed from the seat's room user status in setSeat; null when there is no seat or status, or
     * when the bytes fail to parse.
     */
    private RoomSense.DatingUserPlayTypeData playTypeData;
    /**
     * Written by setDatingStep and read by updateMatchingState to pick the matching state.
     */
    RoomSense.DatingSenseStep datingStep;
    /**
     * Used only to turn a matched user's uid into a seat position; stays null until the setter is
     * called, and then no matching seat is shown.
     */
    private BindDateSeatManagerLayout seatManager;

    public void setBindDateSeatManagerLayout(BindDateSeatManagerLayout bindDateSeatManagerLayout) {
        this.seatManager = bindDateSeatManagerLayout;
    }

    public BindDateItemLayout(Context context) {
        super(context);
    }

    public BindDateItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BindDateItemLayout(Context context, @Nullable AttributeSet attrs, int dimenRoomSeatSize) {
        super(context, attrs, dimenRoomSeatSize);
    }

    public BindDateItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Hides the voice animation view once its animation ends, so it is not left visible after
        // playing.
        getVoiceLav().addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibilityIfChanged(getVoiceLav(), INVISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_binddate_seatlayout_item;
    }

    @Override
    public SimpleDraweeView getEmojiView() {
        return getDataBind().emojiView;
    }

    @Override
    public SiLottieAnimationView getVoiceLav() {
        return getDataBind().voiceLav;
    }

    @Override
    public final void onSeatStatusChanged(@Nullable Seat.SeatStatus oldValue, @NonNull Seat.SeatStatus value) {
        // Emojis are cleared only when the seat state actually changes; on the first bind oldValue
        // is null and this step is skipped.
        if (oldValue != null && oldValue.getSeatState() != value.getSeatState()) {
            clearEmoji();
        }

        // The binding's isSelf flag is true only when the occupant's uid equals the local user's
        // id; a seat with no user info counts as not self.
        if (value != null && value.getUserinfo() != null) {
            getDataBind().setIsSelf(value.getUserinfo().getUid() == getOwnUserId());
        } else {
            getDataBind().setIsSelf(false);
        }

        // The long position id is cast to int; index 0 is the seat that never shows an attraction
        // count.
        int seatIndex = (int) value.getPositionId();

        switch (getSeatState()) {
            case BUSY:
                // The name color is reset with a null status first and applied with the real
                // status only at the end of this branch, so an early return leaves the reset
                // color.
                applySeatColor(null, getDataBind().nameText);
                updateMatchingState();
                setVisibilityIfChanged(getDataBind().avatarView, View.VISIBLE);
                setVisibilityIfChanged(getDataBind().nameText, View.VISIBLE);
                setVisibilityIfChanged(getDataBind().seatBackground, View.INVISIBLE);
                setVisibilityIfChanged(getDataBind().hatView, View.VISIBLE);
                setVisibilityIfChanged(getDataBind().badgeView, View.VISIBLE);
                pauseVoiceAnimation();
                final User.UserInfo userInfo = getSeat().getUserinfo();
                // A busy seat without user info is reported and logged, then the method returns
                // before any avatar, name, hat or attraction is bound.
                if (userInfo == null) {
                    LogReport.sendRecordLog(UserManager.getInstance().getCurrentUserId(),
                            "server seat error 用户为空 座位id =" + seatIndex);
                    LogInfo.log("BindDateItemLayout 服务器麦位上返回出错，个人信息为空： user: " +
                            userInfo + " 第几号麦： " + seatIndex);
                    return;
                }

                // The avatar is requested at 150x150 and reloaded only when the resized URL
                // differs from the cached one.
                String newAvatarUrl = URLUtils.getResizedUrl(userInfo.getAvatar(), 150, 150);
                if (!TextUtils.equals(avatarUrl, newAvatarUrl)) {
                    avatarUrl = newAvatarUrl;
                    getDataBind().avatarView.setImageURI(avatarUrl);
                }
                getDataBind().nameText.setText(StringUtils.formatNickname(userInfo.getNickname()));
                // A hat is shown only in the dating play type; the play-type bytes are parsed
                // again inside an Observable, and a parse failure reaches onError, which clears
                // the hat.
                if (getSeat().hasRoomUserStatus() && getSeat().getRoomUserStatus().getRoomPlayType() == Constant.RoomPlayType.ROOM_TYPE_DATING) {
                    RxUtil.subscribe(Observable.create(new ObservableOnSubscribe<RoomSense.DatingUserPlayTypeData>() {
                        @Override
                        public void subscribe(ObservableEmitter<RoomSense.DatingUserPlayTypeData> emitter) throws Exception {
                            try {
                                RoomSense.DatingUserPlayTypeData datingUserPlayTypeData = RoomSense.DatingUserPlayTypeData.parseFrom(getSeat().getRoomUserStatus().getPlayTypeData());
                                if (datingUserPlayTypeData == null) {
                                    emitter.onError(new Exception("null"));
                                    return;
                                }
                                emitter.onNext(datingUserPlayTypeData);
                                emitter.onComplete();
                            } catch (InvalidProtocolBufferException e) {
                                emitter.onError(e);
                            }
                        }
                    }), new Observer<RoomSense.DatingUserPlayTypeData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(RoomSense.DatingUserPlayTypeData datingUserPlayTypeData) {
                            // With a hat picture URL the image is resized to 120x120 and set only
                            // if it changed; without one the cached URL is dropped and the view is
                            // cleared with resource 0.
                            if (datingUserPlayTypeData != null && datingUserPlayTypeData.hasHatStatus() && datingUserPlayTypeData.getHatStatus().hasPictureUrl()) {
                                String newHatUrl = URLUtils.getResizedUrl(datingUserPlayTypeData.getHatStatus().getPictureUrl(), 120, 120);
                                if (!TextUtils.equals(hatUrl, newHatUrl)) {
                                    hatUrl = newHatUrl;
                                    getDataBind().hatView.setImageURI(hatUrl);
                                }
                            } else {
                                hatUrl = null;
                                getDataBind().hatView.setImageResource(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hatUrl = null;
                            getDataBind().hatView.setImageResource(0);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    hatUrl = null;
                    getDataBind().hatView.setImageResource(0);
                }

                // The attraction count is hidden when the seat has no status, no attraction field,
                // or is seat 0; heartPositive is reset so the heart is chosen again the next time
                // the count shows.
                if (!getSeat().hasRoomUserStatus() || !getSeat().getRoomUserStatus().hasAttraction() || seatIndex == 0) {
                    clearEmoji();
                    heartPositive = null;
                    setVisibilityIfChanged(getDataBind().attractionView, INVISIBLE);
                } else {
                    long attraction = getSeat().getRoomUserStatus().getAttraction();
                    getDataBind().attractionView.setText(StringUtils.formatCount(attraction));
                    setVisibilityIfChanged(getDataBind().attractionView, View.VISIBLE);
                    // Example: heartPositive is true and attraction is -3, so the negative heart
                    // is set and heartPositive becomes false; a later -5 skips the drawable call,
                    // and 0 counts as positive.
                    if (attraction < 0 && (heartPositive == null || heartPositive)) {
                        getDataBind().attractionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_negative, 0, 0, 0);
                        heartPositive = false;
                    } else if (attraction >= 0 && (heartPositive == null || !heartPositive)) {
                        getDataBind().attractionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
                        heartPositive = true;
                    }
                }

                // Here this call only updates the mute badge.
                playNextEmoji();

                applySeatColor(value.getRoomUserStatus(), getDataBind().nameText);
                break;
            case IDLE:
                // Idle and locked seats are reset to the empty look in the same way and differ
                // only in the background drawable.
                showVoiceAnimation();
                getDataBind().seatBackground.setBackgroundResource(R.drawable.seat_normal);
                break;
            case LOCKED:
                showVoiceAnimation();
                getDataBind().seatBackground.setBackgroundResource(R.drawable.seat_locked_white);
                break;
        }
    }

    /**
     * Shows the mute badge when the seat's user setting is muted, or when this is the local user's
     * seat and the local mute flag is set; with no room user status the badge is gone.
     */
    void playNextEmoji() {
        Room.RoomUserSetting roomUserSetting = null;
        if (getSeat().hasRoomUserStatus()) {
            roomUserSetting = getSeat().getRoomUserStatus().getRoomUserSetting();
        }
        if (roomUserSetting != null) {
            boolean muted = RoomUtils.isMuted(roomUserSetting);
            User.UserInfo user = getSeat().getUserinfo();
            boolean isMe = user != null && user.getUid() == getOwnUserId();
            if (!muted && !(isMe && RoomUserStatus.INSTANCE.isMute())) {
                setVisibilityIfChanged(getDataBind().badgeView, GONE);
            } else {
                setVisibilityIfChanged(getDataBind().badgeView, VISIBLE);
            }
        } else {
            setVisibilityIfChanged(getDataBind().badgeView, GONE);
        }
    }

    public final void setDatingStep(RoomSense.DatingSenseStep datingStep) {
        // Trace: with no previous step, changed is true; with a previous step, changed is true
        // only when the new step is non-null and its id differs. Previous id 5 and new id 6 gives
        // true; a new null step gives false but is still stored.
        boolean changed = !(this.datingStep != null && (this.datingStep == null || datingStep == null || this.datingStep.getStepId() == datingStep.getStepId()));
        this.datingStep = datingStep;
        if (changed) {
            // On a real step change the frame view is hidden and the matching state is worked out
            // again.
            hideHat();
            updateMatchingState();
        }
    }

    @Override
    public Point getAnimCenterPoint() {
        // The center is the avatar's window position plus half its measured size: at (100, 200)
        // with a 150x150 avatar the point is (175, 275). It is cached after the first call.
        if (animCenterPoint == null) {
            int[] location = new int[2];
            getDataBind().avatarView.getLocationInWindow(location);
            animCenterPoint = new Point(location[0] + getDataBind().avatarView.getMeasuredWidth() / 2,
                    location[1] + getDataBind().avatarView.getMeasuredHeight() / 2);
        }
        return animCenterPoint;
    }

    @Override
    public Rect getAnimCenterRect() {
        if (animCenterRect == null) {
            animCenterRect = new Rect();
            // The avatar's global visible rectangle, also filled only on the first call and then
            // reused.
            getDataBind().avatarView.getGlobalVisibleRect(animCenterRect);
        }
        return animCenterRect;
    }

    @Override
    public final boolean isSeatAvailable(final long skankingNum) {
        if (getDataBind().attractionView == null || getDataBind().attractionView.getVisibility() != VISIBLE) {
            return false;
        }
        getDataBind().attractionView.setText(StringUtils.formatCount(skankingNum));

        if (skankingNum < 0) {
            getDataBind().attractionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_negative, 0, 0, 0);
        } else {
            getDataBind().attractionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
        }
        heartPositive = skankingNum >= 0;
        return true;
    }

    /**
     * Hides only the attraction count.
     */
    public final void onNextEmojiTimer() {
        setVisibilityIfChanged(getDataBind().attractionView, INVISIBLE);
    }

    /**
     * Resets the seat to its empty look: cached URLs and heart sign are cleared, matching state
     * goes to 0, avatar, name, hat, badge and matching seat are hidden, the background shows, and
     * the voice animation is paused, not started.
     */
    private void showVoiceAnimation() {
        applySeatColor(null, getDataBind().nameText);

        avatarUrl = null;
        hatUrl = null;
        heartPositive = null;
        getDataBind().setMatchingState(0);
        setVisibilityIfChanged(getDataBind().avatarView, INVISIBLE);
        setVisibilityIfChanged(getDataBind().nameText, View.GONE);
        setVisibilityIfChanged(getDataBind().seatBackground, View.VISIBLE);
        onNextEmojiTimer();
        hideHat();
        setVisibilityIfChanged(getDataBind().hatView, INVISIBLE);
        setVisibilityIfChanged(getDataBind().badgeView, GONE);
        getDataBind().setMatchingSeat((Long) null);
        pauseVoiceAnimation();
    }

    @Override
    public final void setSeat(Seat.SeatStatus value) {
        // The play-type bytes are parsed before super.setSeat, so the data is in place before the
        // base class gets the seat; a null seat or status, or a parse failure, leaves playTypeData
        // null.
        if (value == null || value.getRoomUserStatus() == null) {
            playTypeData = null;
        } else {
            try {
                playTypeData = RoomSense.DatingUserPlayTypeData.parseFrom(value.getRoomUserStatus().getPlayTypeData());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                playTypeData = null;
            }
        }
        super.setSeat(value);
    }

    /**
     * Calls setVisibility only when the visibility actually differs.
     */
    private static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void updateMatchingState() {
        // Matching is shown only during the MATCHING or ANNOUNCE step on a busy seat that has a
        // seat set; in every other case the state falls through to 0 with no matching seat.
        if (!(datingStep == null || (datingStep.getStep() != RoomSense.DatingStep.DATING_STEP_MATCHING && datingStep.getStep() != RoomSense.DatingStep.DATING_STEP_ANNOUNCE) || getSeat() == null || getSeatState() != Constant.SeatState.BUSY)) {
            // Without a selected match the state is 1 while matching and 3 while announcing; with
            // one the state is 2, and the matched seat is looked up from the uid when both the uid
            // and seatManager exist.
            if (playTypeData == null || !playTypeData.getMatchingSelected()) {
                getDataBind().setMatchingState(datingStep.getStep() == RoomSense.DatingStep.DATING_STEP_MATCHING ? 1 : 3);
                getDataBind().setMatchingSeat((Long) null);
                return;
            }
            getDataBind().setMatchingState(2);
            if (playTypeData.hasMatchingUid() && seatManager != null) {
                getDataBind().setMatchingSeat(seatManager.getUserSeatPosition(playTypeData.getMatchingUid()));
                return;
            } else {
                getDataBind().setMatchingSeat((Long) null);
                return;
            }
        }
        getDataBind().setMatchingState(0);
        getDataBind().setMatchingSeat((Long) null);
    }

    private void hideHat() {
        // Despite its name this hides frameView, not hatView, and sets visibility only when it
        // differs.
        if (getDataBind().frameView.getVisibility() != INVISIBLE) {
            getDataBind().frameView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Static binding helper. A null layout is ignored, a null argument leaves its binding value
     * unchanged, and each non-null value is written only when it differs from the current one.
     */
    public static void bindSeatState(BindDateItemLayout bindDateItemLayout, Integer state, Boolean bindSeatState, RoomSense.DatingStep step) {
        if (bindDateItemLayout == null) {
            return;
        }

        if (state != null) {
            if (bindDateItemLayout.getDataBind().getBindState() == null || bindDateItemLayout.getDataBind().getBindState() != state.intValue()) {
                bindDateItemLayout.getDataBind().setBindState(state);
                // Going to state 0 also resets the nickname's maximum width to the view_dimen_342
                // dimension.
                if (state.intValue() == 0) {
                    // state 0 resets the nickname's maximum width
                    bindDateItemLayout.getDataBind().nameText.setMaxWidth(bindDateItemLayout.getDataBind().rootView.getResources().getDimensionPixelOffset(R.dimen.view_dimen_342));
                }
            }
        }

        if (bindSeatState != null) {
            if (bindDateItemLayout.getDataBind().getBindFlag() == null || bindDateItemLayout.getDataBind().getBindFlag() != bindSeatState.booleanValue()) {
                bindDateItemLayout.getDataBind().setBindFlag(bindSeatState);
            }
        }

        if (step != null) {
            if (bindDateItemLayout.getDataBind().getStep() == null || bindDateItemLayout.getDataBind().getStep() != step) {
                bindDateItemLayout.getDataBind().setStep(step);
            }
        }
    }
}
