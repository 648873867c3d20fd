// Stand-in for the MIUI widget library's RecyclerView (miuix.recyclerview, not served): the MIUI
// list is the androidx RecyclerView with the system's look; the app uses it as a plain list.
package miuix.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
