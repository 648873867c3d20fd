/*
 * Drives a two-text button with two modes. The apply-list mode shows a request count badge, and
 * the join mode shows either a join prompt or the caller's queue position. setState picks the
 * mode. setCount and setApplyIndex then update the badge and the queue text, and each checks the
 * current mode before drawing. The helper methods skip view updates when the visibility or text
 * already matches.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;

/**
 * 麦和申请列表 合并的按钮
 */
public class BindDateWheatBtn extends FrameLayout {
    private TextView countText;
    private TextView buttonText;
    /**
     * Starts at -1 so the first setCount, even with 0, differs and writes the badge text.
     */
    private long count = -1;
    private boolean applying = false;
    private long applyIndex = 0;

    public BindDateWheatBtn(Context context) {
        super(context);
        initView();
    }

    public BindDateWheatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BindDateWheatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BindDateWheatBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_wheatbtn, this, true);

        buttonText = findViewById(R.id.tv_btn);
        countText = findViewById(R.id.tv_count);

    }

    /**
     * 更新申请数量，只在申请列表状态下显示
     *
     * @param count
     */
    public void setCount(long count) {
        // The text is rewritten only when the value changes. Visibility below is rechecked on
        // every call, so a mode change can reuse setCount to sync the badge.
        if (this.count != count) {
            this.count = count;
            String countTxt = String.valueOf(count) ;
            // Caps the badge: 150 becomes "99+", while 99 stays "99".
            if (this.count > 99) {
                countTxt = "99+";
            }
            setTextIfChanged(countText, countTxt);
        }

        // The badge is shown only in apply-list mode with a positive count. In every other case it
        // is made invisible but keeps its space in the layout.
        if (applying) {
            if (count > 0) {
                setVisibilityIfChanged(countText, VISIBLE);
            } else {
                setVisibilityIfChanged(countText, INVISIBLE);
            }
        } else {
            setVisibilityIfChanged(countText, INVISIBLE);
        }
    }


    /**
     * 上麦和申请
     *
     * @param isApplied
     */
    public void setState(boolean isApplied) {
        this.applying = isApplied;
        // Entering apply-list mode drops the queue position. Only the text changes here, so the
        // previous background stays.
        if (this.applying) {
            applyIndex = 0;
            setTextIfChanged(buttonText, "申请列表");
            // 同步下count
            setCount(count);
        } else {
            // Leaving apply-list mode resets the stored count to 0 and hides the badge. A later
            // return to the list shows no badge until setCount gets a new value.
            setCount(0);
            // A position of 0 or below means not queued. For example, applyIndex 3 gives the
            // orange background and "队列中:3".
            if (applyIndex <= 0) {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_corner_solid_ff496a));
                setTextIfChanged(buttonText, "我要参加");
            } else {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
                setTextIfChanged(buttonText, "队列中:" + applyIndex);
            }
        }
    }

    public void setApplyIndex(long position){
        // The position is stored in every mode but drawn only outside apply-list mode.
        this.applyIndex = position;
        if (!this.applying) {
            if (applyIndex <= 0) {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_corner_solid_ff496a));
                setTextIfChanged(buttonText, "我要参加");
            } else {
                buttonText.setBackground(getResources().getDrawable(R.drawable.shape_conrner_solid_ff7f06));
                setTextIfChanged(buttonText, "队列中:" + applyIndex);
            }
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
}
