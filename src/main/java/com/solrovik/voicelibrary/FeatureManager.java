/*
 * Runs voice feature extraction asynchronously and routes native results back to per-request
 * listeners. execute assigns an increasing key and stores the listener, plus a Handler bound to
 * the caller's Looper, under that key. It then starts a thread that calls the native extract with
 * the key. The native side reports through the static processEvent, which looks the key up and
 * delivers beginExtract, afterExtract or onError, posting to the Handler when one is stored.
 * Completion and error events remove the key's entries, so each request yields at most one final
 * callback.
 */
package com.solrovik.voicelibrary;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FeatureManager {

    /**
     * Single instance, created lazily by getInstance under the class lock.
     */
    private static FeatureManager manager;
    private NativeFunctions mNative;
    /**
     * Last key handed out; generateKey guards it with the class monitor.
     */
    private int mKey = 0;
    /**
     * Static so processEvent, which is static, can reach them; they are synchronized maps
     * because the native thread and Handler threads both read and remove.
     */
    private static Map<Integer, ExtractListener> sListenerMap;
    private static Map<Integer, Handler> sHandlerMap;

    /**
     * Loads the native library before creating NativeFunctions and builds the static maps.
     * processEvent dereferences those maps, so the singleton must exist before any native event
     * arrives.
     */
    private FeatureManager() {

        try {
            System.loadLibrary("solrovik");
        } catch (Exception error) {
            Log.e(this.getClass().getName(), "FeatureManager: " + error.toString());
        }
        mNative = new NativeFunctions();
        sListenerMap = Collections.synchronizedMap(new HashMap<Integer, ExtractListener>());
        sHandlerMap = Collections.synchronizedMap(new HashMap<Integer, Handler>());
    }

    public void init() {
        mNative.init();
    }

    /**
     * Doing the null check while holding the class lock keeps two threads from building two
     * instances; generateKey uses the same lock.
     */
    public static FeatureManager getInstance() {
        synchronized (FeatureManager.class) {
            if (manager == null) {
                manager = new FeatureManager();
            }
        }
        return manager;
    }

    /**
     * Pre-increments, so the first request gets key 1, the second gets 2, and so on.
     */
    private int generateKey() {
        synchronized (FeatureManager.class) {
            mKey++;
            return mKey;
        }
    }

    /**
     * Entry point for events from the native side; a null obj is ignored, which SolroVik uses
     * during first init.
     */
    static public void processEvent(int what, Object obj) {
        if (obj == null) {
            return;
        }
        // The cast expects the native side to pass NativeParams, and who is the key that execute
        // generated.
        final NativeParams params = (NativeParams) obj;

        // The listener is read once here for the early-return checks. The posted runnables read
        // the map again, so a removal in between suppresses the callback.
        ExtractListener listener = null;
        if (sListenerMap.containsKey(params.who)){
            listener = sListenerMap.get(params.who);
        }

        // ONSTART leaves both entries in place, because the later ONEND or ONERROR for the same
        // key still needs them.
        if ( EventType.ONSTART.getCode() == what) {
            LogHelper.d("===> 开始提取声纹特征值");
            if (listener == null) {
                return ;
            }
            final ExtractListener finalListener = listener;
            Handler handler = sHandlerMap.get(params.who);
            if (handler == null) {
                finalListener.beginExtract();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ExtractListener listener = sListenerMap.get(params.who);
                        if (listener != null) {
                            listener.beginExtract();
                        }
                    }
                });
            }
        } else if ( EventType.ONEND.getCode() == what) {
            LogHelper.d("===> 声纹特征值提取完成");
            if (listener == null) {
                return ;
            }
            final ExtractListener finalListener = listener;

            // Boxes the native array into a new list, so {0.12, -3.4} becomes [0.12, -3.4] before
            // it is handed to afterExtract.
            final List<Double> features = new ArrayList<>();
            double[] arr = params.features;
            for (double value : arr) {
                features.add(value);
            }
            LogHelper.e("特征值： " + features);
            Handler handler = sHandlerMap.get(params.who);
            if (handler == null) {
                finalListener.afterExtract(features);
                // The listener is dropped after the final event; the Handler entry, when there
                // is one, is dropped in the posted path.
                sListenerMap.remove(params.who);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ExtractListener listener = sListenerMap.get(params.who);
                        if (listener != null) {
                            listener.afterExtract(features);
                        }
                        sListenerMap.remove(params.who);
                        sHandlerMap.remove(params.who);
                    }
                });
            }
        } else if ( EventType.ONERROR.getCode() == what) {
            LogHelper.e("===> 声纹特征值提取失败");

            if (listener == null) {
                return ;
            }
            final ExtractListener finalListener = listener;
            Handler handler = sHandlerMap.get(params.who);
            if (handler == null) {
                finalListener.onError(params.code, params.msg);
                sListenerMap.remove(params.who);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ExtractListener listener = sListenerMap.get(params.who);
                        if (listener != null) {
                            listener.onError(params.code, params.msg);
                        }
                        sListenerMap.remove(params.who);
                        sHandlerMap.remove(params.who);
                    }
                });
            }
        }
    }

    /**
     * The listener is stored before the thread starts so that events from the native call can find
     * it. The Handler wraps the caller's Looper, so the calling thread must have one. Without one,
     * the call fails in requireNonNull on KITKAT and later, or in the Handler constructor on
     * earlier versions.
     */
    public void execute(final int featureCount, final String path, ExtractListener listener) {
        final int key = generateKey();
        sListenerMap.put(key, listener);

        Handler handler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            handler= new Handler(Objects.requireNonNull(Looper.myLooper()));
        } else {
            handler= new Handler();
        }

        sHandlerMap.put(key, handler);

        // Each request gets its own thread, so the native call runs off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mNative.extract(key, featureCount, path);
            }
        }.start();
    }

    public void clear() {
        mNative.clear();
    }

    /**
     * The codes match the what values the native side sends to processEvent.
     */
    public enum EventType {
        ONSTART(0),
        ONEND(1),
        ONERROR(2);

        private int mCode;

        EventType(int code) {
            mCode = code;
        }

        /**
         * @return 返回int code
         */
        public final int getCode() {
            return mCode;
        }
    }

}
