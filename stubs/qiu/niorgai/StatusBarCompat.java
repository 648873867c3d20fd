// Stand-in for StatusBarCompat (qiu.niorgai:statusbarcompat, not served), with the shrunk names the
// app also calls: a = translucentStatusBar, b = changeToLightStatusBar.
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    /** Lays the content out under a see-through status bar. */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /** Lays the content out under the status bar; with hideBackground the bar gets no tint at all. */
    public static void translucentStatusBar(Activity activity, boolean hideBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(hideBackground ? Color.TRANSPARENT : 0x33000000);
    }

    /** Dark status bar icons, for light pages. */
    public static void changeToLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void a(Activity activity) {
        translucentStatusBar(activity);
    }

    public static void a(Activity activity, boolean hideBackground) {
        translucentStatusBar(activity, hideBackground);
    }

    public static void b(Activity activity) {
        changeToLightStatusBar(activity);
    }
}
