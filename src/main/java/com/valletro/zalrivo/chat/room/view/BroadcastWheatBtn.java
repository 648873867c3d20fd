/*
 * Draws a broadcast-room seat control that combines a seat view with a state button. Its look
 * depends on four inputs: the applying flag, the seat state, the queue position and the request
 * count. Every setter stores its input and calls refreshState, which recomputes all visibility and
 * text from those fields. Taps on the state button go to the registered ClickListener as a cancel
 * while applying and as an apply otherwise.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.seatmanager.BroadcastItemLayout2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 麦和申请列表 合并的按钮
 */
public class BroadcastWheatBtn extends LinearLayout {
    private BroadcastItemLayout2 seatLayout;
    private FrameLayout stateNoLayout;
    private TextView countText;
    private TextView buttonText;

    private ClickListener clickListener;

    public BroadcastWheatBtn(Context context) {
        super(context);
        initView();
    }

    public BroadcastWheatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BroadcastWheatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BroadcastWheatBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Field initializers run right after the super call, so these defaults already hold when
     * initView calls refreshState. The button therefore starts with the seat view hidden and the
     * text "我要上麦".
     */
    public boolean applying = false; //申请连麦状态
    /**
     * Honoured only while the seat is BUSY and not applying. refreshState resets it to false
     * whenever the seat is not BUSY.
     */
    public boolean stateNoHidden = false; //状态为确认上麦时 是否隐藏

    public Constant.SeatState seatState;
    private long applyIndex = 0;
    private long count = 0;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_broadcast_wheatbtn, this, true);

        seatLayout = findViewById(R.id.seat_3);
        stateNoLayout = findViewById(R.id.fl_state_no);
        buttonText = findViewById(R.id.tv_btn);
        countText = findViewById(R.id.tv_count);

        refreshState();

        // The listener is read at tap time, so setSomethingClickListener may be called after
        // inflation. With no listener set, a tap is only tracked.
        stateNoLayout.setOnClickListener((v) -> {
            if (applying) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onApplyClick();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 根据申请状态、麦位状态、排队位置和申请数量刷新按钮
     */
    public void refreshState() {
        if (applying) {
            setVisibilityIfChanged(stateNoLayout, VISIBLE);
            // While applying, the state button is always shown and the seat view appears only when
            // the seat is BUSY.
            if (seatState != null && seatState == Constant.SeatState.BUSY) {
                setVisibilityIfChanged(seatLayout, VISIBLE);
            } else {
                setVisibilityIfChanged(seatLayout, INVISIBLE);
                stateNoHidden = false;
            }
            setTextIfChanged(buttonText, "连麦列表");
            // The badge is shown only for a positive count and is capped, so 120 reads "99+".
            if (count > 0) {
                setVisibilityIfChanged(countText, VISIBLE);
                String countStr = String.valueOf(count);
                if (count > 99) {
                    countStr = "99+";
                }
                setTextIfChanged(countText, countStr);
            } else {
                setVisibilityIfChanged(countText, INVISIBLE);
            }
        } else {
            // Outside applying, a BUSY seat shows the seat view and hides the state button only if
            // stateNoHidden is set. For example, BUSY with stateNoHidden true leaves just the seat
            // visible.
            if (seatState != null && seatState == Constant.SeatState.BUSY) {
                setVisibilityIfChanged(seatLayout, VISIBLE);
                if (stateNoHidden) {
                    setVisibilityIfChanged(stateNoLayout, INVISIBLE);
                } else {
                    setVisibilityIfChanged(stateNoLayout, VISIBLE);
                }
            } else {
                setVisibilityIfChanged(seatLayout, INVISIBLE);
                setVisibilityIfChanged(stateNoLayout, VISIBLE);
                stateNoHidden = false;
            }
            setVisibilityIfChanged(countText, INVISIBLE);
            // A position above 0 is shown as the queue text, so applyIndex 2 reads "队列中:2".
            if (applyIndex <= 0) {
                setTextIfChanged(buttonText, "我要上麦");
            } else {
                setTextIfChanged(buttonText, "队列中:" + applyIndex);
            }
        }
    }

    /** Sets the button's three inputs and refreshes it. */
    public void setState(boolean stateNoHidden, boolean applying, Constant.SeatState seatState) {
        // Unlike setApplyIndex and setCount, this refreshes even when nothing changed. It
        // overwrites stateNoHidden before refreshState may clear it for a non-BUSY seat.
        this.stateNoHidden = stateNoHidden;
        this.applying = applying;
        this.seatState = seatState;
        refreshState();
    }

    public BroadcastItemLayout2 getSeat() {
        return seatLayout;
    }

    public void setApplyIndex(long applyIndex) {
        // Refreshes only on a real change, so repeated values skip the full redraw.
        if (this.applyIndex != applyIndex) {
            this.applyIndex = applyIndex;
            refreshState();
        }
    }

    public void setCount(long count) {
        if (this.count != count) {
            this.count = count;
            refreshState();
        }
    }


    private static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private static void setTextIfChanged(TextView view, String txt) {
        if (!view.getText().equals(txt)) {
            view.setText(txt);
        }
    }

    public interface ClickListener {
        void onApplyClick();

        void onCancelClick();
    }

    public void setSomethingClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
