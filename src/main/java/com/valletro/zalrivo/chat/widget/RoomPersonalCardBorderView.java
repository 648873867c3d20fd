/*
 * FrameLayout whose background is a remotely loaded VIP border, stretched as a nine-patch.
 * setVipBorder tags the view with the URL and starts a Glide load through
 * RoomPersonalCardBorderTransformation into MCustomTarget. The target drops results whose URL no
 * longer matches the tag. It builds a chunk that stretches one centre column and one row just
 * above the bottom border band, and sets that as the background. It also sizes the view's width to
 * the bitmap and clears innerView's background.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.common.utils.ninepath.Div;
import com.valletro.zalrivo.common.utils.ninepath.ImageLoadingResult;
import com.valletro.zalrivo.common.utils.ninepath.NinePatchChunk;

import java.lang.ref.WeakReference;

public class RoomPersonalCardBorderView extends FrameLayout {
    /**
     * 边框高度
     */
    public static int borderHeight = 70;
    static {
        // Computed once at class load: screens narrower than 1080px scale 70 proportionally, e.g.
        // 720px gives 70*0.667 = 46.67, truncated to 46; screens 1080px or wider use 80.
        if (ScreenFitManager.getInstance().screenWidth < 1080) {
            float scale = ScreenFitManager.getInstance().screenWidth * 1.0f / 1080.0f;
            borderHeight = (int) (borderHeight * scale);
        } else {
            borderHeight = 80;
        }
    }

    /**
     * Optional child whose own background is cleared after every accepted load.
     */
    public View innerView;
    public RoomPersonalCardBorderView(@NonNull Context context) {
        this(context, null);
    }

    public RoomPersonalCardBorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPersonalCardBorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomPersonalCardBorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVipBorder(String url){
        // The tag holds the newest requested URL, so older loads that finish later are ignored by
        // MCustomTarget.
        setTag(R.id.roommessagebubble, url);
        // Decodes at original size in ARGB_8888, so only the transformation's scaling changes the
        // size, and delivers the bitmap to a custom target rather than an ImageView.
        Glide.with(getContext())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .dontAnimate()
                .transform(new RoomPersonalCardBorderTransformation(this))
                .load(url)
                .into(new MCustomTarget(this, url));
    }

    static class MCustomTarget extends CustomTarget<Bitmap> {
        /**
         * Weak so a pending load does not keep the view alive.
         */
        private WeakReference<RoomPersonalCardBorderView> viewRef;
        private String expectedTag;

        public MCustomTarget(RoomPersonalCardBorderView messageBubbleMessageLinearLayout, String expectedTag) {
            this.viewRef = new WeakReference<>(messageBubbleMessageLinearLayout);
            this.expectedTag = expectedTag;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            // String.valueOf turns a missing tag into "null", so a null expectedTag never matches.
            boolean isTagOk = TextUtils.equals(expectedTag, String.valueOf(viewRef.get().getTag(R.id.roommessagebubble)));
            if (!isTagOk) {
                return;
            }
            ImageLoadingResult imageLoadingResult;

            // Images too short to leave a stretch row above the border are shown as a plain bitmap
            // background.
            if (resource.getWidth() <= 0 || resource.getHeight() <= borderHeight + 1) {
                //不满足的情况
                viewRef.get().setBackground(new BitmapDrawable(viewRef.get().getResources(), resource));
            } else {
                // Worked example: a 300x200 bitmap with borderHeight 80 gives x = 150 and y = 119,
                // so column 150 and row 119 stretch while rows 120 to 199, the bottom 80 pixels,
                // keep their size.
                int y = resource.getHeight() - borderHeight - 1;
                int x = resource.getWidth() / 2;
                Div div = new Div(x, x + 1);
                NinePatchChunk ninePatchChunk = NinePatchChunk.createEmptyChunk();
                ninePatchChunk.xDivs.add(div);
                ninePatchChunk.yDivs.add(new Div(y, y + 1));

                // All nine region colours get the same value before the chunk is serialised.
                int[] colors = new int[9];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = 1;
                }
                ninePatchChunk.colors = colors;
                imageLoadingResult = new ImageLoadingResult(resource, ninePatchChunk);

                // A null bitmap yields no background; otherwise the chunk's bytes and padding set
                // the NinePatchDrawable's stretch and padding, and without a chunk an empty
                // padding Rect is used.
                Drawable bgDrawable = imageLoadingResult.bitmap == null ? null : (
                        imageLoadingResult.chunk == null ? new NinePatchDrawable(viewRef.get().getResources(), imageLoadingResult.bitmap,
                                null, new Rect(), null) :
                                new NinePatchDrawable(viewRef.get().getResources(), imageLoadingResult.bitmap,
                                        imageLoadingResult.chunk.toBytes(), imageLoadingResult.chunk.padding, null));
                viewRef.get().setBackground(bgDrawable);
            }
            int width = resource.getWidth();
            if (resource != null && viewRef.get().getLayoutParams() != null) {
                // The view's width follows the delivered bitmap's width, and layout is requested
                // only when it changed.
                if (width != viewRef.get().getLayoutParams().width) {
                    viewRef.get().getLayoutParams().width = width;
                    viewRef.get().requestLayout();
                }
            }
            // Runs after either background branch, so innerView's background is removed whenever a
            // load is accepted.
            if (viewRef.get().innerView != null) {
                viewRef.get().innerView.setBackground(null);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

        }

        @Override
        public void onStart() {
            super.onStart();
        }
    }
}
