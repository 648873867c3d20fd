/*
 * Floating bubble that shows an avatar and a close button and can be dragged around.
 * dispatchTouchEvent compares raw coordinates against the press point and flags a drag after a
 * move of 3px or more. Once that flag is set, onInterceptTouchEvent takes the gesture from the
 * child views. onTouchEvent turns finger positions into window offsets for the
 * WindowPositionListener, and on release snaps x to the left edge or near the right edge. A tap on
 * the avatar or the root calls onConfirm, and the close button calls onClose. startRotation and
 * stopRotation spin the avatar.
 */
package com.valletro.zalrivo.chat.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;

/**
 * 悬浮球
 */
public class FloatRoomView extends RelativeLayout {

    private SimpleDraweeView avatarView;
    private ImageView closeBtn;
    private ClickListener clickListener;
    private WindowPositionListener moveListener;

    private boolean isDragging = false;
    /**
     * Integer.MAX_VALUE marks that no press point is recorded for the current gesture.
     */
    private float downRawX = Integer.MAX_VALUE;
    private float downRawY = Integer.MAX_VALUE;
    // 记录按下时的坐标
    private float downX = Integer.MAX_VALUE, downY = Integer.MAX_VALUE;
    private ObjectAnimator rotateAnimator;
    /**
     * Last offsets sent to the listener. offsetY is reused by the snap animation so that it moves
     * only horizontally.
     */
    private int offsetX;
    private int offsetY;

    public void setOnClickPopWindowListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnTouchMoveListener(WindowPositionListener listener) {
        moveListener = listener;
    }

    public FloatRoomView(Context context) {
        this(context, null);
    }

    public FloatRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_room, this, true);
        avatarView = findViewById(R.id.ivAvatar);
        closeBtn = findViewById(R.id.btnClose);
        // The avatar and the root view both lead to onConfirm, so a tap anywhere except the close
        // button confirms.
        closeBtn.setOnClickListener(this::onCloseClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        setOnClickListener(this::onRootClick);
    }

    private void onCloseClick(View view) {
        if (clickListener != null) {
            clickListener.onClose();
        }
    }

    private void onAvatarClick(View view) {
        if (clickListener != null) {
            clickListener.onConfirm();
        }
    }

    private void onRootClick(View v) {
        if (clickListener != null) {
            clickListener.onConfirm();
        }
    }

    /**
     * 设置头像
     *
     * @param url 头像url
     */
    public void setAvatar(String url) {
        // The null check keeps a URL set on a partly built view from crashing.
        if (avatarView != null) {
            avatarView.setImageURI(url);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                this.downRawX = ev.getRawX();
                this.downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downRawX != Integer.MAX_VALUE && downRawY != Integer.MAX_VALUE) {
                    // A move under 3px on both axes still counts as a tap. For example, dx=2 and
                    // dy=2 keeps isDragging false, while dx=3 sets it.
                    if (Math.abs(ev.getRawX() - downRawX) < 3 && Math.abs(ev.getRawY() - downRawY) < 3) {
                    } else {
                        isDragging = true;
                    }
                } else {
                    // A MOVE that arrives with no recorded press point adopts the current point as
                    // the start.
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                this.downRawX = Integer.MAX_VALUE;
                this.downRawY = Integer.MAX_VALUE;
                break;
            case MotionEvent.ACTION_UP:
                // isDragging is reset in onTouchEvent, which still needs it to tell a tap from a drag.
                this.downRawX = Integer.MAX_VALUE;
                this.downRawY = Integer.MAX_VALUE;
                break;
            default:
                break;
        }
        // Tracking only observes the event, and the normal dispatch still runs.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, the rest of the gesture is taken from the avatar and close button, so a
        // drag that starts on them does not click them.
        if (isDragging) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    // 接口回调传递坐标
    public interface WindowPositionListener {
        /**
         * Receives the bubble's window position in pixels, with y measured below the status bar.
         */
        void updateWindowPosition(int offsetX, int offsetY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downX != Integer.MAX_VALUE && downY != Integer.MAX_VALUE) {
                    if (moveListener != null) {
                        offsetX = (int) (event.getRawX() - downX);
                        offsetY = (int) (event.getRawY() - downY) - StatusBarUtils.getStatus_height();
                        moveListener.updateWindowPosition(offsetX, offsetY);
                        //如果超过屏幕一半，靠右吸附
                        int target = offsetX > DensityUtil.getScreenWidth() / 2 ? DensityUtil.getScreenWidth() - DensityUtil.dip2px(60) : 0;
                        //属性动画
                        ValueAnimator animator = ValueAnimator.ofInt(offsetX, target);
                        // Example with a 1080px-wide screen and 60dp equal to 180px: a release at
                        // x=600 is past 540, so x animates from 600 to 900 over 300ms. A release
                        // at x=400 animates to 0.
                        animator.setDuration(300);
                        animator.addUpdateListener(this::onOffsetAnimationUpdate);
                        animator.start();
                    }
                }
                // Clearing the press point makes the next gesture start from a fresh DOWN or from
                // its first MOVE.
                downX = Integer.MAX_VALUE;
                downY = Integer.MAX_VALUE;
                // A release without a drag is a tap on the window itself, so its click listener runs.
                if (!isDragging && event.getAction() == MotionEvent.ACTION_UP) {
                    // performClick runs the root listener from the constructor, onRootClick, which
                    // calls onConfirm.
                    performClick();
                }
                // Cleared here, after the tap check, so the next gesture starts as a tap.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX != Integer.MAX_VALUE && downY != Integer.MAX_VALUE) {
                    if (moveListener != null) {
                        offsetX = (int) (event.getRawX() - downX);
                        offsetY = (int) (event.getRawY() - downY) - StatusBarUtils.getStatus_height();
                        moveListener.updateWindowPosition(offsetX, offsetY);
                    }
                } else {
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
        }
        // Always consuming the event keeps MOVE and UP coming for the whole gesture.
        return true;
    }

    private void onOffsetAnimationUpdate(ValueAnimator animation) {
        // Each animation frame moves only x. y stays at the value computed on release.
        int offset = (int) animation.getAnimatedValue();
        if (moveListener != null) {
            moveListener.updateWindowPosition(offset, offsetY);
        }
    }

    // 弹窗监听器
    public interface ClickListener {
        void onClose();

        void onConfirm();
    }

    /**
     * Does nothing when no rotation was started. The field is cleared so a later start builds a
     * new animator.
     */
    public final void stopRotation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            rotateAnimator = null;
        }
    }

    public final void startRotation() {
        // Stopping first means repeated calls never leave two animators driving the same view.
        stopRotation();
        rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // One full turn every 8 seconds at constant speed, repeating until stopRotation.
        rotateAnimator.setDuration(8000);
        rotateAnimator.start();
    }
}
