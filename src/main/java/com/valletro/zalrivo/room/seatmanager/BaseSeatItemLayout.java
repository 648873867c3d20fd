/*
 * Abstract view for one voice-room seat that inflates a data-binding layout chosen by the
 * subclass, reaches its child views through abstract getters, and reflects seat data that outside
 * code writes into the seat and seatState fields. A volume callback kept in RoomStatistics' shared
 * list checks each RTC volume report against the seated user; when that user is heard, it posts
 * playVoiceAnim to a main-looper handler, and the animation hides itself when it ends. Emoji
 * reactions wait in emojiQueue and play one at a time, each run scheduling the next poll on the
 * same handler. The head view's window center and visible rect are computed once and cached.
 */
package com.valletro.zalrivo.room.seatmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import core.base.account.user.UserManager;
import core.base.app.common.emoji.EmojiBean;
import core.base.app.common.emoji.EmojiType;
import core.base.app.common.rtc.RoomStatistics;
import core.base.app.common.rtc.RtcEngineManager;
import core.base.app.common.rtc.VolumeCallback;
import core.base.app.common.task.GifEmojiTask;
import core.base.app.common.util.GifLoadListener;
import core.base.app.common.util.RoomSettingHelper;
import core.ui.widget.android.app.helper.ApiHelper;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.bumptech.glide.Glide;
import com.valletro.zalrivo.room.view.MoGradualChangeTextView;
import com.valletro.common.widgets.AvatarView;
import com.valletro.common.widgets.SiLottieAnimationView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.PriorityQueue;
import java.util.Queue;

/**
 * T is the subclass's binding type; the constructor casts the inflated binding to it without a
 * check, so getLayoutId must name a layout whose binding class is T.
 */
public abstract class BaseSeatItemLayout<T extends ViewDataBinding> extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflated with this view as parent and attached, so the binding root becomes this layout's
     * child; assigned once in the constructor.
     */
    public final T dataBind;

    /**
     * Read once when the view is built; a later change of the current user is not seen by this
     * view.
     */
    public final long ownUserId = UserManager.holder.instance.getCurrentUserId();

    @NonNull
    public abstract ImageView getNoGuestView();

    @NonNull
    public abstract ImageView getEmojiView();

    @NonNull
    public abstract TextView getOwnerView();

    @NonNull
    public abstract MoGradualChangeTextView getUserNameView();

    @NonNull
    public abstract ImageView getSeatVoiceView();

    @NonNull
    public abstract SiLottieAnimationView getVoiceAnimationView();

    @NonNull
    public abstract AvatarView getHeadView();

    /**
     * Called from the base constructor before any subclass field initializer or constructor body
     * runs, so implementations must return a value that does not depend on subclass state.
     */
    public abstract int getLayoutId();

    @Nullable
    public Point animCenterPoint;

    @Nullable
    public Rect animCenterRect;

    public BaseSeatItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewDataBinding originBind = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true);

        //noinspection unchecked
        dataBind = (T) originBind;

        if (context instanceof LifecycleOwner) {
            dataBind.setLifecycleOwner((LifecycleOwner) context);
        }

        // 动画结束后隐藏音浪
        getVoiceAnimationView().addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                ApiHelper.setVisibility(getVoiceAnimationView(), View.INVISIBLE);
            }
        });

        VolumeCallback callback = new VolumeCallback() {
            @Override
            public void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                // Volume reports are ignored unless the seat is BUSY; seatState starts at IDLE, so
                // nothing plays until outside code changes it.
                if (getSeatState() != Constant.SeatState.BUSY) {
                    return;
                }
                // 有音量直接播放上麦动画
                Seat.SeatStatus seat = getSeat();
                if (seat == null) {
                    return;
                }

                if (!seat.hasUserinfo()) {
                    return;
                }

                //noinspection ConstantConditions
                if (seat.getUserinfo() == null) {
                    return;
                }

                if (speakers.length == 0) {
                    return;
                }

                // 只有一条且 uid 为 0 时是本地用户的音量
                boolean voice = false;
                // Example: speakers [{uid 0, volume 30}] with the seat user equal to ownUserId and
                // local audio not muted gives voice true; if local audio is muted, voice stays
                // false even at volume 30.
                if (speakers.length == 1 && speakers[0].uid == 0 && getOwnUserId() == seat.getUserinfo().getUid()) {
                    // 主动发送者不在闭麦情况下被动识别大于 0 说明有声音
                    voice = speakers[0].volume > 0 && !RtcEngineManager.isLocalAudioMuted();
                } else if (totalVolume > 0) {
                    // 有任意的用户说话 并且是当前的uid
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                        // Matches by uid: speakers [{1001, 0}, {1002, 40}] with seat uid 1002 sets
                        // voice. A lone uid-0 entry for a seat owned by someone else lands in this
                        // loop too and matches only a seat uid of 0.
                        if (speaker.uid == seat.getUserinfo().getUid() && speaker.volume > 0) {
                            voice = true;
                        }
                    }
                }

                if (voice && !getVoiceAnimationView().e()) {
                    // The start goes through the main-looper handler, so the view changes in
                    // playVoiceAnim run on that thread whichever thread delivers the report.
                    handler.post(playVoiceAnimAction);
                }
            }

        };

        // The callback is added to a static list; it is removed when this view is detached and
        // added again when it is attached.
        RoomStatistics.volumeCallbacks.add(callback);
        // The same instance must be kept, because removal from the shared list on detach looks up
        // this object.
        volumeCallback = callback;
    }

    /**
     * 播放音浪动画
     */
    public final Runnable playVoiceAnimAction = this::playVoiceAnim;

    /**
     * Stored once so resetEmoji's removeCallbacks can cancel it; a fresh method reference would be
     * a different Runnable and would not match.
     */
    public final Runnable playNextEmojiAction = this::playNextEmoji;

    private final VolumeCallback volumeCallback;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already added the callback, so this contains check stops the first
        // attach from adding it twice.
        if (!RoomStatistics.volumeCallbacks.contains(volumeCallback)) {
            RoomStatistics.volumeCallbacks.add(volumeCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RoomStatistics.volumeCallbacks.remove(volumeCallback);
    }

    private void playVoiceAnim() {
        SiLottieAnimationView animationView = getVoiceAnimationView();

        animationView.setVisibility(View.VISIBLE);
        if (animationView.e()) return;

        animationView.g();
    }

    /**
     * A static emoji scales from 0 to 0.67 and fades in over 200 ms, and the next poll runs after
     * 3000 ms. A GIF is loaded through Glide and is followed by the next poll after 3000 ms when
     * local, or handed to GifEmojiTask after 2500 ms when remote. The chain stops only when poll
     * returns null.
     */
    private void playNextEmoji() {
        ImageView view = getEmojiView();
        view.clearAnimation();
        EmojiBean poll = emojiQueue.poll();
        if (poll != null) {
            view.setVisibility(View.VISIBLE);

            if (poll.type == EmojiType.EMOJI) {
                view.setImageResource(poll.resId);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 0.67f).setDuration(200);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 0.67f).setDuration(200);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1f).setDuration(200);

                AnimatorSet animSet = new AnimatorSet();
                animSet.play(scaleX)
                        .with(scaleY)
                        .with(alpha);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.start();

                handler.postDelayed(playNextEmojiAction, 3000);
            } else {

                // A null or empty url selects localUrl; if both are null nothing is loaded, yet
                // the isLocal branch below still waits 3000 ms before the next poll.
                boolean isLocal = TextUtils.isEmpty(poll.url);
                String str = isLocal ? poll.localUrl : poll.url;

                if (str != null) {
                    // Animating scale from 1 to 1 sets the view back to full size after an earlier
                    // static emoji left it at 0.67.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f).setDuration(200);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f).setDuration(200);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1f).setDuration(200);

                    AnimatorSet set = new AnimatorSet();
                    set.play(scaleX)
                            .with(scaleY)
                            .with(alpha);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.start();

                    Glide.with(view)
                            .asGif()
                            .load(str)
                            .listener(new GifLoadListener())
                            .into(view);
                }

                if (isLocal) {
                    handler.postDelayed(playNextEmojiAction, 3000);
                } else {
                    handler.postDelayed(new GifEmojiTask(BaseSeatItemLayout.this, view, poll), 2500);
                }
            }
        } else {
            emojiPlaying = false;
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Poll order follows the PriorityQueue's ordering of EmojiBean, not arrival order.
     */
    public final Queue<EmojiBean> emojiQueue = new PriorityQueue<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean emojiPlaying;

    public final void resetEmoji() {
        emojiQueue.clear();
        handler.removeCallbacks(playNextEmojiAction);
        getEmojiView().setVisibility(GONE);
        getEmojiView().clearAnimation();
        emojiPlaying = false;
    }

    /**
     * 重置麦位显示
     */
    public void resetSeatViews() {
        // Restores the empty-seat look: the no-guest view is shown, the head is hidden but keeps
        // its space, the owner tag is removed, the name text and colour come from app resources,
        // and the mute icon is hidden.
        ApiHelper.setVisibility(getNoGuestView(), View.VISIBLE);
        ApiHelper.setVisibility(getHeadView(), View.INVISIBLE);
        ApiHelper.setVisibility(getOwnerView(), View.GONE);

        MoGradualChangeTextView userNameView = getUserNameView();
        userNameView.setTextColor(userNameView.getContext().getResources().getColor(2131099701));
        userNameView.setText(userNameView.getContext().getResources().getString(2131886673));

        ApiHelper.setVisibility(getSeatVoiceView(), View.GONE);
    }

    /**
     * 隐藏音浪动画
     */
    public final void hideVoiceAnimation() {
        SiLottieAnimationView animationView = getVoiceAnimationView();

        animationView.setVisibility(View.INVISIBLE);
        animationView.f();
    }

    @Nullable
    public final Constant.SeatState getSeatState() {
        return seatState;
    }

    @Nullable
    public Constant.SeatState seatState = Constant.SeatState.IDLE;

    @Nullable
    public final Seat.SeatStatus getSeat() {
        return seat;
    }

    /**
     * Written by outside code; read both by the volume callback through getSeat and by
     * updateSeatVoiceVisibility.
     */
    @Nullable
    public Seat.SeatStatus seat;


    /**
     * Shows the mute icon when the room settings forbid voice or the user is muted. For the local
     * user the mute flag comes from RtcEngineManager rather than the server's activeMute, so a
     * server value of false with local audio muted still shows the icon. A null seat, or one
     * without room user status, hides the icon.
     */
    public final void updateSeatVoiceVisibility() {

        Seat.SeatStatus seat = this.seat;

        int visibility = View.GONE;
        if (seat != null && seat.hasRoomUserStatus()) {

            Room.RealtimeRoomUserStatus roomUserStatus = seat.getRoomUserStatus();

            //字段设置当中是否禁用了语音
            boolean voiceForbidden = RoomSettingHelper.isVoiceForbidden(roomUserStatus.getRoomUserSetting());
            boolean activeMute;

            // 如果当前是自己/本地用户 则不以后台数据为基准 以本地数据为基准
            if (seat.getUserinfo() != null && seat.getUserinfo().getUid() == ownUserId) {
                activeMute = RtcEngineManager.isLocalAudioMuted();
            } else {
                activeMute = seat.getRoomUserStatus().getActiveMute();
            }

            // 当前麦位为闭麦 或者后台下发了禁用了语音
            if (voiceForbidden || activeMute) {
                visibility = View.VISIBLE;
            }
        }

        // 根据是否是闭麦显示闭麦图标
        ApiHelper.setVisibility(getSeatVoiceView(), visibility);
    }

    @NonNull
    public final T getDataBind() {
        return dataBind;
    }

    @NonNull
    public final View getRoot() {
        return dataBind.getRoot();
    }

    @NonNull
    public final Point getAnimCenterPoint() {
        // Computed on first call and then reused: window location plus half the measured size, so
        // location (100, 200) and an 80 x 80 head give (140, 240). A call before measuring caches
        // zero sizes, and later moves show up only after the field is reset to null.
        if (animCenterPoint == null) {
            int[] location = new int[2];
            FrameLayout headView = getHeadView();
            headView.getLocationInWindow(location);

            int x = location[0] + headView.getMeasuredWidth() / 2;
            int y = location[1] + headView.getMeasuredHeight() / 2;

            animCenterPoint = new Point(x, y);
        }

        return animCenterPoint;
    }

    @NonNull
    public final Rect getAnimCenterRect() {
        if (animCenterRect == null) {
            animCenterRect = new Rect();
            getHeadView().getGlobalVisibleRect(animCenterRect);
        }
        return animCenterRect;
    }

    public final long getOwnUserId() {
        return ownUserId;
    }

}
