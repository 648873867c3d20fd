// Stand-in for the MIUI animation library (miuix.animation, not served): the styles of a view set.
package miuix.animation;

import android.view.View;

public class IFolme {

    private final View[] views;

    IFolme(View[] views) {
        this.views = views;
    }

    public ITouchStyle touch() {
        return new ITouchStyle(views);
    }

    /** The shrunk name of {@link #touch}. */
    public ITouchStyle a() {
        return touch();
    }
}
