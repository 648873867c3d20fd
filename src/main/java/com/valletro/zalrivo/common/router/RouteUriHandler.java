package com.valletro.zalrivo.common.router;

import android.content.Context;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.UriHandler;

/**
 * Hands the app's "zalrivo:" route URIs (CrossModuleRouterHelper's enter_session and
 * enter_user_profile) on to Router, which opens their screens.
 */
public final class RouteUriHandler implements UriHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "zalrivo".equals(uri.getScheme());
    }

    @Override
    public void handle(Uri uri, Context context) {
        Router.route(context, uri.toString(), null, null);
    }
}
