/*
 * Builds SpannableStrings that bold and recolor parts of a message. The parts are either each
 * literal occurrence of a search string or each regular-expression match, and they can also be
 * made clickable. Every method returns null for an empty message and the unstyled string for an
 * empty pattern. Clicks reach the caller through one of two single-method listener interfaces, and
 * each click is also reported to SensorsDataAutoTrackHelper.
 */
package com.valletro.zalrivo.chat.emoji.room;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valletro.zalrivo.chat.emoji.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.widget.span.SpanTouchFixTextView;
import com.valletro.zalrivo.common.widget.span.TouchableSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {


    /**
     * Called from the clickable span that highlightWithClick attaches to each occurrence.
     */
    public interface SpanClickListener {
        void onSpanClick();
    }


    /**
     * Styles each non-overlapping occurrence of searchText with a click span, bold and a fixed
     * color; when a TextView is given, it also gets a movement method so the spans receive taps.
     */
    public static SpannableString highlightWithClick(String text, String searchText, final android.widget.TextView spanTxtMessage, final SpanClickListener listener) {

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableString msp = new SpannableString(text);

        // This early return also keeps the loop below from stalling, since indexOf with an empty
        // string would find a match at start again without advancing.
        if (TextUtils.isEmpty(searchText)) {
            return msp;
        }

        //查询的位置
        int start = 0;

        //下列代码是利用"indexOf(指定在母字符串中查询子字符串时的开始位置)"循环查询了所有的"searchText",以便定义高亮使用
        while (start >= 0) {

            start = text.indexOf(searchText, start);

            if (start < 0) {
                break;
            }

            // mEnd is exclusive: searching "ab" in "xxab" gives start 2 and mEnd 4.
            int mEnd = start + searchText.length();

            // A fresh span is made for every match, because setting the same span object again
            // would move it instead of adding a second copy.
            final StyleSpan mStyleSpan = new StyleSpan(Typeface.BOLD);

            final ForegroundColorSpan mColorSpan = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.color_78f3f1));

            msp.setSpan(new TouchableSpan(ConfigUtil.application.getResources().getColor(R.color.color_78f3f1), 0) {
                @Override
                public final void onClick(@NonNull View widget) {
                    if (null != listener) {
                        listener.onSpanClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, start, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            msp.setSpan(mStyleSpan, start, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            msp.setSpan(mColorSpan, start, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without a movement method on the TextView, ClickableSpan taps are not delivered;
            // SpanTouchFixTextView gets its own default method instead of LinkMovementMethod.
            if(null != spanTxtMessage){
                if(spanTxtMessage instanceof SpanTouchFixTextView){
                    ((SpanTouchFixTextView) spanTxtMessage).setNeedForceEventToParent(false);
                    ((SpanTouchFixTextView) spanTxtMessage).setMovementMethodDefault();
                }else{
                    spanTxtMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // Resuming after the match keeps matches from overlapping: "aa" in "aaa" yields only
            // the range 0 to 2.
            start = mEnd;
        }

        return msp;
    }

    /**
     *      * 正则匹配处理，注意写正则注意点 
     *      */
    public static SpannableString highlightMatches(String msg, String matchRegularExpression) {

        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        SpannableString msp = new SpannableString(msg);

        if (TextUtils.isEmpty(matchRegularExpression)) {
            return msp;
        }

        // An invalid pattern makes Pattern.compile throw, and the empty catch then returns msp
        // with no spans.
        try {
            Pattern mPattern = Pattern.compile(matchRegularExpression);
            Matcher mMatcher = mPattern.matcher(msp);
            // Each find() resumes after the previous match, so ranges never overlap; spans added
            // before an exception stay on the returned string.
            while (mMatcher.find()) {
                int mStart = mMatcher.start();
                int mEnd = mMatcher.end();
                StyleSpan mStyleSpan = new StyleSpan(Typeface.BOLD);
                @SuppressLint("ResourceAsColor")
                ForegroundColorSpan mColorSpan = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.color_black));
                msp.setSpan(mStyleSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(mColorSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

        return msp;
    }


    /**
     * Works like highlightMatches, but each match also gets a ClickableSpan that fires the
     * callback; the caller must give the target TextView a movement method for taps to arrive.
     */
    public static SpannableString highlightWithCallback(String msg, String matchRegularExpression, final SpanClickCallback callback) {

        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        SpannableString msp = new SpannableString(msg);

        if (TextUtils.isEmpty(matchRegularExpression)) {
            return msp;
        }

        try {
            Pattern mPattern = Pattern.compile(matchRegularExpression);
            Matcher mMatcher = mPattern.matcher(msp);
            while (mMatcher.find()) {
                final int mStart = mMatcher.start();
                final int mEnd = mMatcher.end();
                StyleSpan mStyleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan mColorSpan = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.color_black));

                msp.setSpan(new ClickableSpan(){

                    @Override
                    public final void onClick(@NonNull View widget) {
                        if (null != callback) {
                            callback.onSpanClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    // Only underlining is turned off here; the visible color comes from the
                    // ForegroundColorSpan set on the same range.
                    @Override
                    public final void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(mStyleSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(mColorSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

        return msp;
    }

    /**
     * Receives taps on spans added by highlightWithCallback.
     */
    public interface SpanClickCallback{
        void onSpanClick();
    }
}
