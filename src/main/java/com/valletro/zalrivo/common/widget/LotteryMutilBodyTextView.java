/*
 * A text view that shows a user's decorated nickname as a clickable span, followed by a gift image
 * with an optional " xN" count. `setData` builds the name part through `LevelTextHelper` and then
 * either loads the gift URL through Fresco or redraws directly; both paths end in `drawData`,
 * which joins the name with a `GiftImageSpan` wrapping the `DraweeHolder`'s drawable. Holder
 * attach and detach follow the view's window lifecycle. The drawable's callback points at this
 * view, and `verifyDrawable` accepts that drawable, so image updates redraw the text.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.content.res.Resources;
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
import android.util.AttributeSet;
import android.view.View;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.widget.text.span.BetterImageSpan;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.lang.ref.WeakReference;

public class LotteryMutilBodyTextView extends DraweeTextView {
    /**
     * Created once in init(); every GiftImageSpan reuses its single top-level drawable.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHierarchyDraweeHolder;
    /**
     * The name part, rebuilt by each setData call; drawData copies it rather than changing it.
     */
    private SpannableStringBuilder spannableStringBuilder;
    private String giftUrlReal;
    private long giftCount;
    /**
     * Side length of the square gift image, in pixels.
     */
    private int drawableWidth;
    private ClickListener clickListener;

    public LotteryMutilBodyTextView(Context context) {
        super(context);
        init();
    }

    public LotteryMutilBodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LotteryMutilBodyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // LinkMovementMethod is what makes the ClickableSpan on the nickname respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after drawableWidth is assigned, so the minimum height is the image width plus 10.
        drawableWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_90);
        setMinHeight(drawableWidth + 10);
        draweeHierarchyDraweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).build(),
                getContext());
        // The holder starts without a controller; its drawable is sized to the square before any
        // image is set.
        Drawable drawable = draweeHierarchyDraweeHolder.getTopLevelDrawable();
        drawable.setBounds(0, 0, drawableWidth, drawableWidth);
    }

    /**
     * Attach and detach are forwarded so the holder knows whether the view is showing, as Fresco
     * requires for custom views.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onAttach();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onDetach();
        }

    }

    /**
     * A temporary detach is treated like a full detach, and its finish like a reattach.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (draweeHierarchyDraweeHolder != null) {
            draweeHierarchyDraweeHolder.onAttach();
        }
    }


    /**
     * Each call replaces the listener, the count and the name part. An empty nickname shows empty
     * text and returns before the gift is handled. Any exception while building the name is
     * printed, and the gift is still appended to whatever was built.
     */
    public void setData(String giftUrlReal, long giftCount, User.UserInfo userInfo, Integer banners, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.giftCount = giftCount;
        spannableStringBuilder = new SpannableStringBuilder();
        try {
            String markUrl = userInfo.hasMarkCertificate() ? userInfo.getMarkCertificate().getPic() : "";
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                setText(spannableStringBuilder);
                return;
            }
            String nobility = "";
            if (userInfo.hasUserNobility()) {
                if (userInfo.getUserNobility().hasNobilityInfo()) {
                    nobility = userInfo.getUserNobility().getNobilityInfo().getNobilityMedal();
                }
            }
            // Each newline is replaced by a single space, so the length does not change and the
            // click span, which covers the first nickname-length characters of the helper's
            // result, keeps the same extent.
            SpannableStringBuilder spannableStringBuilder = LevelTextHelper.INSTANCE.getLetteryString(
                    userInfo.getNickname().replaceAll("\n", " "),  userInfo.getLevel().getLevel(),
                    userInfo.hasLiangNumber(), markUrl, banners, nobility);
            spannableStringBuilder.setSpan(new GiftToUserClickableSpan(userInfo.getUid(), userInfo, clickListener), 0,
                    userInfo.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.spannableStringBuilder.append(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(giftUrlReal)) {
            this.giftUrlReal = giftUrlReal;
            loadImageUrl(giftUrlReal);
        } else {
            // Without a URL the holder keeps its current controller and its callback is cleared,
            // but drawData still appends the gift span with whatever the holder shows.
            this.giftUrlReal = null;
            if (draweeHierarchyDraweeHolder != null) {
                draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(null);
            }
            setTag("");
            drawData();
        }
    }


    /**
     * Builds the text fresh each time: a copy of the name part, then one placeholder character
     * replaced by a GiftImageSpan. A count of 3 adds " x3" after the image, while a count of 1 or
     * 0 adds nothing. Before any setData call the text is set to empty.
     */
    private void drawData() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (this.spannableStringBuilder != null) {
            spannableStringBuilder.append(this.spannableStringBuilder);
            if (draweeHierarchyDraweeHolder != null) {
                SpannableString spannableString = new SpannableString("礼");
                String giftLocal = null;
                if (giftCount > 1) {
                    giftLocal = " x" + giftCount;
                }
                GiftImageSpan giftImageSpan = new GiftImageSpan(getContext(),
                        draweeHierarchyDraweeHolder.getTopLevelDrawable(), giftLocal, drawableWidth);
                spannableString.setSpan(giftImageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
        }
        setText(spannableStringBuilder);
    }


    private void loadImageUrl(String url) {
        // The tag holds the URL currently being loaded and is reset to "" when there is none.
        setTag(url);
        if (draweeHierarchyDraweeHolder != null) {
            // The callback is cleared while the controller is swapped, then pointed at this view;
            // setOldController lets the builder reuse the previous controller.
            draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(null);
            AbstractDraweeController draweeController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(url).setOldController(draweeHierarchyDraweeHolder.getController())).build();
            draweeHierarchyDraweeHolder.setController(draweeController);
            draweeHierarchyDraweeHolder.getTopLevelDrawable().setCallback(LotteryMutilBodyTextView.this);
            drawData();
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the holder's drawable lets its invalidations redraw this view.
        if (draweeHierarchyDraweeHolder != null && who == draweeHierarchyDraweeHolder.getTopLevelDrawable()) {
            return true;
        }
        return super.verifyDrawable(who);
    }

    /**
     * An image span that draws the gift image and then the optional count text just to its right,
     * on the text baseline. draw and getSize both set the paint's text size to text_font_size_48,
     * so the width that is measured matches the text that is drawn.
     */
    public static class GiftImageSpan extends BetterImageSpan {

        private String message;
        private Context context;
        private int imageWidth;

        public GiftImageSpan(Context context, Drawable b, String message, int imageWidth) {
            super(b, 2);
            this.context = context;
            this.message = message;
            this.imageWidth = imageWidth;
            b.setBounds(0, 0, imageWidth, imageWidth);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            // The colour is set to white only when the span has some height; otherwise the paint's
            // current colour is used.
            if (bottom - top > 0) {
                paint.setColor(Color.WHITE);
            }
            Resources resources = context.getResources();
            paint.setTextSize(resources.getDimensionPixelSize
                    (R.dimen.text_font_size_48));

            if (!TextUtils.isEmpty(message)) {
                canvas.drawText(message, x + imageWidth, y, paint);
            }
        }

        private int[] colors = new int[]{
                Color.WHITE, Color.WHITE, Color.WHITE
        };
        private float[] position = new float[]{
                0.0f, 0.4f, 1.0f
        };

        /**
         * The width is the image width (super's result, or imageWidth when that is ≤ 0) plus the
         * bounds width of the count text, plus 20. Example: an image of 90 and " x3" measuring 40
         * give 150.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int space = super.getSize(paint, text, start, end, fm);
            if (space <= 0) {
                space = imageWidth;
            }
            Resources resources = context.getResources();
            paint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_font_size_48));
            int messageSpace = 0;
            if (!TextUtils.isEmpty(message)) {
                Rect rect = new Rect();
                paint.getTextBounds(message, 0, message.length(), rect);
                messageSpace = rect.right - rect.left;
                if (messageSpace < 0) {
                    messageSpace = 0;
                }
            }
            space = space + messageSpace;
            return space > 0 ? space + 20 : space;
        }
    }

    public interface ClickListener {
        void click(long uid, User.UserInfo userInfo);
    }

    /**
     * Holds the listener only weakly, so a tap after the listener has been collected does nothing
     * except the analytics call. updateDrawState is empty, which removes ClickableSpan's default
     * link colour and underline.
     */
    public static class GiftToUserClickableSpan extends ClickableSpan {

        private WeakReference<ClickListener> messageAdapterWeakReference;
        private long uid;
        private User.UserInfo userInfo;

        public GiftToUserClickableSpan(long uid, User.UserInfo userInfo, ClickListener clickListener) {
            this.uid = uid;
            this.userInfo = userInfo;
            messageAdapterWeakReference = new WeakReference<>(clickListener);
        }

        @Override
        public void onClick(View widget) {
            if (messageAdapterWeakReference != null && messageAdapterWeakReference.get() != null) {
                messageAdapterWeakReference.get().click(uid, userInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
