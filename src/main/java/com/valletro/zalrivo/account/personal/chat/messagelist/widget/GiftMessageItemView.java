/*
 * Renders a gift message as an image row. Bind builds a Fresco drawee controller for the message's
 * resource URL, reusing the image view's current controller, and installs it on that view. When
 * the final image arrives, the listener reads its size and resizes the view so it is never wider
 * than half the screen, keeping the aspect ratio. Child lookups go through a per-instance cache
 * keyed by view id.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import com.valletro.zalrivo.common.utils.throat.ScreenUtils;
import com.xiaomi.gamecenter.sdk.DraweeBuilders;
import com.xiaomi.gamecenter.sdk.ImageController;
import com.xiaomi.gamecenter.sdk.ImageLoadListener;
import com.xiaomi.gamecenter.sdk.ImageSize;

import java.util.HashMap;

/**
 * 礼物
 */
public final class GiftMessageItemView extends UserMessageItemView {
    /**
     * Per-instance id-to-view cache used by this class's findChildView override.
     */
    private HashMap viewCache;

    public GiftMessageItemView(Context context) {
        this(context, null, 0);
    }

    public GiftMessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getSubChildLayoutId() {
        // Shares the generic image row layout; only the ivMessageImage view from it is used here.
        return R.layout.layout_message_item_image;
    }

    @Override
    protected final void bindSubChild(MessageListItem item) {
        // The listener object is handed to the builder's a method. Only its final-image callback
        // does any work; the other five callbacks are left empty.
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) DraweeBuilders.newControllerBuilder().a((ImageLoadListener) new ImageLoadListener() {
            @Override
            public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // imageInfo arrives as Object and is cast to ImageSize; a null value leaves the
                // view at its current size.
                ImageSize imageSize = (ImageSize) imageInfo;
                if (imageSize != null) {
                    GiftMessageItemView giftView = GiftMessageItemView.this;
                    SimpleDraweeView ivMessageImage = (SimpleDraweeView) giftView.findChildView(R.id.ivMessageImage);
                    // The dimensions come from the loaded image info, not from the message, so
                    // resizing can only happen inside this callback.
                    adjustImageView(giftView, ivMessageImage, imageSize.getWidth(), imageSize.getHeight());
                }
            }

            @Override
            public final void onRelease(String id) {}

            @Override
            public final void onSubmit(String id, Object callerContext) {}

            @Override
            public final void onIntermediateImageFailed(String id, Throwable throwable) {}

            @Override
            public final void onIntermediateImageSet(String id, Object imageInfo) {}

            @Override
            public final void onFailure(String id, Throwable throwable) {}
        });
        SimpleDraweeView ivMessageImage = (SimpleDraweeView) findChildView(R.id.ivMessageImage);
        // The view's existing controller is passed to the builder before the URI is.
        PipelineDraweeControllerBuilder oldControllerBuilder = (PipelineDraweeControllerBuilder) controllerBuilder.a(ivMessageImage.getController());
        SimpleDraweeView ivMessageImage2 = (SimpleDraweeView) findChildView(R.id.ivMessageImage);
        // Uri.parse is applied to the message's resource URL. The chain then calls b(true) and
        // c(), and the result is cast to ImageController before it is set on the view.
        ivMessageImage2.setController((ImageController) ((PipelineDraweeControllerBuilder) oldControllerBuilder.a(Uri.parse(item.message.getResourceUrl())).b(true)).c());
    }

    /**
     * Caps the width at half the screen width and scales the height by the same ratio, truncating
     * toward zero. Example: a 1080 px screen gives a cap of 540, so a 1080x720 image becomes
     * 540x360, while a 400x300 image keeps 400x300.
     */
    public static final void adjustImageView(GiftMessageItemView giftView, SimpleDraweeView imageView, int width, int height) {
        int maxImageWidth = ScreenUtils.getScreenWidth(giftView.getContext()) / 2;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // On this branch width is larger than a non-negative cap, so it is at least 1, and the
        // division below never divides by zero.
        if (width > maxImageWidth) {
            layoutParams.width = width > maxImageWidth ? maxImageWidth : width;
            layoutParams.height = (int) (((float) height) * (((float) maxImageWidth) / ((float) width)));
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Same lazy cache pattern as the base class: a miss falls back to findViewById and stores
        // the result.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
