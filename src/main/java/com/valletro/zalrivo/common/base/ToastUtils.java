/*
 * Shows toasts with custom layouts and gives static access to app resources, screen size, network
 * state and vibration. Every toast method funnels into dispatchToast. That method drops empty text
 * and, unless told otherwise, text sent while startedCount is zero, then hands showToastView to
 * the background executor. showToastView keeps the last toast, its layout id and a main-looper
 * handler in static fields. Message 17, posted after 2000 or 3500 ms, cancels and clears the
 * current toast, so a later call with a different layout, or one made after expiry, builds a fresh
 * toast.
 */
package com.valletro.zalrivo.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

import timber.log.Timber;

public class ToastUtils {
    /**
     * The last toast shown. ToastHandler clears it once its delay passes, except on Android 9,
     * where it is kept.
     */
    private static Toast currentToast = null;

    /**
     * The layout of currentToast. A request with the same layout may reuse that toast instead of
     * building a new one.
     */
    private static int currentLayoutId = 0;

    /**
     * Created lazily on the main looper in every path that builds a toast, so it is non-null
     * whenever currentToast is.
     */
    private static ToastHandler handler;

    private static void dispatchToast(final String text, final int layoutId, final boolean isShort, boolean ignoreBackground) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast goes ahead only when startedCount is above zero. Otherwise, unless
        // ignoreBackground is set, the text is logged and dropped.
        if (!ignoreBackground && !(AppActivityManager.getInstance().startedCount > 0)) {
            Timber.d("activity is background,toast message is %s", text);
            return;
        }
        BackgroundExecutor.getInstance().execute(() -> showToastView(text, isShort, layoutId));
    }

    private static void showToastView(final String text, final boolean isShort, final int layoutId) {
        // On Android 9 a new toast is always built and the delayed message is still posted, but
        // ToastHandler ignores it on that version, so the toast ends on its own duration.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            currentToast = Toast.makeText(AppContextProvider.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            final View view = LayoutInflater.from(AppContextProvider.getContext()).inflate(layoutId, null);
            ((TextView) view.findViewById(R.id.message)).setText(text);
            currentToast.setView(view);
            if (handler == null) {
                handler = new ToastHandler(Looper.getMainLooper());
            }
            // The delay follows isShort: 2000 ms for a short toast and 3500 ms for a long one.
            handler.sendEmptyMessageDelayed(17, isShort ? 2000L : 3500L);
        } else {
            // Reuse needs a toast not yet cleared by message 17 and the same layout. For example,
            // two showToast calls within 2000 ms update the text of one toast.
            if (currentToast != null && currentLayoutId == layoutId) {
                try {
                    // Reuses the visible toast of the same layout by swapping its text and duration; if its view
                    // lacks the message id, a new toast is built instead.
                    final TextView messageView = (TextView) currentToast.getView().findViewById(R.id.message);
                    messageView.setText(text);
                    currentToast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    // Restarts the cancel timer so the reused toast gets the full delay from this
                    // call.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, isShort ? 2000L : 3500L);
                } catch (Exception e) {
                    currentToast = Toast.makeText(AppContextProvider.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    final View view = LayoutInflater.from(AppContextProvider.getContext()).inflate(layoutId, null);
                    ((TextView) view.findViewById(R.id.message)).setText(text);
                    currentToast.setView(view);
                    if (handler == null) {
                        handler = new ToastHandler(Looper.getMainLooper());
                    }
                    handler.sendEmptyMessageDelayed(17, isShort ? 2000L : 3500L);
                }
            } else {
                // Drops a pending cancel meant for the old toast so it cannot cancel the one built
                // here.
                if (handler != null) {
                    handler.removeMessages(17);
                }
                currentToast = Toast.makeText(AppContextProvider.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                final View view = LayoutInflater.from(AppContextProvider.getContext()).inflate(layoutId, null);
                ((TextView) view.findViewById(R.id.message)).setText(text);
                currentToast.setView(view);
                if (handler == null) {
                    handler = new ToastHandler(Looper.getMainLooper());
                }
                handler.sendEmptyMessageDelayed(17, isShort ? 2000L : 3500L);
            }
        }
        // Recorded on every path, so the next call compares against the layout just shown.
        currentLayoutId = layoutId;
        currentToast.show();
    }

    /**
     * A missing resource falls back to the number itself as the text, so id 42 would show "42".
     */
    public static void showToastRes(final int slogan) {
        try {
            dispatchToast(AppContextProvider.getContext().getString(slogan), R.layout.layout_custom_toast, true, false);
        } catch (Resources.NotFoundException e) {
            dispatchToast("" + slogan, R.layout.layout_custom_toast, true, false);
        }
    }

    public static void showToast(final String slogan) {
        dispatchToast(slogan, R.layout.layout_custom_toast, true, false);
    }

    /** The callers' other name for showToastRes. */
    public static void showToast(final int slogan) {
        showToastRes(slogan);
    }

    public static void showToastIgnoreBackground(final String slogan) {
        dispatchToast(slogan, R.layout.layout_custom_toast, true, true);
    }

    /**
     * Uses the same fallback as showToastRes, with layout_custom_toast_right.
     */
    public static void showRightToastRes(final int slogan) {
        try {
            dispatchToast(AppContextProvider.getContext().getString(slogan), R.layout.layout_custom_toast_right, true, false);
        } catch (Resources.NotFoundException e) {
            dispatchToast("" + slogan, R.layout.layout_custom_toast_right, true, false);
        }
    }

    public static void showRightToast(final String slogan) {
        dispatchToast(slogan, R.layout.layout_custom_toast_right, true, false);
    }

    public static void showToastWithDuration(final String slogan, final boolean isShort) {
        dispatchToast(slogan, R.layout.layout_custom_toast, isShort, false);
    }

    public static void showToastResWithDuration(final int slogan, final boolean isShort) {
        try {
            dispatchToast(AppContextProvider.getContext().getString(slogan), R.layout.layout_custom_toast, isShort, false);
        } catch (Resources.NotFoundException e) {
            dispatchToast("" + slogan, R.layout.layout_custom_toast, isShort, false);
        }
    }

    public static void show(final String slogan) {
        showToast(slogan);
    }

    public static void showToastText(final String slogan) {
        showToast(slogan);
    }

    public static void showMessage(final String slogan) {
        showToast(slogan);
    }

    public static void showMessage(final int slogan) {
        showToastRes(slogan);
    }

    /**
     * Exposes every dispatchToast option. layoutId must contain a TextView with id message, which
     * showToastView fills.
     */
    public static void showCustomToast(final String slogan, final int layoutId, final boolean isShort,
                                       final boolean ignoreBackground) {
        dispatchToast(slogan, layoutId, isShort, ignoreBackground);
    }

    // The app's resources, display and network, for the callers that reach them through this class.

    public static String getString(final int resId) {
        return AppContextProvider.getContext().getString(resId);
    }

    public static int getColor(final int resId) {
        return ContextCompat.getColor(AppContextProvider.getContext(), resId);
    }

    public static Drawable getDrawable(final int resId) {
        return ContextCompat.getDrawable(AppContextProvider.getContext(), resId);
    }

    public static int dimenPx(final int resId) {
        return AppContextProvider.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getScreenWidth() {
        return AppContextProvider.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextProvider.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return SystemUtil.getStatusBarHeight(AppContextProvider.getContext());
    }

    public static int statusBarHeight() {
        return getStatusBarHeight();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both report false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static void vibrate(final long millis) {
        Vibrator vibrator = (Vibrator) AppContextProvider.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing on devices without vibration hardware.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    /**
     * Runs on the main looper and, for message 17 on any version but Android 9, cancels and
     * forgets the current toast.
     */
    static final class ToastHandler extends Handler {
        ToastHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(final Message msg) {
            if (msg.what == 17 && Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                if (ToastUtils.currentToast == null) return;
                ToastUtils.currentToast.cancel();
                ToastUtils.currentToast = null;
            }
        }
    }
}
