/*
 * Lays out a room chat message on a bubble background. By default the background is a drawable
 * from a theme attribute; for a VIP image URL it is a bitmap loaded with Glide.
 * RoomMessageBubbleMessageChildTransformation scales the loaded bitmap first. MCustomTarget then
 * turns it into a nine-patch that stretches only a one-pixel row and column in the middle, so the
 * borders inside the static insets keep their size. The URL is stored as a view tag, so a load
 * that finishes after the view got another URL is dropped. Padding grows by the insets for image
 * backgrounds and returns to the base padding for the default.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.ScreenFitManager;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 房间消息气泡背景
 */

public class RoomMessageBubbleMessageChildLinearLayout extends LinearLayout {

    /**
     * Insets in pixels for a 1080-wide design. The static block rescales them once per process to
     * the real screen width, using the same ratio the transformation applies to the bitmap, so the
     * insets line up with the scaled image.
     */
    public static float insetTop = 16;
    public static float insetBottom = 16;
    public static float insetLeft = 20;
    public static float insetRight = 30;

    static {
        // For a 720-pixel-wide screen wr is 0.667, so insetLeft 20 becomes about 13.3 and
        // insetRight 30 becomes 20.
        float fitRatio = 1080;
        float wr = ScreenFitManager.getInstance().screenWidth * 1f / fitRatio;
        insetTop *= wr;
        insetBottom *= wr;
        insetLeft *= wr;
        insetRight *= wr;
    }

    private Drawable defaultBgDrawable;
    private int paddingHorizontal;
    private int paddingVertical;

    /**
     * Tracks whether the theme background is on, so repeated empty URLs do not set the background
     * and padding again.
     */
    private Boolean useDefaultBg;

    public RoomMessageBubbleMessageChildLinearLayout(Context context) {
        this(context, null);
    }

    public RoomMessageBubbleMessageChildLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMessageBubbleMessageChildLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RoomMessageBubbleMessageChildLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        this.paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.view_dimen_30);
        this.paddingVertical = getResources().getDimensionPixelOffset(R.dimen.view_dimen_18);
        useDefaultBg = true;
        setBackground(getDefaultBgDrawable());
        setPaddingIfChanged(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    private Drawable getDefaultBgDrawable() {
        // Resolved from the theme once and cached; the TypedArray is recycled right after reading.
        if (defaultBgDrawable == null) {
            int[] attrsArray = {R.attr.room_attrs_roomInfo_message_bg};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrsArray);
            defaultBgDrawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }
        return defaultBgDrawable;
    }

    private void setPaddingIfChanged(int left, int top, int right, int bottom) {
        // Calls setPadding only when a side differs, which avoids a layout request for identical
        // values.
        if (getPaddingLeft() != left || getPaddingTop() != top
                || getPaddingRight() != right || getPaddingBottom() != bottom) {
            setPadding(left, top, right, bottom);
        }
    }

    public void setVipBg(String imageUrl) {
        // The tag is set before the branch, so an empty URL also makes any load still running for
        // an earlier URL be ignored.
        setTag(R.id.roommessagebubble, imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            if (useDefaultBg == null || !useDefaultBg) {
                useDefaultBg = true;
                setBackground(getDefaultBgDrawable());
                setPaddingIfChanged(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            }
        } else {
            // Background and padding keep their previous state until the bitmap arrives in
            // MCustomTarget.
            useDefaultBg = false;
            Glide.with(getContext())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate()
                    .transform(new RoomMessageBubbleMessageChildTransformation(this))
                    .load(imageUrl)
                    .into(new MCustomTarget(this, imageUrl));
        }
    }

    static class MCustomTarget extends CustomTarget<Bitmap> {

        /**
         * Weak, so a pending Glide request does not keep a discarded layout alive.
         */
        private WeakReference<RoomMessageBubbleMessageChildLinearLayout> layoutRef;
        private String imageUrl;

        public MCustomTarget(RoomMessageBubbleMessageChildLinearLayout layout, String imageUrl) {
            this.layoutRef = new WeakReference<>(layout);
            this.imageUrl = imageUrl;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Applies the bitmap only if the layout still exists and its tag still equals the URL
            // this target was made for.
            if (layoutRef != null && layoutRef.get() != null &&
                    TextUtils.equals(imageUrl, String.valueOf(layoutRef.get().getTag(R.id.roommessagebubble)))) {
                // Only bitmaps larger than the combined insets get a nine-patch; smaller ones
                // become a plain BitmapDrawable, which stretches the whole image.
                if (resource.getWidth() > insetLeft + insetRight
                        && resource.getHeight() > insetTop + insetBottom) {
                    // Example at a 1080 width: a 150 by 90 bitmap gives 150 - 20 - 30 = 100 and
                    // divisions 50 and 51, written as 70 and 71 after adding insetLeft;
                    // vertically, 90 - 32 = 58 gives 29 and 30, written as 45 and 46.
                    int defaultWidth1 = (int) (resource.getWidth() - insetLeft - insetRight);
                    int[] xDivs = new int[2];
                    xDivs[0] = defaultWidth1 / 2;
                    xDivs[1] = xDivs[0] + 1;

                    int defaultHeight1 = (int) (resource.getHeight() - insetTop - insetBottom);
                    int[] yDivs = new int[2];
                    yDivs[0] = defaultHeight1 / 2;
                    yDivs[1] = yDivs[0] + 1;

                    // 1 marks a region without a single solid color
                    final int[] colors = new int[9];
                    for (int i = 0; i < 9; i++) {
                        colors[i] = 1;
                    }

                    // Four single bytes, seven ints, four division ints and nine color ints give 4
                    // + 28 + 16 + 36 = 84 bytes, and the puts below fill the buffer exactly in
                    // that order.
                    int total = 4 + 7 * 4 + 4 * 4 + colors.length * 4;
                    ByteBuffer buffer = ByteBuffer.allocate(total).order(ByteOrder.nativeOrder());
                    buffer.put((byte) 1);
                    buffer.put((byte) 2);
                    buffer.put((byte) 2);
                    buffer.put((byte) 9);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    buffer.putInt(0);
                    // Division positions are shifted by the left and top insets into bitmap
                    // coordinates.
                    buffer.putInt((int) (xDivs[0] + insetLeft));
                    buffer.putInt((int) (xDivs[1] + insetLeft));
                    buffer.putInt((int) (yDivs[0] + insetTop));
                    buffer.putInt((int) (yDivs[1] + insetTop));
                    for (int i = 0, n = colors.length; i < n; i++) {
                        buffer.putInt(colors[i]);
                    }
                    byte[] array = buffer.array();
                    NinePatchDrawable patchDrawable = new NinePatchDrawable(layoutRef.get().getResources(), resource, array, null, null);
                    layoutRef.get().setBackground(patchDrawable);
                } else {
                    Drawable drawable = new BitmapDrawable(layoutRef.get().getResources(), resource);
                    layoutRef.get().setBackground(drawable);
                }
                // Padding keeps content inside the bubble border: each side is the base padding
                // plus that side's inset, so a base of 30 with insets of 20 and 30 at a 1080 width
                // gives 50 on the left and 60 on the right.
                int paddingHorizontal = layoutRef.get().paddingHorizontal;
                int paddingVertical = layoutRef.get().paddingVertical;
                layoutRef.get().setPaddingIfChanged(
                        (int) (paddingHorizontal + insetLeft),
                        (int) (paddingVertical + insetTop),
                        (int) (paddingHorizontal + insetRight),
                        (int) (paddingVertical + insetBottom)
                );
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Nothing here changes the view, so on a failure the previous background and padding
            // stay.
            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onStart() {
            super.onStart();
        }
    }

}
