// Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves.
// It decodes no SVGA: it reads the data it is handed and answers on the main thread with an
// entity of one frame, or onError when there is nothing to read. It downloads nothing: a URL
// other than a file: URL answers onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** The other name the app's callers use for {@link ParseCompletion}. */
    public interface b extends ParseCompletion {
    }

    public static final class Companion {
        private SVGAParser shared;

        private Companion() {
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            answer(callback, null);
            return;
        }
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            answer(callback, null);
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (!"file".equals(url.getProtocol())) {
            answer(callback, null);
            return;
        }
        try {
            decodeFromInputStream(url.openStream(), url.toString(), callback, true);
        } catch (IOException e) {
            answer(callback, null);
        }
    }

    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(in, cacheKey, callback, false);
    }

    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        SVGAVideoEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (out.size() > 0) {
                entity = new SVGAVideoEntity(1, out.size());
            }
        } catch (IOException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        answer(callback, entity);
    }

    /** Same as {@link #decodeFromInputStream(InputStream, String, ParseCompletion)}. */
    public void a(InputStream in, String cacheKey, b callback) {
        decodeFromInputStream(in, cacheKey, callback, false);
    }

    /** Same as {@link #decodeFromInputStream(InputStream, String, ParseCompletion, boolean)}. */
    public void a(InputStream in, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        decodeFromInputStream(in, cacheKey, callback, closeInputStream);
    }

    private static void answer(ParseCompletion callback, SVGAVideoEntity entity) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }
}
