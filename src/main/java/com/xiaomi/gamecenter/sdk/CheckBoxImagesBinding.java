package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the row of quick, WeChat and QQ login buttons.
 */
public abstract class CheckBoxImagesBinding extends ViewDataBinding {
  public final ImageView quickLoginButton, wechatLoginButton, qqLoginButton;

  protected boolean checked;

  protected CheckBoxImagesBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView quickLoginButton, ImageView wechatLoginButton, ImageView qqLoginButton) {
    super(bindingComponent, root, 0);
    this.quickLoginButton = quickLoginButton;
    this.wechatLoginButton = wechatLoginButton;
    this.qqLoginButton = qqLoginButton;
  }

  /**
   * Subclasses switch the quick login action on or off.
   */
  public abstract void setLoginEnabled(boolean checked);
}
