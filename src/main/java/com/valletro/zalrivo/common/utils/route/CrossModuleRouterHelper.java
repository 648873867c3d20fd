package com.valletro.zalrivo.common.utils.route;

import android.content.Context;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.UriRouter;

/**
 * Builds "zalrivo:" URIs with a uid query parameter and hands them to UriRouter with the
 * caller's context, so a destination can be reached without a direct module dependency.
 */
public class CrossModuleRouterHelper {

    /**
     * The uid is sent as its decimal string, so the receiver must parse it back to a long.
     */
    public static void enterSession(long uid, Context context) {
        Uri uri = new Uri.Builder()
                .scheme("zalrivo")
                .path("enter_session")
                .appendQueryParameter("uid", String.valueOf(uid))
                .build();
        UriRouter.getInstance().dispatch(uri, context);
    }

    public static void enterUserProfile(long uid, Context context) {
        Uri uri = new Uri.Builder()
                .scheme("zalrivo")
                .path("enter_user_profile")
                .appendQueryParameter("uid", String.valueOf(uid))
                .build();
        UriRouter.getInstance().dispatch(uri, context);
    }
}
