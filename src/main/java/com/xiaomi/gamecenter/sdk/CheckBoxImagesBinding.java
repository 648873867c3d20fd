package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding that draws a checkbox from separate checked and unchecked images.
 */
public abstract class CheckBoxImagesBinding extends ViewDataBinding {
  public final ImageView checkIcon, uncheckIcon, logoIcon;

  protected boolean checked;

  protected CheckBoxImagesBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView checkIcon, ImageView uncheckIcon, ImageView logoIcon) {
    super(bindingComponent, root, 0);
    this.checkIcon = checkIcon;
    this.uncheckIcon = uncheckIcon;
    this.logoIcon = logoIcon;
  }

  /**
   * Subclasses show one icon or the other for the given state.
   */
  public abstract void setChecked(boolean checked);
}
