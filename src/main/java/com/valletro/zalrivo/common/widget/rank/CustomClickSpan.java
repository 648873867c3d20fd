/*
 * A ClickableSpan whose click only reports the view to the analytics tracking helper. Its empty
 * updateDrawState leaves the text paint untouched, so the span gets no link colour or underline.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class CustomClickSpan extends ClickableSpan {
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 不改变文字样式
    }
}
