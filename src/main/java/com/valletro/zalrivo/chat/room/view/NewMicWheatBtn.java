/*
 * Draws a mic-queue button with three modes picked by setStatus. Applying shows a queue list with
 * a count badge, being on seat shows a leave-seat prompt, and otherwise the button shows a join
 * prompt or a queue position. refreshView redraws the current mode and routes the badge through
 * setCount, which shows it only while applying. setApplyIndex redraws just the idle text.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;

public class NewMicWheatBtn extends FrameLayout {
    private TextView countText;
    private TextView buttonText;
    private boolean applying = false;
    private boolean onSeat = false;
    /**
     * -1 makes the first setCount, run from initView, differ and write "0".
     */
    private long count = -1;
    private long applyIndex = -1;


    public NewMicWheatBtn(Context context) {
        super(context);
        initView();
    }

    public NewMicWheatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewMicWheatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewMicWheatBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_newmic_wheatbtn, this, true);

        buttonText = findViewById(R.id.tv_btn);
        countText = findViewById(R.id.tv_count);

        refreshView();

    }

    /**
     * 更新排麦数量，只在排麦列表状态下显示
     *
     * @param count
     */
    public void setCount(long count) {
        if (this.count != count) {
            this.count = count;

            // Negative counts read "0", and counts over 99 read "99+".
            String countTxt = String.valueOf(count < 0 ? 0 : count) ;
            if (this.count > 99) {
                countTxt = "99+";
            }
            setTextIfChanged(countText, countTxt);
        }

        // Visibility is applied on every call, even with an unchanged count, so refreshView can
        // use setCount to show or hide the badge.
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
        // initView already drew the idle state, so a first setStatus(false, false) does nothing.
        if (this.onSeat != onSeat || this.applying != applying) {
            this.onSeat = onSeat;
            this.applying = applying;
            refreshView();
        }
    }


    private void refreshView() {
        // Applying or on-seat state discards the queue position. Returning to idle then shows the
        // join text until setApplyIndex gives a new position.
        if (onSeat || applying) {
            applyIndex = 0;
        }

        // applying wins over onSeat when both are true.
        if(applying){
            buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
            setTextIfChanged(buttonText, "排麦列表");
            setCount(count);
        }else if(onSeat){
            buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_32c4ff));
            setTextIfChanged(buttonText, "我要下麦");
            // setCount(0) overwrites the stored count, so after on-seat or idle the list shows no
            // badge until a new count arrives.
            setCount(0);
        }else {
            setCount(0);
            if (applyIndex <= 0) {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_corner_pink));
                setTextIfChanged(buttonText, "我要上麦");
            } else {
                // This branch leaves the background as it was and uses "排麦:". setApplyIndex
                // instead draws the orange background with "队列中:".
                setTextIfChanged(buttonText, "排麦:" + applyIndex);
            }
        }
    }

    public void setApplyIndex(long applyIndex) {
        // Repeated values are ignored, so the same position is not redrawn.
        if (this.applyIndex != applyIndex) {
            this.applyIndex = applyIndex;
            // Outside the applying and on-seat states this redraws the join or queue text.
            if (!applying && !onSeat) {
                if (this.applyIndex <= 0) {
                    buttonText.setBackground(getResources().getDrawable(R.drawable.shape_corner_pink));
                    setTextIfChanged(buttonText, "我要上麦");
                } else {
                    buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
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
