/*
 * Shows Android toasts from static, application-wide state. init stores the application context, a
 * default display mode and a Handler bound to the main looper, and it has to run before any show
 * or postShow call, because those read sContext and sHandler directly. Each show overload turns a
 * resource id into text and ends in show(CharSequence, boolean, DisplayMode). postShow packs its
 * arguments into a ToastMessage and posts it to the main thread, where ToastHandler calls the
 * matching show. REPLACEABLE mode reuses one shared toast so a new message overwrites the visible
 * one; NORMAL mode makes a new toast each time.
 */
package com.xiaomi.mipay.core.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.mipay.core.log.Logger;

public class ToastUtil {
    public static final String TAG = "ToastUtil";

    /**
     * Guards init so that only the first call takes effect.
     */
    public static boolean initialized = false;
    /**
     * Holds the application context taken from the argument to init, not the caller's own context.
     */
    public static Context sContext;
    /**
     * Used by the overloads that take no mode argument; it is null until init runs.
     */
    public static DisplayMode sDefaultMode;
    /**
     * Holds the last toast made in REPLACEABLE mode; the NORMAL branch never reads or sets it.
     */
    public static Toast sToast;

    // used only in REPLACEABLE mode
    public static int sDuration;

    /**
     * Bound to the main looper in init; it is null before init, so postShow throws a
     * NullPointerException if called earlier.
     */
    public static ToastHandler sHandler;

    public enum DisplayMode {
        NORMAL, REPLACEABLE
    }

    /**
     * Runs on the main looper and dispatches on msg.what; a what value other than the two
     * constants is ignored.
     */
    public static class ToastHandler extends Handler {
        public static final int WHAT_SHOW_RES = 1;
        public static final int WHAT_SHOW_TEXT = 2;

        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ToastMessage toastMessage = (ToastMessage) msg.obj;
            switch (msg.what) {
                case WHAT_SHOW_RES:
                    // The resource id is turned into text here on the main thread, through
                    // sContext.getText inside show(int, ...).
                    show(toastMessage.resId, toastMessage.longDuration, toastMessage.mode);
                    break;
                case WHAT_SHOW_TEXT:
                    show(toastMessage.text, toastMessage.longDuration, toastMessage.mode);
                    break;
            }
        }
    }

    /**
     * Carries postShow arguments to the handler; any field a postShow overload leaves unset keeps
     * its default: resId 0, text null, longDuration false, mode null.
     */
    public static class ToastMessage {
        public int resId;
        public CharSequence text;
        public boolean longDuration;
        public DisplayMode mode;
    }

    public static void init(Context context) {
        init(context, DisplayMode.NORMAL);
    }

    /**
     * A second call only logs a warning and keeps the first settings; a null context throws before
     * any field is changed.
     */
    public static void init(Context context, DisplayMode displayMode) {
        if (initialized) {
            Logger.warn(TAG, "Invalid initialize, ToastUtil is already initialized");
            return;
        }
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        sContext = context.getApplicationContext();
        sDefaultMode = displayMode;
        // Posts from any thread are handled on the UI thread because the handler uses the main
        // looper.
        sHandler = new ToastHandler(Looper.getMainLooper());
        // Set only after every field is assigned, so a call that throws on a null context leaves
        // this false and init can run again.
        initialized = true;
    }

    /**
     * Every resource-id overload needs init first, because it calls sContext.getText.
     */
    public static void show(int messageId) {
        show(sContext.getText(messageId), false, sDefaultMode);
    }

    public static void show(int messageId, boolean longDuration) {
        show(sContext.getText(messageId), longDuration, sDefaultMode);
    }

    public static void show(int messageId, DisplayMode mode) {
        show(sContext.getText(messageId), false, mode);
    }

    public static void show(int messageId, boolean longDuration, DisplayMode mode) {
        show(sContext.getText(messageId), longDuration, mode);
    }

    public static void show(CharSequence text) {
        show(text, false, sDefaultMode);
    }

    public static void show(CharSequence text, boolean longDuration) {
        show(text, longDuration, sDefaultMode);
    }

    public static void show(CharSequence text, DisplayMode mode) {
        show(text, false, mode);
    }

    /**
     * A toast is reused only when one exists and its length matches the request. For example,
     * after a short REPLACEABLE toast, a second short one calls setText and show on the same
     * toast, while a long one creates a new toast and sets sDuration to LENGTH_LONG. A null mode
     * falls to the NORMAL branch.
     */
    public static void show(CharSequence text, boolean longDuration, DisplayMode mode) {
        if (mode == DisplayMode.REPLACEABLE) {
            if (sToast != null && sDuration == (longDuration ? Toast.LENGTH_LONG
                    : Toast.LENGTH_SHORT)) {
                try {
                    sToast.setText(text);
                } catch (RuntimeException e) {
                    // the existing toast could not be updated, so create a new one
                    sToast = Toast.makeText(sContext, text, longDuration ? Toast.LENGTH_LONG
                            : Toast.LENGTH_SHORT);
                }
            } else {
                // Records the length so the next REPLACEABLE call can compare against it.
                sDuration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                sToast = Toast.makeText(sContext, text, longDuration ? Toast.LENGTH_LONG
                        : Toast.LENGTH_SHORT);
            }
            // Shows whichever toast the branches above left in sToast.
            sToast.show();
        } else {
            // No reference is kept, so this toast can never be updated or replaced.
            Toast.makeText(sContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The mode field stays null, so the handler's show takes the NORMAL branch whatever
     * sDefaultMode is set to.
     */
    public static void postShow(int messageId) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.resId = messageId;
        toastMessage.longDuration = false;
        // The message is queued on the main looper and the method returns at once, without waiting
        // for the toast to appear.
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_RES, toastMessage).sendToTarget();
    }

    public static void postShow(int messageId, boolean longDuration) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.resId = messageId;
        toastMessage.longDuration = longDuration;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_RES, toastMessage).sendToTarget();
    }

    public static void postShow(CharSequence text) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.text = text;
        toastMessage.longDuration = false;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_TEXT, toastMessage).sendToTarget();
    }

    public static void postShow(CharSequence text, boolean longDuration) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.text = text;
        toastMessage.longDuration = longDuration;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_TEXT, toastMessage).sendToTarget();
    }

    /**
     * longDuration stays false, so this overload always shows a short toast.
     */
    public static void postShow(int messageId, DisplayMode mode) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.resId = messageId;
        toastMessage.mode = mode;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_RES, toastMessage).sendToTarget();
    }

    public static void postShow(int messageId, boolean longDuration, DisplayMode mode) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.resId = messageId;
        toastMessage.longDuration = longDuration;
        toastMessage.mode = mode;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_RES, toastMessage).sendToTarget();
    }

    public static void postShow(CharSequence text, DisplayMode mode) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.text = text;
        toastMessage.mode = mode;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_TEXT, toastMessage).sendToTarget();
    }

    public static void postShow(CharSequence text, boolean longDuration, DisplayMode mode) {
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.text = text;
        toastMessage.longDuration = longDuration;
        toastMessage.mode = mode;
        sHandler.obtainMessage(ToastHandler.WHAT_SHOW_TEXT, toastMessage).sendToTarget();
    }
}
