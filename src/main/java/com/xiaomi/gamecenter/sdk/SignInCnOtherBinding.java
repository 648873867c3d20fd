/*
 * Abstract data-binding holder for three image buttons. QuickLoginManager.configureOneKeyLogin
 * inflates it, posts a login event from the first button, and gates the QQ and WeChat buttons
 * behind the privacy flag.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SignInCnOtherBinding extends ViewDataBinding {
  public final ImageView otherLoginButton, qqLoginButton, wxLoginButton;

  protected SignInCnOtherBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView otherLoginButton,
      ImageView qqLoginButton, ImageView wxLoginButton) {
    super(bindingComponent, root, 0);
    this.otherLoginButton = otherLoginButton;
    this.qqLoginButton = qqLoginButton;
    this.wxLoginButton = wxLoginButton;
  }
}
