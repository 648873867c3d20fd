package com.valletro.upgrade.zalrivo.handler;

import android.content.Context;
import android.os.Handler;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Process-wide Handler singleton; the no-argument Handler constructor binds it to the Looper of
 * the thread that first calls getInstance().
 */
public class MainHandler extends Handler {

    private Context context;
    private static volatile MainHandler instance;

    /**
     * Double-checked locking depends on instance being volatile.
     */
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
        this.context = context;
    }
}
