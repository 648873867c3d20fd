package com.valletro.zalrivo.common.widget.draweetext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;

/**
 * An image inside text (a medal, a gift, a VIP mark), fetched by address through the image
 * pipeline and drawn at the size the Builder gives. It loads while its {@link DraweeTextView} is
 * attached to a window, and redraws that view as the picture arrives.
 */
public class DraweeSpan extends DynamicDrawableSpan {

    private final String url;
    private final ForwardingDrawable drawable;
    private DraweeHolder<GenericDraweeHierarchy> holder;

    DraweeSpan(String url, int width, int height) {
        super(ALIGN_BOTTOM);
        this.url = url;
        drawable = new ForwardingDrawable(new ColorDrawable(0));
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /** Starts loading into the view's window; the view redraws as the picture changes. */
    void onAttach(View view) {
        if (holder == null) {
            holder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(view.getResources()).build(), view.getContext());
            holder.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build());
            Drawable picture = holder.getTopLevelDrawable();
            picture.setBounds(drawable.getBounds());
            drawable.setCurrent(picture);
        }
        drawable.setCallback(view);
        holder.onAttach();
    }

    void onDetach() {
        if (holder != null) {
            holder.onDetach();
        }
        drawable.setCallback(null);
    }

    public static class Builder {
        private final String url;
        private int width = 100;
        private int height = 100;

        public Builder(String url) {
            this.url = url;
        }

        /** The size the picture is drawn at, in pixels. */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(url, width, height);
        }
    }
}
