/*
 * Keeps the layout's two views with ids, actionButton and backButton, as final fields the subclass
 * fills once from its mapped array, so callers reach them without findViewById.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_teenager (the views the teenager pages look up).
 */
public abstract class FragmentTeenagerBinding extends ViewDataBinding {
    public final android.widget.Button actionButton;
    public final android.widget.TextView backButton;

    protected FragmentTeenagerBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button actionButton, android.widget.TextView backButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
    }
}
