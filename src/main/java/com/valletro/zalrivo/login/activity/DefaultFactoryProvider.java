/*
 * Wraps an activity's default ViewModelProvider.Factory as a zero-argument Kotlin function.
 * ViewModelLazy can then fetch the factory only when the view model is first created.
 * BaseLoginActivity pairs it with ViewModelStoreProvider.
 */
package com.valletro.zalrivo.login.activity;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the default {@link ViewModelProvider.Factory} of an activity.
 *
 */
public final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public final ComponentActivity activity;

    /**
     * Constructs a new {@link DefaultFactoryProvider}.
     *
     * @param activity activity
     */
    public DefaultFactoryProvider(ComponentActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory invoke() {
        // Read from the activity on every invoke rather than cached here.
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
