/*
 * Shows lottery result messages from a queue in a banner with two child text view slots, rendering
 * each message as colored text spans with remote icon images. A runnable is posted only while the
 * window is visible and the started flag is set, and it polls one message every 3 seconds. If the
 * banner is hidden or leaving, the whole banner slides down into view. Otherwise the two children
 * swap: the new one slides up from below while the old one slides up and out. When the queue is
 * empty the banner slides up out of sight and the runnable stops itself; all slide distances come
 * from the height field.
 */
package com.valletro.zalrivo.chat.room.view.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.draweetext.DraweeSpan;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;

import java.util.concurrent.LinkedBlockingQueue;

public class RoomLotteryMsgBannerTextView extends FrameLayout {
    /**
     * Shared by the children: moveInAnimator is retargeted to whichever child is being shown and
     * moveOutAnimator to the child being replaced, both built lazily in showMessage.
     */
    ObjectAnimator moveInAnimator;
    ObjectAnimator moveOutAnimator;

    /**
     * Slot most recently shown; showMessage wraps it, so with two children currentIndex + 1
     * alternates 1, 0, 1.
     */
    int currentIndex = 0;

    /**
     * Polled by rotateRunnable; a null queue is handled like an empty one, which hides the banner.
     */
    LinkedBlockingQueue<RoomMessage> messageQueue;

    /**
     * True while rotateRunnable is posted, so updateScheduling posts or removes it only on a
     * change and repeated events don't stack duplicate runnables.
     */
    private boolean scheduled = false;

    /**
     * Handed from rotateRunnable to the enter animator's start listener, which shows it once the
     * banner begins sliding in.
     */
    RoomMessage pendingMessage;
    private ObjectAnimator enterAnimator;
    /**
     * Combined with windowVisible in updateScheduling; rotation runs only while both are true.
     */
    boolean started = false;

    private boolean windowVisible = false;
    private ObjectAnimator exitAnimator;
    /**
     * Slide distance for all four animators; zero means not yet known and initHeight fills it in.
     */
    float height = 0;

    public RoomLotteryMsgBannerTextView(Context context) {
        this(context, null);
    }

    public RoomLotteryMsgBannerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLotteryMsgBannerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Two slots let the outgoing and incoming messages animate at the same time.
        addView(createTextView(), createLayoutParams());
        addView(createTextView(), createLayoutParams());
        // Nothing is visible until rotateRunnable shows the first queued message.
        hideAllChildren();
        setVisibility(View.GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the banner-level enter and exit distances matched to the new height when those
        // animators already exist.
        height = h;
        if (exitAnimator != null) {
            exitAnimator.setFloatValues(0, -height);
        }
        if (enterAnimator != null) {
            enterAnimator.setFloatValues(-height, 0);
        }
    }

    private DraweeTextView createTextView() {
        DraweeTextView m = new DraweeTextView(getContext());
        // The size is in raw pixels, so it does not follow the user's font scale.
        m.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        m.setTextColor(Color.WHITE);
        m.setMaxLines(2);
        m.setLineSpacing(24, 1);
        return m;
    }

    private static FrameLayout.LayoutParams createLayoutParams() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    final void initHeight() {
        // Runs only while height is unknown; an unmeasured view falls back to the view_dimen_232
        // resource.
        if (height == 0) {
            if (getMeasuredHeight()> 0){
                height = getMeasuredHeight();
            }else {
                height = getContext().getResources().getDimension(R.dimen.view_dimen_232);
            }
        }
    }

    final void hideAllChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }

    private void bindMessageView(View view, RoomMessage message) {
        if (!(view instanceof DraweeTextView)) {
            return;
        }
        DraweeTextView textView = (DraweeTextView) view;
        if (message != null) {
            // A failure while building the spans leaves the slot blank rather than throwing into
            // the rotation runnable.
            try {
                setLotteryText(textView, message);
            } catch (Exception e) {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }
    }

    private void setLotteryText(DraweeTextView textView, RoomMessage message) {
        // only lottery messages (type 12) are shown in this banner
        if (message.getMsgType() != 12) {
            // Other message types return here and leave the view's previous text in place.
            return;
        }
        PushMsg.LotteryMessage lotteryMessage = message.getLotteryMessage();
        if (lotteryMessage == null || !lotteryMessage.hasLotteryInfo()) {
            textView.setText("未知抽奖信息");
            return;
        }

        User.UserInfo userInfo = message.getUserInfo();

        // A missing user falls back to a fixed placeholder name so the layout still has a leading
        // name.
        final String nickName = userInfo != null ? userInfo.getNickname() : "未知";

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(nickName);
        int start = 0;
        int end = start + nickName.length();
        ForegroundColorSpan nickNameColorSpan = new ForegroundColorSpan(Color.parseColor("#DAD0FF"));
        // start always equals the builder's length after each append, so each span covers exactly
        // the text just added.
        stringBuilder.setSpan(nickNameColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = end;

        PushMsg.LotteryInfo lotteryInfo = lotteryMessage.getLotteryInfo();

        if (lotteryInfo == null) {
            textView.setText(stringBuilder);
            return;
        }

        String lotteryIcon = lotteryInfo.hasLotteryIcon() ? lotteryInfo.getLotteryIcon() : "";
        if (!TextUtils.isEmpty(lotteryIcon)) {
            try {
                // Placeholder text that the DraweeSpan draws over with the icon, loaded from a URL
                // resized to the view_dimen_60 pixel size.
                stringBuilder.append("[lotteryIcon]");
                int size = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_60);
                DraweeSpan iconSpan = new DraweeSpan.Builder(URLUtils.getResizedUrl(lotteryIcon, size))
                        .setLayout(size, size).build();
                end = start + "[lotteryIcon]".length();
                stringBuilder.setSpan(iconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            } catch (Exception e) {
            }
        }

        String lotteryPoolName = lotteryInfo.hasLotteryPoolName() ? lotteryInfo.getLotteryPoolName() : "";
        // Example: pool "A", name "B", count 5 gives "AB" + "x5" + "次"; if the name or count is
        // absent only the pool name and the fallback word remain.
        String action = lotteryPoolName + "未知";
        if (lotteryInfo.hasLotteryName() && lotteryInfo.hasLotteryCount()) {
            action = lotteryPoolName + lotteryInfo.getLotteryName() + "x" + lotteryInfo.getLotteryCount() + "次";
        }
        stringBuilder.append(action);

        ForegroundColorSpan actionColorSpan = new ForegroundColorSpan(Color.parseColor("#FFDE01"));
        stringBuilder.setSpan(actionColorSpan, start, action.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = start + action.length();

        String prizeTag;
        // One prize stays on the same line as the prefix; zero or several prizes begin on a new
        // line.
        if (lotteryMessage.getPrizesList() != null && lotteryMessage.getPrizesList().size() == 1) {
            prizeTag = "获得：";
        } else {
            prizeTag = "获得：\n";
        }
        stringBuilder.append(prizeTag);
        start = start + prizeTag.length();

        if (lotteryMessage.getPrizesList() != null && !lotteryMessage.getPrizesList().isEmpty()) {
            for (int i = 0; i < lotteryMessage.getPrizesList().size(); i++) {
                PushMsg.LotteryPrizeItem prizeItem = lotteryMessage.getPrizesList().get(i);

                // A single space separates consecutive prizes, and start advances by that one
                // character.
                if (i > 0) {
                    stringBuilder.append(" ");
                    start = start + 1;
                }

                String prizeUrl = prizeItem.hasPrizeUrl() ? prizeItem.getPrizeUrl() : "";
                if (!TextUtils.isEmpty(prizeUrl)) {
                    // The index makes each placeholder distinct; for i = 1 it is
                    // "[lotteryPrizeItem1]", 19 characters, so end = start + 19.
                    end = start + ("[lotteryPrizeItem" + i + "]").length();
                    try {
                        stringBuilder.append("[lotteryPrizeItem" + i + "]");
                        int size = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_96);
                        DraweeSpan iconSpan = new DraweeSpan.Builder(URLUtils.getResizedUrl(prizeUrl, size))
                                .setLayout(size, size).build();
                        stringBuilder.setSpan(iconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start = end;
                    } catch (Exception e) {
                    }
                }

                // An absent count counts as 1, and the suffix appears only for counts above 1 on
                // prizes with an icon; a count of 3 appends a colored "x3" after the icon.
                long count = prizeItem.hasCount() ? prizeItem.getCount() : 1L;
                if (count > 1 && !TextUtils.isEmpty(prizeUrl)) {
                    String showCount = "x" + count;
                    stringBuilder.append(showCount);
                    end = start + showCount.length();
                    ForegroundColorSpan countSpan = new ForegroundColorSpan(Color.parseColor("#DAD0FF"));
                    stringBuilder.setSpan(countSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }
        }
        textView.setText(stringBuilder);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only VISIBLE counts; INVISIBLE and GONE both pause rotation.
        windowVisible = visibility == View.VISIBLE;
        updateScheduling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting the index makes the next message after reattaching go to slot 1.
        currentIndex = 0;
        windowVisible = false;
        updateScheduling();
        // All animators are cancelled and dropped so the next use rebuilds them with the height
        // current at that time.
        if (moveOutAnimator != null) {
            moveOutAnimator.cancel();
            moveOutAnimator = null;
        }
        if (moveInAnimator != null) {
            moveInAnimator.cancel();
            moveInAnimator = null;
        }
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
        }

        if (exitAnimator != null) {
            exitAnimator.cancel();
            exitAnimator = null;
        }
    }

    void updateScheduling() {
        boolean shouldScheduling = windowVisible && started;

        if (shouldScheduling != scheduled) {
            if (shouldScheduling) {
                // The first rotation runs as soon as the main thread is free, without the 3-second
                // wait.
                post(rotateRunnable);
            } else {
                removeCallbacks(rotateRunnable);
            }
            scheduled = shouldScheduling;
        }
    }

    void ensureExitAnimator() {
        initHeight();
        if (exitAnimator == null) {
            // Moves the whole banner, not a child, up by its own height over 500 ms.
            exitAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -height);
            exitAnimator.setDuration(500);
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Android also calls this end listener when a running animation is cancelled,
                    // so cancelling the exit here hides the banner and all children at once.
                    setVisibility(View.GONE);
                    hideAllChildren();
                }
            });
        }
    }

    void showMessage(int newIndex, RoomMessage message) {
        currentIndex = newIndex;
        // Wraps out-of-range indexes: with two children, 2 becomes 0 and -1 becomes 1.
        if (currentIndex >= getChildCount()) {
            currentIndex = 0;
        } else if (currentIndex < 0) {
            currentIndex = getChildCount() - 1;
        }

        final int showingInd = currentIndex;

        final int count = getChildCount();

        // firstShow is true when no child is visible, for example after the banner returned from
        // GONE; the new child then appears in place without sliding.
        boolean firstShow = true;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View v = getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                firstShow = false;
                break;
            }
        }

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (i == showingInd) {
                bindMessageView(child, message);
                initHeight();
                if (moveInAnimator == null) {
                    // Slides the child from one height below up to rest; the initial target is
                    // replaced by setTarget before each start.
                    moveInAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height, 0);
                    moveInAnimator.setDuration(500);
                    moveInAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Visibility is set at start because the child may still be GONE from
                            // an earlier swap.
                            if (moveInAnimator.getTarget() instanceof View) {
                                ((View) moveInAnimator.getTarget()).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                if (moveInAnimator != null && !firstShow) {
                    moveInAnimator.cancel();
                    moveInAnimator.setTarget(child);
                    moveInAnimator.start();
                } else {
                    // Resets any offset left by an earlier move-out so the child appears at rest.
                    child.setTranslationY(0);
                    child.setVisibility(VISIBLE);
                }
            } else {
                initHeight();
                if (moveOutAnimator == null) {
                    // The outgoing child rises from rest by one height and is hidden when the
                    // animation ends.
                    moveOutAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -height);
                    moveOutAnimator.setDuration(500);
                    moveOutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (moveOutAnimator.getTarget() instanceof View) {
                                ((View) moveOutAnimator.getTarget()).setVisibility(View.GONE);
                            }
                        }
                    });
                }

                // A child that is already hidden is cleared instead, dropping its old spans and
                // images.
                if (moveOutAnimator != null && child.getVisibility() == View.VISIBLE) {
                    moveOutAnimator.cancel();

                    moveOutAnimator.setTarget(child);
                    moveOutAnimator.start();
                } else {
                    child.setVisibility(View.GONE);
                    bindMessageView(child, null);
                }
            }
        }
    }

    void ensureEnterAnimator() {
        initHeight();
        if (enterAnimator == null) {
            // The whole banner slides down from one height above.
            enterAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -height, 0);
            enterAnimator.setDuration(500);
            enterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The pending message is bound as the slide begins; without one the banner
                    // stays hidden.
                    if (pendingMessage != null) {
                        setVisibility(View.VISIBLE);
                        showMessage(currentIndex + 1, pendingMessage);
                    } else {
                        RoomLotteryMsgBannerTextView.this.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // shows the next queued message every 3 seconds and hides the banner once the queue is drained
    private final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (messageQueue != null && !messageQueue.isEmpty()) {
                RoomMessage message = messageQueue.poll();
                if (message != null) {
                    // Trace when exiting: cancelling the exit fires its end listener, which sets
                    // GONE and hides both children; then the enter start listener shows the banner
                    // and calls showMessage, which finds no visible child and shows the new slot
                    // in place.
                    if (getVisibility() != View.VISIBLE || (exitAnimator != null && exitAnimator.isRunning())) {
                        ensureEnterAnimator();
                        if (exitAnimator != null) {
                            exitAnimator.cancel();
                        }
                        pendingMessage = message;
                        enterAnimator.cancel();
                        enterAnimator.start();
                    } else {
                        // Banner already showing: only the child slots swap, with their own slide
                        // animations.
                        setVisibility(View.VISIBLE);
                        showMessage(currentIndex + 1, message);
                    }
                }

                // Reposted only while messages remain, so each message stays about 3 seconds.
                postDelayed(rotateRunnable, 3000);
            } else {
                // Queue drained: a visible banner slides out, while a hidden one is just reset.
                if (getVisibility() == View.VISIBLE) {
                    ensureExitAnimator();
                    if (enterAnimator != null) {
                        enterAnimator.cancel();
                    }
                    exitAnimator.cancel();
                    exitAnimator.start();
                } else {
                    setVisibility(View.GONE);
                    hideAllChildren();
                }
                // Clearing scheduled lets a later updateScheduling call post the runnable again
                // while both flags are still true.
                scheduled = false;
                removeCallbacks(rotateRunnable);
            }
        }
    };

}
