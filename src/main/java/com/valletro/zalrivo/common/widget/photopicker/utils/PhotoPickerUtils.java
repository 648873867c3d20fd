package com.valletro.zalrivo.common.widget.photopicker.utils;

import android.content.Context;

/**
 * Sizes for the photo picker's grids, in the pixels of the given screen.
 */
public final class PhotoPickerUtils {
    private PhotoPickerUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidthInPx(Context context) {
        return getScreenWidth(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
