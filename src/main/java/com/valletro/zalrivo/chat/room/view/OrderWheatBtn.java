/*
 * Draws an order-queue button with three modes set through setStatus. The modes are an apply list
 * with a request-count badge, a leave-seat prompt, or an order prompt that becomes a queue
 * position once setApplyIndex supplies one. refreshView sets background, text color and text for
 * the current mode. It routes the badge through setCount, which shows it only while applying. Each
 * state change redraws only when a flag or value actually differs.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;

public class OrderWheatBtn extends FrameLayout {
    private TextView countText;
    private TextView buttonText;
    private boolean applying = false;
    private boolean onSeat = false;
    /**
     * -1 ensures the first setCount from initView differs and writes "0" into the badge.
     */
    private long count = -1;
    /**
     * -1 counts as not queued, so the first draw shows the order prompt.
     */
    private long applyIndex = -1;


    public OrderWheatBtn(Context context) {
        super(context);
        initView();
    }

    public OrderWheatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderWheatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OrderWheatBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_wheatbtn, this, true);

        buttonText = findViewById(R.id.tv_btn);
        countText = findViewById(R.id.tv_count);

        refreshView();

    }

    /**
     * 更新申请数量，只在申请列表状态下显示
     *
     * @param count
     */
    public void setCount(long count) {
        if (this.count != count) {
            this.count = count;

            // Negative counts read "0", and counts over 99 read "99+"; 100 gives "99+".
            String countTxt = String.valueOf(count < 0 ? 0 : count);
            if (this.count > 99) {
                countTxt = "99+";
            }
            setTextIfChanged(countText, countTxt);
        }

        // Runs on every call so refreshView can reuse setCount to show or hide the badge without
        // changing the count.
        if (applying) {
            if (count > 0) {
                countText.setVisibility(VISIBLE);
            } else {
                countText.setVisibility(INVISIBLE);
            }
        } else {
            countText.setVisibility(INVISIBLE);
        }
    }

    public final void setStatus(boolean onSeat, boolean applying) {
        // A call with the current flags does nothing, including a first setStatus(false, false)
        // after initView.
        if (this.onSeat != onSeat || this.applying != applying) {
            this.onSeat = onSeat;
            this.applying = applying;
            refreshView();
        }
    }


    private void refreshView() {
        // Entering applying or on-seat discards the queue position. Going back to idle then shows
        // the order prompt until a new position is set.
        if (onSeat || applying) {
            applyIndex = 0;
        }

        // applying takes priority over onSeat when both are true.
        if (applying) {
            buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
            // Text color is reset to white here because the order prompt switches it to a dark
            // color.
            buttonText.setTextColor(Color.WHITE);
            setTextIfChanged(buttonText, "申请列表");
            setCount(count);
        } else if (onSeat) {
            buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_32c4ff));
            buttonText.setTextColor(Color.WHITE);
            setTextIfChanged(buttonText, "我要下麦");
            // Passing 0 overwrites the stored count, so reopening the list shows no badge until
            // setCount receives a fresh value.
            setCount(0);
        } else {
            setCount(0);
            if (applyIndex <= 0) {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ffde01));
                buttonText.setTextColor(getResources().getColor(R.color.color_660173));
                // The bold typeface is set only in this branch and no other branch resets it, so
                // text drawn later stays bold.
                buttonText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                setTextIfChanged(buttonText, "我要点单");
            } else {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
                buttonText.setTextColor(Color.WHITE);
                setTextIfChanged(buttonText, "队列中:" + applyIndex);
            }
        }
    }

    public void setApplyIndex(long applyIndex) {
        // Equal values are skipped, so repeated queue updates cause no redraw.
        if (this.applyIndex != applyIndex) {
            this.applyIndex = applyIndex;
            // Redraws only outside the applying and on-seat states, keeping the leave-seat look.
            if (!applying && !onSeat) {
                if (this.applyIndex <= 0) {
                    buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ffde01));
                    buttonText.setTextColor(getResources().getColor(R.color.color_660173));
                    buttonText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    setTextIfChanged(buttonText, "我要点单");
                } else {
                    buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
                    buttonText.setTextColor(Color.WHITE);
                    setTextIfChanged(buttonText, "队列中:" + this.applyIndex);
                }
            }
        }
    }

    private static void setTextIfChanged(TextView view, String txt) {
        if (!view.getText().equals(txt)) {
            view.setText(txt);
        }
    }
}
