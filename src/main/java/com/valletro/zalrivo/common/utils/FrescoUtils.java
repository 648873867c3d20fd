/*
 * Wraps Fresco to put images into SimpleDraweeView widgets and to save fetched images to disk.
 * Most public loaders are aliases that funnel into three paths: setImageURI for plain loads, a
 * controller built from an ImageRequest with ResizeOptions for downscaled loads, and a URI
 * controller with an auto-play flag for animated images. Every controller built here passes the
 * view's current controller as the old one. downloadImageToFile fetches encoded bytes through the
 * image pipeline, copies them to a file and reports through CompletionCallback. startAnimation and
 * stopAnimation drive the view's Animatable; if startAnimation cannot start one right away, it
 * defers the start until the final image is set.
 */
package com.valletro.zalrivo.common.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.CircleProgressBarDrawable;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.common.executors.CallerThreadExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FrescoUtils {
    /**
     * ResizeOptions asks the pipeline to decode near w×h instead of full size. Passing the current
     * controller lets Fresco reuse it rather than build a fresh one.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, int w, int h) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setResizeOptions(new ResizeOptions(w, h));
        ImageRequest imageRequest = builder.build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest);
        simpleDraweeView.setController(controller.build());
    }

    /**
     * No resize hint is given, so Fresco decodes at whatever size it picks for the source.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri) {
        simpleDraweeView.setImageURI(uri);
    }

    public static void load(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadImage(simpleDraweeView, uri);
    }

    public static void loadAvatar(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadImage(simpleDraweeView, uri);
    }

    public static void loadResizedImage(SimpleDraweeView simpleDraweeView, Uri uri, int w, int h) {
        loadImage(simpleDraweeView, uri, w, h);
    }

    /**
     * Posters take the 512×512 resize path.
     */
    public static void loadPoster(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadLargeThumbnail(simpleDraweeView, uri);
    }

    public static void loadGif(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadAutoPlayImage(simpleDraweeView, uri);
    }

    /**
     * A 256×256 resize hint keeps small previews cheap to decode.
     */
    public static void loadThumbnail(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadImage(simpleDraweeView, uri, 256, 256);
    }

    public static void loadLargeThumbnail(SimpleDraweeView simpleDraweeView, Uri uri) {

        loadImage(simpleDraweeView, uri, 512, 512);
    }

    /**
     * With auto true the animation starts once the final image is set. With auto false it stays
     * still until startAnimation is called.
     */
    public static void loadAnimatedImage(SimpleDraweeView simpleDraweeView, Uri uri, boolean auto) {
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(simpleDraweeView.getController());
        controller.setAutoPlayAnimations(auto);
        simpleDraweeView.setController(controller.build());
    }

    public static void loadAutoPlayImage(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadAnimatedImage(simpleDraweeView, uri, true);
    }

    /**
     * Unlike loadAnimatedImage, this variant lets a tap retry a failed load. It also gives the
     * hierarchy a progress ring, a placeholder and a failure image.
     */
    public static void loadGifWithPlaceholder(SimpleDraweeView simpleDraweeView, Uri uri, boolean auto) {
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setTapToRetryEnabled(true)
                .setOldController(simpleDraweeView.getController());
        // auto decides whether the GIF starts playing as soon as it is set.
        controller.setAutoPlayAnimations(auto);
        simpleDraweeView.setController(controller.build());
        // The ring's radius comes from a dimension resource and its colour from a grey colour
        // resource.
        CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
        progressBarDrawable.setRadius(AppContextProvider.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_60));
        progressBarDrawable.setColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_9E9E9E));
        // 图层下标：3 为进度条，1 为占位图，5 为失败图
        simpleDraweeView.getHierarchy().setProgressBarImage(progressBarDrawable);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // The hierarchy images are set after the controller is assigned, and both the placeholder
        // and the failure image are centre-cropped.
        hierarchy.setPlaceholderImage(simpleDraweeView.getResources().getDrawable(R.drawable.ic_common_gif_placeholder), ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy failureHierarchy = simpleDraweeView.getHierarchy();
        failureHierarchy.setFailureImage(simpleDraweeView.getResources().getDrawable(R.drawable.ic_common_gif_fail_placeholder), ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * 下载图片并保存到文件
     */
    public static void downloadImageToFile(String url, final File file, Object obj, final CompletionCallback completionCallback) {
        // Returns at once; the result arrives only through completionCallback.
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // Fetching the encoded image yields the compressed bytes as fetched rather than a decoded
        // bitmap, so the file keeps the source format.
        DataSource<CloseableReference<PooledByteBuffer>> encodedImageDataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // the file writing and completionCallback happen on that thread.
        encodedImageDataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> closeableReference = dataSource.getResult();
                InputStream is = null;
                FileOutputStream fos = null;
                if (closeableReference != null) {
                    // The clone gives this block its own reference to the pooled buffer. The
                    // finally block closes both the clone and the data source's result.
                    CloseableReference<PooledByteBuffer> tmpRef = closeableReference.clone();
                    try {
                        PooledByteBuffer pooledByteBuffer = tmpRef.get();
                        is = new PooledByteBufferInputStream(pooledByteBuffer);
                        // If the file cannot be created this reports failure to completionCallback
                        // and returns.
                        if (!FileUtils.createFileIfNeeded(file)) {
                            // The finally block still runs after this return, so streams and
                            // references are released.
                            completionCallback.onCompleted(false);
                            return;
                        }
                        fos = new FileOutputStream(file);
                        // Copies in 8 KiB chunks until read returns -1.
                        byte[] buf = new byte[1024 * 8];
                        int tmp = -1;
                        while ((tmp = is.read(buf, 0, buf.length)) != -1) {
                            fos.write(buf, 0, tmp);
                        }
                        // onCompleted(true) runs before the finally block closes the output
                        // stream.
                        completionCallback.onCompleted(true);
                        return;
                    } catch (Exception e) {
                        // After an exception, control passes through the finally block to the
                        // onCompleted(false) below.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        CloseableReference.closeSafely(tmpRef);
                        CloseableReference.closeSafely(closeableReference);
                    }
                }
                // Reached when the result was null or the copy threw an exception.
                completionCallback.onCompleted(false);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                completionCallback.onCompleted(false);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * isSuccessful is true only after the whole encoded stream has been written to the file.
     */
    public interface CompletionCallback {
        void onCompleted(boolean isSuccessful);
    }

    private static void loadLocalFile(SimpleDraweeView simpleDraweeView, String path, int w, int h) {
        // Builds a file-scheme URI whose path is the given path string.
        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setResizeOptions(new ResizeOptions(200, h));
        ImageRequest request = builder.build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener());
        simpleDraweeView.setController(controller.build());
    }

    public static void loadLocalImage(SimpleDraweeView simpleDraweeView, String path) {
        loadLocalFile(simpleDraweeView, path, 200, 300);
    }

    public static void loadLocalImage(SimpleDraweeView simpleDraweeView, Uri uri) {
        loadImage(simpleDraweeView, uri);
    }

    public static void loadLocalThumbnail(SimpleDraweeView simpleDraweeView, String path) {
        loadLocalFile(simpleDraweeView, path, 200, 200);
    }

    /**
     * Starts an existing animatable that is not running. Otherwise, including when it is already
     * running or not loaded yet, it attaches a one-shot listener that starts the animation once
     * the final image is set.
     */
    public static void startAnimation(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView.getController() == null) {
            return;
        }
        final Animatable anim = simpleDraweeView.getController().getAnimatable();
        if (anim != null && !anim.isRunning()) {
            anim.start();
            return;
        }
        if (simpleDraweeView.getController() instanceof AbstractDraweeController) {
            final AbstractDraweeController controller = (AbstractDraweeController) simpleDraweeView.getController();
            controller.addControllerListener(new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // The listener removes itself on the final image or on failure, so it acts on
                    // only one load.
                    controller.removeControllerListener(this);
                    if (anim != null && !anim.isRunning()) {
                        anim.start();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    controller.removeControllerListener(this);
                }
            });
        }
    }

    /**
     * Stops only an animatable that is running. If the view has no controller or no animatable
     * yet, it does nothing.
     */
    public static void stopAnimation(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView.getController() == null) {
            return;
        }
        final Animatable anim = simpleDraweeView.getController().getAnimatable();
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
    }
}
