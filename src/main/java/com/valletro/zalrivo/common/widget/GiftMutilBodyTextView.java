/*
 * Shows a gift message as one run of rich text: a clickable sender name, a fixed joining phrase,
 * the clickable receiver names separated by "、", then a gift image with an optional " xN" count
 * drawn after it. setData builds the name part into a stored builder. It then either starts
 * loading the gift image through a Fresco DraweeHolder or unhooks it, and both paths end in
 * drawData, which appends the image span and sets the text. The holder's drawable is created once
 * in init and handed to each new image span, and the view forwards window attach and detach to the
 * holder. Taps on names reach the ClickListener given to setData through GiftToUserClickableSpan.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.widget.text.span.BetterImageSpan;
import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description: 一个多人礼物的文字显示
 */

public class GiftMutilBodyTextView extends AppCompatTextView {

    /**
     * Quantity from setData; drawData adds a count label only when it is above 1.
     */
    private long giftCount;
    /**
     * Sender and receiver part of the text, rebuilt by each setData call and copied by drawData,
     * so rebuilding the text never appends to it twice.
     */
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * The one Fresco hierarchy whose top-level drawable is the gift image; created in init and
     * given a new controller for each URL.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHierarchyDraweeHolder;
    private String giftUrlReal;
    /**
     * Side length in pixels of the square gift image, read from a dimension resource in init.
     */
    private int drawableWidth;
    private ClickListener clickListener;

    public GiftMutilBodyTextView(Context context) {
        super(context);
        init();
    }

    public GiftMutilBodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftMutilBodyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without a link movement method the ClickableSpans on the names would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        drawableWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_90);
        // Keeps the row at least 10 px taller than the gift image.
        setMinHeight(drawableWidth + 10);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        draweeHierarchyDraweeHolder = DraweeHolder.create(hierarchy, getContext());
        Drawable drawable = draweeHierarchyDraweeHolder.getTopLevelDrawable();
        // The drawable needs bounds before an image span can measure it; GiftImageSpan sets the
        // same square again.
        drawable.setBounds(0, 0, drawableWidth, drawableWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draweeHierarchyDraweeHolder != null) {
            // The holder has to be attached for its controller to run the request and show the
            // image; the same call follows the end of a temporary detach.
            draweeHierarchyDraweeHolder.onAttach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onAttach();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (draweeHierarchyDraweeHolder != null) {
            // Detaching lets the holder release its image while the view is off the window; a
            // temporary detach below does the same.
            draweeHierarchyDraweeHolder.onDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onDetach();
        }
    }

    /**
     * Replaces the whole text. userInfos sets how many receivers are read, and toNames and toUids
     * are read at the same index, so they must be at least as long. A shorter list or a null
     * fromName throws inside the try, which prints the trace and keeps whatever was appended so
     * far; the image step below still runs.
     */
    public void setData(String giftUrlReal, long num, long uidFrom, String fromName, User.UserInfo fromInfo, List<Long> toUids,
                        List<String> toNames, List<User.UserInfo> userInfos, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.giftCount = num;
        spannableStringBuilder = new SpannableStringBuilder();
        try {
            // Line breaks inside names become spaces so a name cannot force a new line.
            fromName  = fromName.replaceAll("\n", " ");
            SpannableString fromSpan = new SpannableString(fromName);
            fromSpan.setSpan(new GiftToUserClickableSpan(uidFrom, fromInfo, clickListener), 0, fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(fromSpan);

            SpannableString to = new SpannableString(" 送给 ");
            // The color span covers all four characters of the joining phrase; the names keep the
            // view's own text color.
            to.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(to);
            boolean hasName = false;
            for (int i = 0; i < userInfos.size(); i++) {
                String name = toNames.get(i);
                // Receivers with a null or empty name are skipped. The "、" goes before each shown
                // name after the first, so a skipped entry leaves no stray "、".
                if (name != null && name.length() > 0) {
                    name = name.replaceAll("\n", " ");
                    Long useId = toUids.get(i);
                    User.UserInfo userBean = userInfos.get(i);
                    SpannableString spanItem = new SpannableString(name);
                    spanItem.setSpan(new GiftToUserClickableSpan(useId, userBean, clickListener), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (hasName) {
                        spannableStringBuilder.append("、");
                    }
                    spannableStringBuilder.append(spanItem);
                    hasName = true;
                }
            }
            // Trailing space separates the last name from the gift image.
            spannableStringBuilder.append(" ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty URL starts a load; otherwise the tag becomes an empty string and the text is
        // rebuilt without a new request.
        if (!TextUtils.isEmpty(giftUrlReal)) {
            this.giftUrlReal = giftUrlReal;
            loadImageUrl(giftUrlReal);
        } else {
            this.giftUrlReal = null;
            if (draweeHierarchyDraweeHolder != null) {
                // Clearing the callback stops the drawable's invalidations from redrawing this
                // view.
                draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(null);
            }
            setTag("");
            drawData();
        }
    }

    /**
     * Always starts from a fresh builder, so repeated calls never stack image spans. The holder is
     * set in init and never cleared, so the image span is appended on each call, even when no URL
     * was given.
     */
    private void drawData() {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        if (spannableStringBuilder != null) {
            spBuilder.append(spannableStringBuilder);
            if (draweeHierarchyDraweeHolder != null) {
                // The single character is only a placeholder that the image span draws over, and
                // the count text rides in the span: giftCount 3 gives " x3", while 1 or 0 gives no
                // label.
                SpannableString giftSpan = new SpannableString("礼");
                String giftNum = null;
                if (giftCount > 1) {
                    giftNum = " x" + giftCount;
                }
                giftSpan.setSpan(new GiftImageSpan(getContext(), draweeHierarchyDraweeHolder.getTopLevelDrawable(), giftNum, drawableWidth),
                        giftSpan.length() - 1, giftSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spBuilder.append(giftSpan);
            }
        }
        setText(spBuilder);
    }

    /**
     * Stores the URL as the view's tag, swaps in a controller for it and rebuilds the text.
     */
    private void loadImageUrl(String url) {
        setTag(url);
        if (draweeHierarchyDraweeHolder != null) {
            // The callback is cleared while the controller is replaced and set back to this view
            // afterwards, so image updates invalidate this view.
            draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(null);
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(url)
                    .setOldController(draweeHierarchyDraweeHolder.getController());
            AbstractDraweeController controller = controllerBuilder.build();

            draweeHierarchyDraweeHolder.setController(controller);
            draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(this);
            drawData();
        }
    }


    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the holder's drawable here lets its invalidations, sent through the callback
        // set in loadImageUrl, redraw this view.
        return (draweeHierarchyDraweeHolder != null && who == draweeHierarchyDraweeHolder.getTopLevelDrawable()) || super.verifyDrawable(who);
    }


    /**
     * Draws the gift drawable followed by the optional count text, and reserves room for both on
     * the line.
     */
    public static class GiftImageSpan extends BetterImageSpan {

        private Context context;
        private String giftCountStr;
        private int imageWidth;

        public GiftImageSpan(Context context, Drawable drawable, String giftCountStr, int imageWidth) {
            super(drawable, 2);
            this.context = context;
            this.giftCountStr = giftCountStr;
            this.imageWidth = imageWidth;
            // Forces the drawable to an imageWidth square, the size the span measures and draws
            // at.
            drawable.setBounds(0, 0, imageWidth, imageWidth);
        }

        private int[] colors = {-1, -1, -1};
        private float[] position = {0, 0.4f, 1f};

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

            // Width is the base span's width, or imageWidth when that is zero, plus the measured
            // count text, plus 20 px when positive; e.g. a 90 px image and a 30 px wide " x3" give
            // 140.
            int spanSize = super.getSize(paint, text, start, end, fm);
            // Text size is set on the passed paint before measuring so the width matches the size
            // draw uses.
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_font_size_48));
            float numWidth = 0;
            if (!TextUtils.isEmpty(giftCountStr)) {
                Rect rectClaim = new Rect();
                paint.getTextBounds(giftCountStr, 0, giftCountStr.length(), rectClaim);
                numWidth = rectClaim.right - rectClaim.left;
                if (numWidth < 0) {
                    numWidth = 0;
                }
            }
            spanSize = spanSize > 0 ? spanSize : imageWidth;
            spanSize += numWidth;
            return spanSize > 0 ? spanSize + 20 : spanSize;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            // The count is painted white only when the line has height; the text size matches the
            // one used in getSize.
            if (bottom - top > 0) {
                paint.setColor(Color.WHITE);
            }
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_font_size_48));

            if (!TextUtils.isEmpty(giftCountStr)) {
                // Count starts right after the image, on the text baseline y.
                canvas.drawText(giftCountStr, x + imageWidth, y, paint);
            }
        }
    }

    /**
     * Clickable span for one sender or receiver name that reports its uid and UserInfo.
     */
    public static class GiftToUserClickableSpan extends ClickableSpan {
        private long uid;
        private User.UserInfo userInfo;
        /**
         * Weak reference so spans held by the text do not keep the listener alive; once it is gone
         * a tap only records the analytics event.
         */
        private WeakReference<ClickListener> messageAdapterWeakReference;

        public GiftToUserClickableSpan(long uid, User.UserInfo userInfo, ClickListener gift) {
            this.uid = uid;
            this.userInfo = userInfo;
            messageAdapterWeakReference = new WeakReference<>(gift);
        }

        @Override
        public void onClick(View widget) {
            if (messageAdapterWeakReference != null && messageAdapterWeakReference.get() != null) {
                messageAdapterWeakReference.get().click(uid, userInfo);
            }
            // The analytics click event is sent on every tap, whether or not a listener got it.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Receives the uid and UserInfo of the tapped name.
     */
    public interface ClickListener {
        void click(long uid, User.UserInfo userInfo);
    }

}
