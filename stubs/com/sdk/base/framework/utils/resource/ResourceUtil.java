// Stand-in for the carrier one-tap login SDK's base framework (com.sdk.*, not served): looks a
// resource up by type and name in the host app.
package com.sdk.base.framework.utils.resource;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
