/*
 * Creates the handler lazily with double-checked locking on the class, so concurrent first callers
 * share one instance, and the volatile field makes the fully built object visible to other
 * threads. It keeps the context AppContextProvider returned when it was created.
 */
package com.valletro.upgrade.zalrivo.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Process-wide Handler singleton, bound to the main Looper regardless of the thread that first
 * calls getInstance().
 */
public class MainHandler extends Handler {

    private Context context;
    private static volatile MainHandler instance;

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler(AppContextProvider.getContext());
                }
            }
        }

        return instance;
    }

    private MainHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }
}
