package com.valletro.zalrivo.login.activity;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's ViewModelStore to ViewModelLazy so the view model is scoped to this
 * activity.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

  public final ComponentActivity activity;

  public ViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @NonNull @Override public ViewModelStore invoke() {
    // Read on first access of the lazy view model, not at construction.
    ViewModelStore store = activity.getViewModelStore();
    return store;
  }
}
