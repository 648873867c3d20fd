package com.xiaomi.gamecenter.sdk;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivo.model.pb.Nobility;

/**
 * Image loads into Fresco views under the short name the chat rows and the nobility products call;
 * each hands on to the SimpleDraweeView load extensions.
 */
public final class aij {

    private aij() {
    }

    /**
     * Loads an avatar decoded at about width pixels (0: full size); defaults is the default-argument
     * mask of the form the caller was built against (width's default is 0).
     */
    public static void a(SimpleDraweeView view, String url, int width, int defaults) {
        SimpleDraweeViewExtKt.loadAvatar(view, url, width);
    }

    /**
     * Loads a nobility medal; the product list dims an unavailable one itself.
     */
    public static void a(SimpleDraweeView view, String url, Nobility.NobilityStatus status) {
        SimpleDraweeViewExtKt.loadAvatar(view, url, 0);
    }
}
