/*
 * A floating bubble that shows an avatar and a close button, can be dragged, and snaps to the
 * nearer screen side when released. dispatchTouchEvent watches every gesture before any child sees
 * it and sets isMove once the finger travels 3px or more. onInterceptTouchEvent then takes the
 * rest of the gesture away from the children, so a drag that starts on the avatar still moves the
 * bubble. onTouchEvent turns finger positions into bubble coordinates and reports them through
 * WindowPositionListener, and a release without a drag counts as a tap. Taps are forwarded through
 * PopWindowClickListener, and startRotation and cancelRotation spin the avatar.
 */
package com.valletro.zalrivo.chat.activity;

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

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 悬浮窗View
 *
 */

public class FloatRoomView extends RelativeLayout {

    private ImageView closeBtn;
    private AvatarView avatarView;

    /**
     * Shared by the three touch methods: set in dispatchTouchEvent, read in onInterceptTouchEvent
     * and onTouchEvent, and cleared on DOWN and at the end of onTouchEvent's UP handling.
     */
    private boolean isMove = false;

    /**
     * Integer.MAX_VALUE marks "no start point recorded". downX and downY are in the view's own
     * coordinates; downRawX and downRawY are in screen coordinates.
     */
    private float downX = Integer.MAX_VALUE;
    private float downY = Integer.MAX_VALUE;
    private float downRawX = Integer.MAX_VALUE;
    private float downRawY = Integer.MAX_VALUE;

    /**
     * The last position sent to the listener; snapToEdge starts its animation from these values.
     */
    private int offsetX;
    private int offsetY;

    private PopWindowClickListener clickListener;
    private WindowPositionListener touchMoveListener;

    private ObjectAnimator rotateAnimator;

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
        closeBtn.setOnClickListener(this::onCloseButtonClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        setOnClickListener(this::onRootClick);
    }

    public void setOnClickPopWindowListener(PopWindowClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTouchMoveListener(WindowPositionListener listener) {
        this.touchMoveListener = listener;
    }

    private void onCloseButtonClick(View view) {
        if (clickListener != null) {
            clickListener.onCloseClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAvatarClick(View view) {
        if (clickListener != null) {
            clickListener.onContentClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRootClick(View view) {
        if (clickListener != null) {
            clickListener.onContentClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Update the avatar
    public void setAvatar(String iconUrl) {
        if (avatarView != null) {
            avatarView.setImageURI(iconUrl);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isMove = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // If a MOVE arrives with no recorded start point, that MOVE becomes the start
                // point for measuring the drag.
                if (downRawX != Integer.MAX_VALUE && downRawY != Integer.MAX_VALUE) {
                    // The test uses strict less-than, so a change of 2px in x and 1px in y still
                    // counts as a tap, while 3px on either axis marks a drag.
                    if (Math.abs(ev.getRawX() - downRawX) < 3 && Math.abs(ev.getRawY() - downRawY) < 3) {

                    } else {
                        isMove = true;
                    }
                } else {
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Reset on UP or CANCEL, so the next gesture starts as a possible tap. isMove is
                // reset in onTouchEvent, which still needs it to tell a tap from a drag.
                downRawX = Integer.MAX_VALUE;
                downRawY = Integer.MAX_VALUE;
                break;
            }
        }
        // Events always continue to super, so children still receive taps while no drag has been
        // detected.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a drag starts sends the child a CANCEL and routes the rest of the
        // gesture to onTouchEvent.
        if (isMove) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downX != Integer.MAX_VALUE && downY != Integer.MAX_VALUE) {
                    if (touchMoveListener != null) {
                        // The raw finger position minus the touch point inside the view gives the
                        // view's top-left corner on screen, and the status bar height is also
                        // taken off y. Example: finger at raw (500, 900), touched at (20, 30),
                        // status bar 60 → (480, 810).
                        offsetX = (int) (event.getRawX() - downX);
                        offsetY = (int) (event.getRawY() - downY) - StatusBarUtils.getStatus_height();
                        touchMoveListener.updateWindowPosition(offsetX, offsetY);
                    }
                } else {
                    // When a child consumed the DOWN, this method first sees the gesture at the
                    // first intercepted MOVE, so that event supplies the start point.
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                LogInfo.logTagged("FloatRoomView", "MotionEvent.ACTION_UP || MotionEvent.ACTION_CANCEL");
                if (downX != Integer.MAX_VALUE && downY != Integer.MAX_VALUE) {
                    if (touchMoveListener != null) {
                        offsetX = (int) (event.getRawX() - downX);
                        offsetY = (int) (event.getRawY() - downY) - StatusBarUtils.getStatus_height();
                        touchMoveListener.updateWindowPosition(offsetX, offsetY);
                        // Runs after the final position has been reported, so the snap animation
                        // starts from the release point.
                        snapToEdge();
                    }
                }
                downX = Integer.MAX_VALUE;
                downY = Integer.MAX_VALUE;
                // A release without a drag is a tap on the window itself, so its click listener runs.
                if (!isMove && event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                isMove = false;
                break;
            }
            // Other actions are consumed so the gesture stays with this view.
            default:
                return true;
        }
        return true;
    }

    // 贴边
    public void snapToEdge() {
        int moveToX;
        // Compares the bubble's left edge, not its centre, with half the screen width. Example:
        // width 1080px, 60dp = 180px: offsetX 600 animates to 900, and offsetX 300 animates to 0.
        if (offsetX > DensityUtil.getScreenWidth()/2) {
            moveToX = DensityUtil.getScreenWidth() - DensityUtil.dipToPixels(60.0F);
        } else {
            moveToX = 0;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(offsetX, moveToX);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::onSnapUpdate);
        valueAnimator.start();
    }

    /**
     * Moves only x over the 300ms animation and keeps y at the release value.
     */
    private void onSnapUpdate(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        if (touchMoveListener != null) {
            touchMoveListener.updateWindowPosition(x, offsetY);
        }
    }

    public interface WindowPositionListener {
        void updateWindowPosition(int x, int y);
    }

    public interface PopWindowClickListener {
        void onCloseClick();
        void onContentClick();
    }

    /**
     * Clears the field after cancelling, so startRotation can always replace it and at most one
     * animator drives the avatar.
     */
    public void cancelRotation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            rotateAnimator = null;
        }
    }

    public void startRotation() {
        cancelRotation();
        rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Linear timing with infinite repeats gives one full turn every 8 seconds.
        rotateAnimator.setDuration(8000);
        rotateAnimator.start();
    }
}
