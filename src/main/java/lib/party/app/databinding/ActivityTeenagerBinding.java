/*
 * Holds no view fields, since only the root is bound; the constructor just passes the root and
 * field count on to ViewDataBinding.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_teenager (the nav host alone).
 */
public abstract class ActivityTeenagerBinding extends ViewDataBinding {

    protected ActivityTeenagerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
