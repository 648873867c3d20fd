/*
 * Abstract data-binding holder exposing one linear layout, which QuickLoginManager makes a
 * debounced click target pinned to the bottom of the bind screen.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BindCnOtherBinding extends ViewDataBinding {

  public final LinearLayout otherBindLayout;

  protected BindCnOtherBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout otherBindLayout) {
    super(bindingComponent, root, 0);
    this.otherBindLayout = otherBindLayout;
  }
}
