/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.valletro.zalrivo.common.utils.throat;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
