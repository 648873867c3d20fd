/*
 * A base seat view that inflates a subclass layout through data binding, keeps the seat status it
 * is given, and runs two animations on it. The first is a voice wave driven by RTC volume reports;
 * the second is a queue of emoji shown one at a time. setSeat caches the seat and its state and
 * hands the old and new status to the subclass. The volume callback, registered only while
 * attached, acts only for BUSY seats and posts view work to the main handler. enqueueEmoji starts
 * a timer chain that polls the queue until it is empty, and clearEmoji breaks the chain.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.seate.SeatAnimationUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmManager;
import androidx.databinding.DataBindingUtil;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.PriorityQueue;
import java.util.Queue;

public abstract class BaseSeatItemLayout<T extends ViewDataBinding> extends FrameLayout {
    /**
     * Every view change from the volume callback and from the emoji timers is posted here, so it
     * runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Kept as fields so the same instances can be removed later; setCallback and removeCallback
     * must receive the one volumeCallback object, because a fresh method reference would be a
     * different object.
     */
    Runnable voiceAnimRunnable     = this::showVoiceAnimation;
    private Runnable nextEmojiRunnable = this::onNextEmojiTimer;
    private final RtcSdkManager.AudioVolumeCallback volumeCallback = this::onAudioVolume;

    /**
     * seat对象，请使用 {@link #setSeat(Seat.SeatStatus)}
     */
    private Seat.SeatStatus     seat;
    private T               dataBind;
    private long            ownUserId;

    /**
     * Starts at IDLE, so volume reports are ignored until setSeat supplies a BUSY state; a null
     * seat sets it to null.
     */
    private Constant.SeatState seatState = Constant.SeatState.IDLE;
    /**
     * True from the first enqueue until the queue drains or clearEmoji runs; it stops a second
     * timer chain from starting.
     */
    private boolean emojiPlaying = false;
    /**
     * A PriorityQueue, so emoji come out in EmojiBean's own ordering rather than in arrival order.
     */
    private Queue<EmojiBean> emojiQueue = new PriorityQueue<>();

    public abstract boolean isSeatAvailable(long timestamp);

    public abstract Point getAnimCenterPoint();

    public abstract Rect getAnimCenterRect();

    public abstract SimpleDraweeView getEmojiView();

    public abstract SiLottieAnimationView getVoiceLav();

    private void onNextEmojiTimer() {
        playNextEmoji();
    }


    public abstract int getLayoutId();

    public BaseSeatItemLayout(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public BaseSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public BaseSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public BaseSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    public T getDataBind() {
        return dataBind;
    }

    /**
     * Runs from every constructor, so getLayoutId is called before any subclass field initializer
     * has run and must not depend on subclass fields.
     */
    public void initView(AttributeSet attrs) {
        ownUserId = UserManager.getInstance().getCurrentUserId();
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        dataBind = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);
        if (getContext() instanceof LifecycleOwner) {
            dataBind.setLifecycleOwner(((LifecycleOwner) getContext()));
        }
    }

    /**
     * Volume reports reach the seat only while it is attached, so a seat view that is let go of is
     * not kept in the RTC manager's list.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RtcSdkManager.INSTANCE.setCallback(volumeCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RtcSdkManager.INSTANCE.removeCallback(volumeCallback);
    }

    private void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (seatState != Constant.SeatState.BUSY) {
            return;
        }
        // Read once: the main thread may set another seat while this runs on the RTC thread.
        Seat.SeatStatus seat = this.seat;
        if (seat == null || !seat.hasUserinfo() || seat.getUserinfo() == null) {
            return;
        }
        boolean isShowVoiceAnim = false;
        // A single report with uid 0 is taken as the local user's own volume and counts only if
        // this seat holds the current user. With volume > 0 it shows unless the user is muted; a
        // muted user still shows when background music plays and isRemoteMute() is false.
        if (speakers.length == 1 && speakers[0].uid == 0 && ownUserId == seat.getUserinfo().getUid()) {
            if (speakers[0].volume > 0 && !(RoomUserStatus.INSTANCE.isMute() && !(RoomBgmManager.getInstance().isPlaying() && !RtcSdkManager.INSTANCE.isRemoteMute()))) {
                isShowVoiceAnim = true;
            }

        } else if (speakers.length > 0 && totalVolume > 0) {
            // For remote reports, any entry whose uid matches the seat's user with volume > 0
            // turns the animation on.
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                if (speaker.uid == seat.getUserinfo().getUid() && speaker.volume > 0) {
                    isShowVoiceAnim = true;
                }
            }
        }
        if (isShowVoiceAnim) {
            // It posts only when the wave is not already animating; with no Lottie view it still
            // posts, and showVoiceAnimation then does nothing.
            if (getVoiceLav() != null ? !getVoiceLav().isAnimating() : true) {
                handler.post(voiceAnimRunnable);
            }
        }
    }

    public long getOwnUserId() {
        return ownUserId;
    }

    public Handler getH() {
        return handler;
    }

    /**
     * Emoji are dropped when the subclass has no emoji view; when a chain is already running, the
     * new one only waits in the queue.
     */
    public final void enqueueEmoji(EmojiBean emoji) {
        if (getEmojiView() == null) {
            return;
        }
        emojiQueue.offer(emoji);
        if (!emojiPlaying) {
            emojiPlaying = true;
            playNextEmoji();
        }
    }

    /**
     * Each step shows the head and schedules the next poll. A static emoji stays 3000 ms. A GIF
     * with gifUrl plays it, switches to resultGifUrl after 2500 ms and moves on 2000 ms later,
     * 4500 ms in all. A GIF without gifUrl plays resultGifUrl for 3000 ms.
     */
    private void playNextEmoji() {
        getEmojiView().setVisibility(VISIBLE);
        EmojiBean head = emojiQueue.poll();
        if (head == null) {
            emojiPlaying = false;
            getEmojiView().clearAnimation();
            getEmojiView().setVisibility(View.GONE);
        } else if (head.type == EmojiType.EMOJI) {
            getEmojiView().clearAnimation();
            getEmojiView().setImageResource(head.id);
            SeatAnimationUtils.playShowAnimation(getEmojiView());
            handler.postDelayed(nextEmojiRunnable, 3000);
        } else {
            String gifUrl = TextUtils.isEmpty(head.gifUrl) ? head.resultGifUrl : head.gifUrl;
            SeatAnimationUtils.playGifAnimation(getEmojiView(), gifUrl);
            if (!TextUtils.isEmpty(head.gifUrl)) {
                // The lambda is posted with emojiQueue as its token, because
                // removeCallbacks(nextEmojiRunnable) cannot match it and clearEmoji removes it by
                // that token.
                handler.postAtTime(() -> showGifEmoji(head), emojiQueue, SystemClock.uptimeMillis() + 2500);
            } else {
                handler.postDelayed(nextEmojiRunnable, 3000);
            }
        }
    }

    private void showGifEmoji(EmojiBean head) {
        getEmojiView().setImageURI(head.resultGifUrl);
        handler.postDelayed(nextEmojiRunnable, 2000);
    }

    public final void clearEmoji() {
        //清除队列和移除runnable
        emojiQueue.clear();
        handler.removeCallbacks(nextEmojiRunnable);
        handler.removeCallbacksAndMessages(emojiQueue);
        if (getEmojiView() != null) {
            getEmojiView().setVisibility(GONE);
            getEmojiView().clearAnimation();
        }
        // Resetting the flag lets the next enqueueEmoji start a new chain.
        emojiPlaying = false;
    }


    //麦位动画相关
    public final void pauseVoiceAnimation() {
        if (getVoiceLav() == null) {
            return;
        }
        // INVISIBLE keeps the view's layout space, and pausing rather than stopping lets
        // playAnimation resume it.
        if (getVoiceLav().getVisibility() != View.INVISIBLE) {
            getVoiceLav().setVisibility(View.INVISIBLE);
        }
        getVoiceLav().pauseAnimation();
    }

    /**
     * 设置座位信息。
     *
     * @param seat
     */
    public void setSeat(Seat.SeatStatus seat) {
        Seat.SeatStatus old = this.seat;
        this.seat = seat;
        // The state is cached so the volume callback reads it without the seat; a null seat yields
        // a null state, which is never BUSY, so reports stop.
        this.seatState = this.seat == null ? null : this.seat.getSeatState();
        onSeatStatusChanged(old, seat);
    }

    public Constant.SeatState getSeatState() {
        return seatState;
    }

    public Seat.SeatStatus getSeat() {
        return seat;
    }

    public abstract void onSeatStatusChanged(Seat.SeatStatus old, Seat.SeatStatus newStatus);

    public final boolean isAttractionApplicable(long timestamp, PushMsg.AttractionItem attraction) {
        if (seat == null) {
            return false;
        }
        // Example: with timestamp 100 and update time 120, the result is true without checking the
        // user. Only newer timestamps need the attraction to name the seat's user and pass its
        // value to isSeatAvailable.
        if (timestamp <= seat.getUpdateTime()) {
            return true;
        }
        if (attraction.getUid() != seat.getUserinfo().getUid()) {
            return false;
        }
        return attraction.hasAttraction() && isSeatAvailable(attraction.getAttraction());
    }


    /**
     * A seat color of three or more comma-separated values becomes a gradient of the first three.
     * Otherwise the first value is parsed as a single color. An invalid color or a missing
     * color falls back to the default resource, and a null status uses the p50 resource.
     */
    protected void applySeatColor(@Nullable Room.RealtimeRoomUserStatus userStatus, MoGradualChangeTextView nickNameView) {
        if (nickNameView == null) {
            return;
        }
        if (userStatus == null) {
            nickNameView.setTextColor(getResources().getColor(R.color.color_FFFFFF_p50));
            return;
        }
        if (userStatus.hasSeatColor()) {
            String color = userStatus.getSeatColor();
            try {
                // For example "#FF0000,#00FF00,#0000FF" becomes a gradient and "#FF0000" a single
                // color. A string that parseColor rejects throws IllegalArgumentException and
                // falls through to the default.
                String[] ss = color.split(",");
                if (ss.length >= 3) {
                    nickNameView.setColors(ss[0], ss[1], ss[2]);
                } else {
                    nickNameView.setTextColor(Color.parseColor(ss[0]));
                }
                return;
            } catch (IllegalArgumentException e) {
                LogInfo.log("color is error");
            }

        }
        nickNameView.setTextColor(getResources().getColor(R.color.chat_color_FFFFFF));
    }

    /**
     * The same parsing as the two-argument version, except that both fallbacks switch to separate
     * color resources for the landlord.
     */
    protected final void applySeatColor(@Nullable Room.RealtimeRoomUserStatus userStatus, MoGradualChangeTextView nickNameView, boolean isLandlord) {
        if (nickNameView == null) {
            return;
        }
        if (userStatus == null) {
            nickNameView.setTextColor(getResources().getColor(isLandlord ? R.color.color_FFD600 : R.color.color_FFFFFF_p50));
            return;
        }
        if (userStatus.hasSeatColor()) {
            String color = userStatus.getSeatColor();
            try {
                String[] ss = color.split(",");
                if (ss.length >= 3) {
                    nickNameView.setColors(ss[0], ss[1], ss[2]);
                } else {
                    nickNameView.setTextColor(Color.parseColor(ss[0]));
                }
                return;
            } catch (IllegalArgumentException e) {
                LogInfo.log("color is error");
            }

        }
        nickNameView.setTextColor(getResources().getColor(isLandlord ? R.color.color_FFDE01 : R.color.chat_color_FFFFFF));
    }

    /**
     * Posted from the volume callback; the visibility and isAnimating checks make repeated posts
     * cost little while the wave already plays.
     */
    private void showVoiceAnimation() {

        if (getVoiceLav() != null) {
            if (getVoiceLav().getVisibility() != View.VISIBLE) {
                getVoiceLav().setVisibility(View.VISIBLE);
            }
            if (!getVoiceLav().isAnimating()) {
                getVoiceLav().playAnimation();
            }
        }
    }
}
