/*
 * Handles a Uri with a Context, and reports beforehand whether it accepts a given Uri.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {
    void handle(Uri uri, Context context);

    boolean canHandle(Uri uri);
}
