/*
 * Single shared dispatcher that passes a Uri to the first registered UriHandler willing to take
 * it. Handlers are added with register and checked by dispatch in registration order.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class UriRouter {
    private final static UriRouter instance = new UriRouter();

    private List<UriHandler> handlers = new ArrayList<>();

    public static UriRouter getInstance() {
        return instance;
    }

    public final void register(UriHandler handler) {
        // Duplicates are not filtered, so registering the same handler twice adds it twice.
        handlers.add(handler);
    }

    public final boolean dispatch(Uri uri, Context context) {
        // Earlier-registered handlers win. Once one handles the Uri, true is returned and later
        // handlers are never asked.
        for (UriHandler uriHandler : handlers) {
            if (uriHandler.canHandle(uri)) {
                uriHandler.handle(uri, context);
                return true;
            }
        }
        // False means no handler accepted the Uri, including when none are registered.
        return false;
    }

    private UriRouter() {
    }
}
