/*
 * Mic button showing a status label and a queue-count badge, driven by two role flags plus a queue
 * count and the user's queue position. setWheatState changes role and calls refreshButton, which
 * picks the label. Managers see "排麦列表" and the badge when the count is above zero, users on mic
 * see "下麦", and others see "上麦" or "队列中:n" from applyIndex. setCount and setApplyIndex update
 * single parts in between.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;

public class SocialWheatBtn extends FrameLayout {

    private TextView statusText;
    private TextView countText;

    private boolean isManager = false;
    private boolean isOnMic = false;

    // 排麦人数
    private long count = -1;
    // 申请上麦排序号
    private long applyIndex = -1;

    public SocialWheatBtn(Context context) {
        super(context);
        inflateViews();
    }

    public SocialWheatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public SocialWheatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    public SocialWheatBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_social_wheatbtn, this, true);
        statusText = findViewById(R.id.tv_btn);
        countText = findViewById(R.id.tv_count);

        // Runs in every constructor with both flags false and applyIndex -1, so a new button shows
        // "上麦" with the text "0" invisible.
        refreshButton();
    }

    public void setCount(long count) {
        // The raw value is stored, even when negative, but the shown text is clamped: -3 shows
        // "0", 42 shows "42" and 150 shows "99+".
        if (this.count != count) {
            this.count = count;

            if (count < 0) {
                count = 0;
            }
            String newText = String.valueOf(count);
            if (count > 99) {
                newText = "99+";
            }

            setTextIfChanged(countText, newText);

        }

        // Visibility is re-applied even when the count is unchanged, which is how refreshButton's
        // setCount(count) updates the badge after a role change.
        if (isManager) {
            if (this.count > 0) {
                countText.setVisibility(VISIBLE);
            }
            else {
                countText.setVisibility(INVISIBLE);
            }
        }
        else {
            // 用户没有红点
            countText.setVisibility(INVISIBLE);
        }
    }


    // 设置麦的状态
    public final void setWheatState(boolean isOnMic, boolean isAdmin) {
        if (this.isOnMic != isOnMic ||
                this.isManager != isAdmin) {
            this.isOnMic = isOnMic;
            this.isManager = isAdmin;
            refreshButton();
        }
    }

    private void refreshButton() {
        // Being on mic or a manager resets the queue position, so later losing both shows "上麦"
        // rather than an old position.
        if (isOnMic || isManager) {
            applyIndex = 0;
        }

        if (isManager) {
            setTextIfChanged(statusText, "排麦列表");
            setCount(count);
            return;
        }

        if (isOnMic) {
            setTextIfChanged(statusText, "下麦");
            // Both non-manager branches call setCount(0), which also overwrites the stored count,
            // so becoming manager again shows no badge until a new count arrives.
            setCount(0);
        }
        else {
            setCount(0);
            if (applyIndex <= 0) {
                setTextIfChanged(statusText, "上麦");
            }
            else {
                setTextIfChanged(statusText, "队列中:" + applyIndex);
            }
        }
    }

    public void setApplyIndex(long applyIndex) {
        if (this.applyIndex != applyIndex) {
            this.applyIndex = applyIndex;
            // For managers the new position is stored but the "排麦列表" label is kept.
            if (isManager)
                return;
            if (this.applyIndex <= 0) {
                setTextIfChanged(statusText, "上麦");
            }
            else {
                setTextIfChanged(statusText, "队列中:"+this.applyIndex);
            }
        }
    }

    private static void setTextIfChanged(TextView v, String text) {
        // Calls setText only when the displayed text differs from the new string.
        if (!v.getText().equals(text)) {
            v.setText(text);
        }
    }

}
