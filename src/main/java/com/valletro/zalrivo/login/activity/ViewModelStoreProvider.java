/*
 * Wraps an activity's ViewModelStore as a zero-argument Kotlin function. ViewModelLazy calls it
 * when the view model is first requested.
 */
package com.valletro.zalrivo.login.activity;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the {@link ViewModelStore} of an activity.
 *
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    public final ComponentActivity activity;

    /**
     * Constructs a new {@link ViewModelStoreProvider}.
     *
     * @param activity activity
     */
    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Throws with the name viewModelStore if the activity returns null, instead of handing
        // null to ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
