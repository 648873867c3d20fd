/*
 * Builds and starts the property animations for seat cells: a pop-in for emojis, a fade-in with
 * Fresco loading for gif emojis, an avatar flight between a seat and the screen center, and a
 * jumping count badge at that center. Every started AnimatorSet joins the static runningAnimations
 * list. Sets with a SimpleAnimatorListener leave the list when they end, and cancelAll stops and
 * drops whatever remains. The move and number methods share one geometry, so given the same seat
 * rect they line up on the same center point.
 */
package com.valletro.zalrivo.chat.room.view.seate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.frame.DropFramesFrameScheduler;
import com.valletro.zalrivo.chat.room.view.SeatAnimView;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.concurrent.CopyOnWriteArrayList;

public class SeatAnimationUtils {
    /**
     * Static and shared by every seat, so cancelAll stops animations started for any seat view,
     * not just one.
     */
    private static CopyOnWriteArrayList<AnimatorSet> runningAnimations = new CopyOnWriteArrayList<>();

    public static void cancelAll() {
        if (CommonUtils.isEmpty(runningAnimations)) {
            return;
        }
        // Cancelling a running set can call its listeners' onAnimationEnd, which removes it from
        // this same list; the copy-on-write iterator keeps walking its snapshot, so no entry is
        // skipped and nothing throws.
        for (AnimatorSet animatorSet : runningAnimations) {
            animatorSet.cancel();
        }
        // Also drops the sets no listener ever removes, such as those from playShowAnimation and
        // playGifAnimation.
        runningAnimations.clear();
    }

    /***
     * scale from 0 to 0.67 while fading in
     */
    public static void playShowAnimation(View target) {
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(target, "scaleX", 0, 0.67f);
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(target, "scaleY", 0, 0.67f);
        scaleXObjectAnimator.setDuration(200);
        scaleYObjectAnimator.setDuration(200);
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(target, "alpha", 0, 1f);
        alphaObjectAnimator.setDuration(200);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator).with(alphaObjectAnimator);
        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.start();
        // No listener is attached, so this set stays in runningAnimations until cancelAll clears
        // it.
        runningAnimations.add(mAnimatorSet);
    }


    public static void playGifAnimation(final SimpleDraweeView sdv, final String gifUrl) {
        // Scale runs from 1 to 1 while alpha fades in. This only snaps the view back to full size,
        // undoing the 0.67 scale that playShowAnimation may have left on the same emoji view.
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(sdv, "scaleX", 1f, 1f);
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(sdv, "scaleY", 1f, 1f);
        scaleXObjectAnimator.setDuration(200);
        scaleYObjectAnimator.setDuration(200);
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(sdv, "alpha", 0, 1f);
        alphaObjectAnimator.setDuration(200);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator).with(alphaObjectAnimator);
        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.start();
        runningAnimations.add(mAnimatorSet);

        Uri download = Uri.parse(gifUrl);
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setUri(download).setAutoPlayAnimations(true);
        builder.setControllerListener(new BaseControllerListener(){
            // Fresco calls this once the final image is set; the animatable is cast to
            // AnimatedDrawable2 to reach its backend.
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                final int GIF_LOOP_NUM = 100;
                AnimatedDrawable2 master;
                master = (AnimatedDrawable2) animatable;
                // wrap the backend so the gif uses the fixed loop count, then keep it stopped
                int      loopCount          = GIF_LOOP_NUM;
                // Wraps the current backend, so its frames and size still come from the original
                // and only the loop count changes.
                // The drawable gives the new backend its bounds and a frame scheduler that counts
                // loops against 100.
                master.setAnimationBackend(new LoopCountModifyingBackend(master.getAnimationBackend(), loopCount));
                master.stop();
            }
        });
        DraweeController controller = builder.build();
        // Setting the controller starts loading gifUrl; the fade-in started above runs
        // independently of that load.
        sdv.setController(controller);

    }

    /**
     * The rect spans the display's pixel width and height from 0,0, so its center is the display
     * center that the move and number animations aim at.
     */
    private static Rect getScreenRect(Context context) {
        DisplayMetrics mWindowMetrics = context.getResources().getDisplayMetrics();
        int height = mWindowMetrics.heightPixels ;
        int width = mWindowMetrics.widthPixels ;
        Rect screenRect = new Rect(0, 0, width, height);
        return screenRect;
    }


    public static void playMoveToCenter(Rect seatRect, View ivAvatar,SimpleAnimatorListener listener) {
        float endScale = 2.0f;
        Rect screenRect = getScreenRect(ivAvatar.getContext());
        float startX = seatRect.left;
        float startY = seatRect.top;
        // Example: seat rect (100,200)-(200,300) has center (150,250); on a 1080x1920 display the
        // center is (540,960), so endX = 100+540-150 = 490 and endY = 200+960-250 = 910, which
        // puts the seat's center on the display center.
        float endX = startX + screenRect.centerX() - seatRect.centerX();
        float endY = startY + screenRect.centerY() - seatRect.centerY();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivAvatar, "translationX", startX, endX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivAvatar, "translationY", startY, endY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivAvatar, "scaleX", 1, endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivAvatar, "scaleY", 1, endScale);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivAvatar, "alpha", 0.5f, 1);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(translationX, translationY, scaleX, scaleY, alphaAnimator);
        // One duration for all five animators, so the move, the growth from 1x to 2x and the fade
        // from 0.5 to 1 all end together after 700 ms.
        mAnimatorSet.setDuration(700);
        mAnimatorSet.start();
        // The listener's onAnimationEnd, through SimpleAnimatorListener, removes this set from
        // runningAnimations when it ends.
        mAnimatorSet.addListener(listener);
        runningAnimations.add(mAnimatorSet);
    }


    public static void playMoveBack(Rect seatRect, View ivAvatar,SimpleAnimatorListener listener) {
        Rect screenRect = getScreenRect(ivAvatar.getContext());
        float startX = seatRect.left;
        float startY = seatRect.top;
        float endX = startX + screenRect.centerX() - seatRect.centerX();
        float endY = startY + screenRect.centerY() - seatRect.centerY();
        // Uses the same endpoints as playMoveToCenter for the same rect, run in reverse: from the
        // center at scale 2 and alpha 1 back to the seat at scale 1 and alpha 0.5.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivAvatar, "translationX", endX, startX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivAvatar, "translationY", endY, startY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivAvatar, "alpha", 1, 0.5f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivAvatar, "scaleX", 2, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivAvatar, "scaleY", 2, 1);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(translationX, translationY, scaleX, scaleY, alphaAnimator);
        mAnimatorSet.setDuration(700);
        mAnimatorSet.start();
        mAnimatorSet.addListener(listener);
        runningAnimations.add(mAnimatorSet);
    }


    public static void playNumberAnimation(SeatAnimView numberView,
                                           Rect seatRect,
                                           int currentNum,
                                           int threshold,
                                           SimpleAnimatorListener listener) {
            // A count of 1 shows no badge. The end callback runs at once with null, which
            // SimpleAnimatorListener's base method ignores.
            if (currentNum == 1) {
                listener.onAnimationEnd(null);
                return;
            }
            numberView.setTextVisibility(View.VISIBLE);
            numberView.setNumberText(currentNum);

            Rect screenRect = getScreenRect(numberView.getContext());
            float startX = seatRect.left ;
            float startY = seatRect.top ;
            float endX = startX + screenRect.centerX() - seatRect.centerX() ;
            float endY = startY + screenRect.centerY() - seatRect.centerY() ;
            // The badge is placed with no animation at the center point and 2x scale where
            // playMoveToCenter leaves the avatar.
            numberView.setTranslationX(endX);
            numberView.setTranslationY(endY);
            numberView.setScaleY(2.0f);
            numberView.setScaleX(2.0f);

            // The peak grows 0.04 per count and is capped at 1.7 below: count 5 gives 1.5, count
            // 10 reaches 1.7, and higher counts stay at 1.7.
            float jumpScale = 1.3f + currentNum * 0.04f;

            AnimatorSet mAnimatorSet = new AnimatorSet();
            // The jump scales the inner count view, so it multiplies with numberView's own 2x
            // scale.
            ObjectAnimator jumpScaleX;
            ObjectAnimator jumpScaleY;
            // Counts above threshold take 600 ms with five evenly spaced keyframes, holding the
            // peak from 150 ms to 450 ms. Example: with threshold 3, count 5 holds 1.5, while
            // count 2 takes the 100 ms pulse to 1.38.
            if (currentNum >= threshold + 1) {
                mAnimatorSet.setDuration(600);
                // From 1000 upward the peak is fixed at 1.35 instead of the capped value.
                if (currentNum < 1000) {
                    jumpScaleX = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleX", 1f, Math.min(jumpScale,1.7f), Math.min(jumpScale,1.7f), Math.min(jumpScale,1.7f), 1f);
                    jumpScaleY = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleY", 1f, Math.min(jumpScale,1.7f), Math.min(jumpScale,1.7f), Math.min(jumpScale,1.7f), 1f);
                } else {
                    jumpScaleX = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleX", 1f, 1.35f, 1.35f, 1.35f, 1f);
                    jumpScaleY = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleY", 1f, 1.35f, 1.35f, 1.35f, 1f);
                }
            } else {
                jumpScaleX = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleX", 1f, Math.min(jumpScale,1.7f), 1f);
                jumpScaleY = ObjectAnimator.ofFloat(numberView.getLlCount(), "scaleY", 1f, Math.min(jumpScale,1.7f), 1f);
                mAnimatorSet.setDuration(100);
            }
            mAnimatorSet.playTogether(jumpScaleX, jumpScaleY);
            mAnimatorSet.start();
            mAnimatorSet.addListener(listener);
            runningAnimations.add(mAnimatorSet);

    }

    /**
     * Base listener for the move and number animations. Its end callback prunes runningAnimations,
     * so a subclass that overrides onAnimationEnd must call super to keep finished sets from
     * staying in the list.
     */
    public static abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Null comes from playNumberAnimation for a count of 1; there is no set to remove
            // then.
            if (animation == null) {
                return;
            }
            runningAnimations.remove(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
