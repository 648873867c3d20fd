/*
 * Data-binding class for the unlock layout. It exposes the layout's three id'd views as public
 * final fields, so pages reach them directly. The concrete subclass finds them in the inflated
 * tree and hands them to this constructor.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_teenager_unlock (the views the teenager pages look up).
 */
public abstract class FragmentTeenagerUnlockBinding extends ViewDataBinding {
    public final android.widget.TextView actionButton;
    public final android.widget.TextView backButton;
    public final com.valletro.common.widgets.CodeEditText pwdInput;

    /**
     * localFieldCount is the number of observable fields the binding watches; the implementation
     * passes zero.
     */
    protected FragmentTeenagerUnlockBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView actionButton, android.widget.TextView backButton, com.valletro.common.widgets.CodeEditText pwdInput) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.pwdInput = pwdInput;
    }
}
