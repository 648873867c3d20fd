// Stand-in for the MIUI animation library's Folme (miuix.animation, not served): the touch
// feedback the app's views ask for. useAt/a hand out the touch style of the given views.
package miuix.animation;

import android.view.View;

public class Folme {

    public static IFolme useAt(View... views) {
        return new IFolme(views);
    }

    /** The shrunk name of {@link #useAt}. */
    public static IFolme a(View... views) {
        return useAt(views);
    }
}
