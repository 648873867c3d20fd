/*
 * Implements the picker's ImageEngine by handing every load to Glide, tied to the given Context's
 * lifecycle and drawn into the given ImageView. The GIF and still loads and loadImageResize are
 * queued at high priority. The two thumbnail loads decode a still bitmap, center-crop it to the
 * view and show the supplied placeholder until it arrives. Only loadImageResize asks Glide for
 * fixed pixel dimensions, and loadImage and loadGifImage also take a String path that is loaded
 * the same way as their Uri forms.
 */
package com.valletro.common.imagepicker.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valletro.zalrivo.imagepickerext.engine.ImageEngine;

public final class AphImagePickerGlideEngine implements ImageEngine {

    /**
     * Reports GIF support; loadGifImage plays GIFs through Glide's asGif.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadGifImage(final Context context, final int resizeX, final int resizeY,
                             final ImageView imageView, final Uri uri) {
        // asGif makes Glide decode an animated GIF so the view plays it; a source that is not a
        // GIF makes this request fail rather than show a still.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(final Context context, final int resize,
                                 final Drawable placeholder,
                                 final ImageView imageView,
                                 final Uri uri) {
        // asBitmap yields a single still frame of the GIF, so the thumbnail stays static while the
        // full view can animate.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    @Override
    public void loadImage(
            final Context context,
            final int resizeX,
            final int resizeY,
            final ImageView imageView,
            final Uri uri) {
        // Without asGif or asBitmap, Glide picks the decoded type itself from the source.
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void loadImageResize(Context context, int resizeX, int resizeY,
                                ImageView imageView, Uri uri) {
        // override makes Glide decode to resizeX by resizeY pixels, for example 300 by 300,
        // instead of sizing from the ImageView's bounds.
        Glide.with(context)
                .asDrawable()
                .load(uri)
                .override(resizeX, resizeY)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void loadThumbnail(final Context context, final int resize,
                              final Drawable placeholder,
                              final ImageView imageView,
                              final Uri uri) {
        // Same request as loadGifThumbnail: a center-cropped still bitmap with the placeholder
        // shown while loading.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    @Override
    public void loadImage(final Context context, final int resizeX, final int resizeY,
                          final ImageView imageView,
                          final String path) {
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

    @Override
    public void loadGifImage(final Context context, final int resizeX, final int resizeY,
                             final ImageView imageView, final String path) {
        Glide.with(context)
                .asGif()
                .load(path)
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .into(imageView);
    }

}
