/*
 * Static helpers that decode SVGA animations with the shared SVGAParser, from a URL, a bundled
 * asset or a file, and hand the decoded entity to an SVGAImageView. The URL path tags the view
 * with the requested URL and applies a result only while that tag still matches, so a view rebound
 * to a newer URL ignores an older download. The file path also forwards success and failure to an
 * optional caller listener.
 */
package com.valletro.zalrivo.common.widget;

import android.animation.ValueAnimator;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

public class SvgaUtils {

    public static void svgaFromUrl(SVGAImageView animationView, String url) {
        SVGAParser.Companion companion = SVGAParser.Companion;
        companion.shareParser().init(ConfigUtil.application);
        // Set before decoding starts, so a later call on the same view overwrites it and makes
        // this request's result stale.
        animationView.setTag(R.id.common_svga_tag_url, url);
        try {
            companion.shareParser().decodeFromURL(new URL(url), new MParseCompletion(url) {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // Example: a view asks for URL A, then URL B; when A finishes, the callback
                    // holds A but the tag holds B, so A's entity is dropped. TextUtils.equals also
                    // treats two nulls as equal.
                    if (TextUtils.equals((String) animationView.getTag(R.id.common_svga_tag_url), getDownloadUrl())) {
                        animationView.setVideoItem(svgaVideoEntity);
                        animationView.a();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL only prints the stack trace; no callback runs and the view keeps the
            // tag set above.
            e.printStackTrace();
        }
    }

    public static void svgaFromNative(SVGAImageView animationView) {
        SVGAParser.Companion companion = SVGAParser.Companion;
        companion.shareParser().decodeFromAssets("awa_frame.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                animationView.setVideoItem(videoItem);
                animationView.a(false);
                SVGADrawable drawable = animationView.getSVGADrawable();
                // Without a drawable the frame and animator steps below are skipped.
                if (drawable == null) {
                    return;
                }
                // 停在第0帧
                drawable.a(0);
                animationView.a();
                ValueAnimator animator = animationView.b;
                if (animator != null) {
                    // The numerator is 0, so useFrame is 0 (a zero divisor gives NaN, and a NaN
                    // play time casts to 0), which puts the animator at play time 0.
                    float useFrame = Math.max(0.0f, Math.min(1.0f, 0.0f / drawable.a.e));
                    long animatorPlayTime = (long) (useFrame * animator.getDuration());
                    animator.setCurrentPlayTime(animatorPlayTime);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 从文件加载svga动画
     */
    public static void svgaFromFile(SVGAImageView animationView, File animFile, SVGAParser.ParseCompletion listener) {
        SVGAParser.Companion companion = SVGAParser.Companion;
        companion.shareParser().init(ConfigUtil.application);
        try {
            companion.shareParser().decodeFromInputStream(new FileInputStream(animFile), animFile.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The view and the listener may each be null and are used only when present,
                    // so the method can also serve as a plain decode-and-notify call.
                    if (animationView != null) {
                        animationView.setVideoItem(videoItem);
                        animationView.a();
                    }
                    if (listener != null) {
                        listener.onComplete(videoItem);
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                    Timber.e(">>>>>>>>>>>>>  svga图加载失败");
                }
            }, true);
        } catch (FileNotFoundException e) {
            // A missing file is logged and reported to the listener through onError.
            Timber.d(e);
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Carries the URL captured when the request was made, so onComplete can compare it with the
     * view's current tag.
     */
    abstract static class MParseCompletion implements SVGAParser.ParseCompletion {
        private String downloadUrl;

        public MParseCompletion(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

    }

}
