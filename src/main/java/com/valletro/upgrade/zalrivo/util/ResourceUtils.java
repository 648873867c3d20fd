/*
 * Looks up resource ids by name and type in the context's own package, so code can reach layouts,
 * views, strings, dimensions and colours without compile-time R fields.
 */
package com.valletro.upgrade.zalrivo.util;

import android.content.Context;

/**
 * Finds the upgrader's resources by name in the app's package.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * Resources.getIdentifier returns 0 when the package has no resource with that name and type,
     * so callers must check for 0 before they use the id.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
