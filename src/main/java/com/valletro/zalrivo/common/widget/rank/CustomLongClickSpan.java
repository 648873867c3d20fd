/*
 * A LongPressSpan whose click only reports the view to the analytics tracking helper.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.text.TextPaint;
import android.view.View;

import com.valletro.zalrivo.common.widget.rank.longspan.LongPressSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CustomLongClickSpan extends LongPressSpan {


    @Override
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * The override is empty, so the text paint stays exactly as the surrounding text set it.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 不改变文字样式
    }

    @Override
    public void onLongPress(View widget) {

    }
}
