// Stand-in for the carrier one-tap login SDK's base framework (com.sdk.*, not served): lets the
// content sit below the system bars.
package com.sdk.base.framework.utils.ui;

import android.app.Activity;
import android.view.ViewGroup;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void adaptSystemBar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
