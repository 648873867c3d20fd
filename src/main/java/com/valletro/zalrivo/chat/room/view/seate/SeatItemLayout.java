/*
 * Drives one seat cell: it inflates the seat views, turns RTC volume reports into a speaking
 * animation, and plays queued emojis one after another. Volume reports come through the callback
 * registered with RtcSdkManager in initViews. onVolumeChanged decides using seatState, seatStatus
 * and the speaker list, then only posts showSpeakRunnable or hideSpeakRunnable, which change the
 * view. showNextEmoji polls emojiQueue and reschedules itself through nextEmojiRunnable until the
 * queue is empty, then hides the emoji view.
 */
package com.valletro.zalrivo.chat.room.view.seate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayDeque;
import java.util.Queue;

public class SeatItemLayout extends FrameLayout {

    private Context context;
    private SVGAImageView avatarFrame;
    private SimpleDraweeView headView;
    private ImageView voiceView;
    private FrameLayout seatLayout;
    private SiLottieAnimationView speakAnimView;
    private ImageView lockStatusBtn;
    private TextView nameView;
    private ImageView noGuestBtn;
    TextView heartText;
    Seat.SeatStatus seatStatus;
    private SimpleDraweeView emojiView;
    /**
     * Starts IDLE; volume reports are ignored until the seat is BUSY.
     */
    private Constant.SeatState seatState = Constant.SeatState.IDLE;
    /**
     * Emojis wait here in arrival order; each showNextEmoji call takes one.
     */
    private Queue<EmojiBean> emojiQueue = new ArrayDeque<>();
    private boolean emojiPlaying = false;

    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread; one instance is
     * shared by every seat cell.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private SeatViewAdapter.SeatActionListener callback;
    /**
     * Cached at init and compared with the occupant's uid to recognise the local user's own volume
     * reports.
     */
    private long currentUserId;

    public SeatItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SeatItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setCallback(SeatViewAdapter.SeatActionListener callback) {
        this.callback = callback;
    }

    /**
     * Swaps the played gif for its result image, then moves to the next emoji after 2 s; reached
     * from the gifUrl branch of showNextEmoji.
     */
    private void showEmoji(EmojiBean bean) {
        emojiView.setImageURI(bean.resultGifUrl);
        handler.postDelayed(nextEmojiRunnable,2000);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.room_seat_item, this);
        headView = (SimpleDraweeView)findViewById(R.id.seat_head_view);
        seatLayout = (FrameLayout)findViewById(R.id.seat_layout);
        speakAnimView = ((SiLottieAnimationView) findViewById(R.id.seat_speak_sdv));
        // Hides the speaking animation when it ends by itself, so the INVISIBLE check in
        // showSpeakRunnable lets the next report start it again.
        speakAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                speakAnimView.setVisibility(View.INVISIBLE);
            }
        });
        lockStatusBtn = (ImageView)findViewById(R.id.seat_lock_status_btn);
        nameView = ((TextView)findViewById(R.id.seat_name_tv));
        noGuestBtn = ((ImageView)findViewById(R.id.seat_no_guest_btn));
        heartText = ((TextView)findViewById(R.id.tvIncome));
        emojiView = ((SimpleDraweeView)findViewById(R.id.seat_emoji_view));


        avatarFrame = ((SVGAImageView) findViewById(R.id.avatar_frame));
        voiceView = (ImageView) findViewById(R.id.seat_voice_iv);

        currentUserId = UserManager.getInstance().getCurrentUserId();
        // The report may arrive off the UI thread; onVolumeChanged touches no views directly and
        // only posts runnables.
        RtcSdkManager.INSTANCE.setCallback((IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) -> {
            onVolumeChanged(speakers, totalVolume);
        });
    }


    private void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (seatState != Constant.SeatState.BUSY) {
            return;
        }
        if (seatStatus == null || !seatStatus.hasUserinfo() || seatStatus.getUserinfo() == null) {
            return;
        }
        boolean show = false;
        // Agora marks the local user with uid 0 in this single-entry report. It counts as speaking
        // only if this seat holds the current user, the volume is positive and RoomUserStatus is
        // not muted.
        if (speakers.length == 1 && (speakers[0].uid == 0 && currentUserId == seatStatus.getUserinfo().getUid())) {
            //判断自己是否在讲话
            if (speakers[0].volume > 0 && !RoomUserStatus.INSTANCE.isMute()) {
                show = true;
            }
        } else if (speakers.length > 0 && totalVolume > 0) {
            //判断当前位置用户是否在讲话
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                // Otherwise, any entry whose uid matches the occupant and has positive volume
                // marks the seat as speaking. A totalVolume of 0 skips the scan.
                if (speaker.uid == seatStatus.getUserinfo().getUid() && speaker.volume > 0) {
                    show = true;
                    break;
                }
            }
        }
        // Both outcomes post, so a silent report hides the indicator on a later main-thread turn.
        if (show) {
            handler.post(showSpeakRunnable);
        } else {
            handler.post(hideSpeakRunnable);
        }
    }



    /**
     * Fills the guest button's visible bounds in screen coordinates, and leaves 0,0,0,0 if the
     * button is missing. SeatLayout stores these rects as the seat positions.
     */
    public Rect getSeatBtnRect(){
        Rect r = new Rect();
        if (noGuestBtn != null) {
            noGuestBtn.getGlobalVisibleRect(r);
        }
        return r;
    }

    private Runnable stopSpeakRunnable = () -> {
        stopSpeakAnimation();
    };

    /**
     * Unlike hideSpeakRunnable, it hides and pauses without checking visibility first.
     */
    private void stopSpeakAnimation() {
        speakAnimView.setVisibility(View.INVISIBLE);
        speakAnimView.pauseAnimation();
    }

    private Runnable nextEmojiRunnable = () -> {
        showNextEmoji();
    };

    /**
     * The view is made visible before polling so the first emoji shows. An empty queue hides it
     * again and clears emojiPlaying.
     */
    private void showNextEmoji() {
        emojiView.setVisibility(VISIBLE);
        EmojiBean bean = emojiQueue.poll();
        if (bean == null) {
            emojiPlaying = false;
            emojiView.clearAnimation();
            emojiView.setVisibility(GONE);
            return;
        }
        // A static emoji pops in from its resource id, and the next emoji follows after 3 s.
        if (bean.type == EmojiType.EMOJI) {
            emojiView.clearAnimation();
            emojiView.setImageResource(bean.id);
            SeatAnimationUtils.playShowAnimation(emojiView);
            handler.postDelayed(nextEmojiRunnable, 3000);
        } else {
            // Gifs prefer gifUrl and fall back to resultGifUrl. With gifUrl set, the item takes
            // 2.5 s of gif plus 2 s of result image via showEmoji, 4.5 s in all; otherwise it
            // takes 3 s.
            String url = !TextUtils.isEmpty(bean.gifUrl) ? bean.gifUrl : bean.resultGifUrl;
            SeatAnimationUtils.playGifAnimation(emojiView, url);
            if (!TextUtils.isEmpty(bean.gifUrl)) {
                // play the gif first, then switch to the result image
                handler.postDelayed(() -> showEmoji(bean), 2500);
                return;
            }
            handler.postDelayed(nextEmojiRunnable, 3000);
        }
    }

    /**
     * Acts only from INVISIBLE, so repeated speaking reports don't restart a running animation,
     * and a GONE view stays hidden.
     */
    private Runnable showSpeakRunnable = new Runnable() {
        @Override
        public void run() {
            //add visible check
            if (speakAnimView.getVisibility() == View.INVISIBLE) {
                speakAnimView.setVisibility(VISIBLE);
                if (!speakAnimView.isAnimating()) {
                    speakAnimView.playAnimation();
                }
            }
        }
    };
    private Runnable hideSpeakRunnable = new Runnable() {
        @Override
        public void run() {
            //add visible check
            if (speakAnimView.getVisibility() == View.VISIBLE) {
                speakAnimView.setVisibility(INVISIBLE);
                speakAnimView.pauseAnimation();
            }
        }
    };
}
