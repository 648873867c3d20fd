/*
 * A clickable text span that opens a web page for its URL and title, and styles its text with the
 * colour, underline and weight given at construction. The activity is held only through a weak
 * reference, so text carrying the span does not keep it reachable. Both click handling and drawing
 * read the activity back from that reference. When the title names the user agreement or the
 * privacy policy, a click is also reported to the activity before the page opens.
 */
package com.valletro.zalrivo.ui.widget;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;

public final class NoOutOfMemorySpan extends ClickableSpan {

    private final WeakReference<BaseCompatActivity> weakReferenceContext;
    private final String webUrl;
    private final String webTitle;
    /**
     * A colour resource id, not a packed colour value; updateDrawState resolves it through
     * ContextCompat.getColor.
     */
    private final int spanColor;
    private final boolean spanUnderLine;
    private final boolean bold;

    public NoOutOfMemorySpan(BaseCompatActivity context, String url, String title, int color, boolean underLine, boolean bold){
        weakReferenceContext = new WeakReference<>(context);
        webUrl = url;
        spanUnderLine = underLine;
        spanColor = color;
        webTitle = title;
        this.bold = bold;
    }

    @Override
    public void onClick(View view) {
        // With no URL there is nothing to open, so the click is only passed to the analytics
        // helper.
        if (TextUtils.isEmpty(webUrl)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The title match is a case-sensitive substring search, and the agreement check wins if a
        // title contains both phrases.
        if (StringsKt.contains(webTitle, "用户协议", false)) {
            BaseCompatActivity activity = weakReferenceContext.get();
            if (activity != null) {
                activity.trackClick("用户协议", "5.2.0.1.29");
            }
        } else if (StringsKt.contains(webTitle, "隐私政策", false)) {
            BaseCompatActivity activity = weakReferenceContext.get();
            if (activity != null) {
                activity.trackClick("隐私政策", "5.2.0.1.30");
            }
        }
        Router.openWebPage(weakReferenceContext.get(),webUrl, webTitle);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(spanUnderLine);
        ds.setColor(ContextCompat.getColor(weakReferenceContext.get(), spanColor));
        if (bold) {
            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ds.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }


}
