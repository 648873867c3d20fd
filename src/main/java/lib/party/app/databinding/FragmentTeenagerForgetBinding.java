/*
 * Keeps backButton, tipTv and userIdTv, all TextViews, as final fields that
 * FragmentTeenagerForgetBindingImpl fills from its mapped array.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_teenager_forget (the views the teenager pages look up).
 */
public abstract class FragmentTeenagerForgetBinding extends ViewDataBinding {
    public final android.widget.TextView backButton;
    public final android.widget.TextView tipTv;
    public final android.widget.TextView userIdTv;

    /**
     * Parameter order must match the slot order the subclass passes: back button, tip, then user
     * id.
     */
    protected FragmentTeenagerForgetBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView backButton, android.widget.TextView tipTv, android.widget.TextView userIdTv) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.tipTv = tipTv;
        this.userIdTv = userIdTv;
    }
}
