/*
 * Abstract data-binding holder with one image view, which QuickLoginManager uses as the
 * agree-and-bind button pinned to the top of the bind screen.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class BindCnOther2Binding extends ViewDataBinding {
  public final ImageView agreeBindButton;

  protected BindCnOther2Binding(Object bindingComponent, View root, int localFieldCount,
      ImageView agreeBindButton) {
    super(bindingComponent, root, 0);
    this.agreeBindButton = agreeBindButton;
  }
}
