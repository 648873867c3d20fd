/*
 * Keeps the back button and the pwdInput CodeEditText as final fields, handed in by
 * FragmentTeenagerLockBindingImpl, which builds this binding from the inflated
 * fragment_teenager_lock view.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_teenager_lock (the views the teenager pages look up).
 */
public abstract class FragmentTeenagerLockBinding extends ViewDataBinding {
    public final android.widget.TextView backButton;
    public final com.valletro.common.widgets.CodeEditText pwdInput;

    protected FragmentTeenagerLockBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView backButton, com.valletro.common.widgets.CodeEditText pwdInput) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.pwdInput = pwdInput;
    }
}
