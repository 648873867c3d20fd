package com.valletro.zalrivo.common.utils.log;

import android.util.Log;

import timber.log.Timber;

/**
 * The release build's log tree: info, warnings and errors go to the system log under the app's
 * tag; verbose and debug lines are dropped.
 */
public class ReleaseLogTree extends Timber.Tree {
    private static final String TAG = "Zalrivo";

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.INFO || message == null) {
            return;
        }
        Log.println(priority, tag != null ? tag : TAG, message);
    }
}
