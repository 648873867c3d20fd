/*
 * Shows a room host's avatar in a view the user can drag, reports drag offsets to a move listener,
 * and animates toward a screen edge on release. dispatchTouchEvent watches raw coordinates and
 * flags a drag once the finger moves 3 pixels. onInterceptTouchEvent then takes the gesture away
 * from the children, and onTouchEvent reports offsets and starts the snap animation. Taps on the
 * close button, the avatar and the view itself go to click dispatchers numbered 0, 1 and 2.
 */
package com.valletro.zalrivo.room.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.modules.voice.room.util.ScreenUtils;
import app.modules.voice.room.util.StatusBarUtils;
import app.modules.voice.room.widget.FloatRoomSnapUpdateListener;
import app.modules.voice.room.widget.OnFloatRoomClickListener;
import app.modules.voice.room.widget.OnTouchMoveListener;

import c0.a.a;

import com.valletro.common.widgets.AvatarView;

import unnamed.FloatRoomClickDispatcher;

public final class FloatRoomView extends RelativeLayout {

    public AvatarView avatarView;
    public ImageView closeButton;
    public ObjectAnimator rotationAnimator;

    /**
     * Cancels any running spin first so two animators never rotate the avatar at once, then spins
     * it one full turn every 8 seconds, linearly and without end (a repeat count of -1 means
     * infinite).
     */
    public final void startRotation() {
        final ObjectAnimator objectAnimator = rotationAnimator;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        rotationAnimator = null;
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(avatarView, "rotation", 0f, 360f);
        objectAnimator2.setRepeatCount(-1);
        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator2.setDuration(8000L);
        objectAnimator2.start();
        rotationAnimator = objectAnimator2;
    }

    public FloatRoomView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defaultMask) {
        // Bit 4 of defaultMask replaces the caller's style attribute with 0, and attrs is not
        // passed to the parent.
        super(context, (AttributeSet) null, (defaultMask & 4) != 0 ? 0 : defStyleAttr);

        // Integer.MAX_VALUE 表示尚未记录按下的位置
        int maxRadius = Integer.MAX_VALUE;
        downRawX = downRawY = (downX = (downY = maxRadius));
        LayoutInflater.from(getContext()).inflate(2131493043, (ViewGroup) this, true);

        View view = this.findViewById(2131296707);
        this.avatarView = (AvatarView) view;
        view = this.findViewById(2131296402);
        this.closeButton = (ImageView) view;
        this.closeButton.setOnClickListener(new FloatRoomClickDispatcher(0, this));
        avatarView.setOnClickListener(new FloatRoomClickDispatcher(1, this));
        FloatRoomView.this.setOnClickListener(new FloatRoomClickDispatcher(2, this));
    }

    public final OnTouchMoveListener getOnTouchMoveListener() {
        return this.touchMoveListener;
    }

    public final void setOnTouchMoveListener(OnTouchMoveListener listener) {
        this.touchMoveListener = listener;
    }

    public final OnFloatRoomClickListener getOnClickListener() {
        return this.itemClickListener;
    }

    public final void setOnClickListener(OnFloatRoomClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnFloatRoomClickListener itemClickListener;
    public OnTouchMoveListener touchMoveListener;
    /**
     * These hold the last position reported to the move listener: the raw finger position minus
     * the press point inside the view, with the status bar height taken off y. Example: raw (500,
     * 900), press (20, 30) and a 60px status bar give (480, 810).
     */
    public int offsetX;
    public int offsetY;
    /**
     * Set by dispatchTouchEvent once movement reaches the threshold, read by onInterceptTouchEvent
     * and onTouchEvent, and cleared on the next down and at the end of onTouchEvent's release
     * handling.
     */
    public boolean dragging;
    /**
     * downRawX/Y are screen coordinates used only for the drag threshold, while downX/Y are
     * view-local coordinates used to compute offsets.
     */
    public float downRawX;
    public float downRawY;
    public float downX;
    public float downY;

    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded press takes this event as its starting point instead of
                // measuring from the sentinel. Example: with a press at x=100, a move to 102 is
                // still a tap, but a move to 103 starts a drag.
                if (downRawX == Integer.MAX_VALUE || downRawY == Integer.MAX_VALUE) {
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                } else if (Math.abs(ev.getRawX() - downRawX) >= 3 || Math.abs(ev.getRawY() - downRawY) >= 3) {
                    dragging = true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging is reset in onTouchEvent, which still needs it to tell a tap from a drag.
                downRawX = downRawY = Integer.MAX_VALUE;
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is flagged, the gesture is taken from child views such as the avatar and
        // close button, so a drag does not fire their clicks.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    /**
     * Every action returns true, so this view consumes the whole gesture that reaches it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                a.d.a("FloatRoomView, ACTION_UP || ACTION_CANCEL", new Object[0]);
                // A final position is reported and the view snaps only on a release that followed
                // a recorded press. If offsetX is past half the screen width, the target is the
                // screen width minus 60dp; otherwise it is 0, animated over 300ms. Example: with a
                // width of 1080, an offsetX of 700 goes right and 400 goes to 0.
                if (downX != Integer.MAX_VALUE && downY != Integer.MAX_VALUE) {
                    OnTouchMoveListener moveListener = this.touchMoveListener;
                    if (moveListener != null) {
                        offsetX = (int) (ev.getRawX() - downX);
                        offsetY = (int) (ev.getRawY() - downY) - StatusBarUtils.getStatusBarHeight();
                        moveListener.onTouchMove(offsetX, offsetY);
                        final int targetEndX = offsetX > ScreenUtils.getScreenWidth() / 2 ? ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60.0F) : 0;
                        final ValueAnimator anim = ValueAnimator.ofInt(offsetX, targetEndX);
                        anim.setDuration(300L);
                        anim.addUpdateListener(new FloatRoomSnapUpdateListener(this));
                        anim.start();
                    }
                }
                downX = (float) Integer.MAX_VALUE;
                downY = (float) Integer.MAX_VALUE;
                // A release without a drag is a tap on the view itself, so its click listener runs.
                if (!dragging && ev.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // This happens when a child took the down event and the gesture was intercepted
                // later: the current point is recorded and nothing is reported for this event.
                if (downX == Integer.MAX_VALUE || downY == Integer.MAX_VALUE) {
                    downX = ev.getX();
                    downY = ev.getY();
                    return true;
                }
                if (touchMoveListener != null) {
                    offsetX = (int) (ev.getRawX() - downX);
                    offsetY = (int) (ev.getRawY() - downY) - StatusBarUtils.getStatusBarHeight();
                    touchMoveListener.onTouchMove(offsetX, offsetY);
                    return true;
                }
                return true;
            default:
                return true;
        }
    }

    public final void setAvatar(String hostAvatar) {
        avatarView.setImageURI((String) hostAvatar);
    }
}
