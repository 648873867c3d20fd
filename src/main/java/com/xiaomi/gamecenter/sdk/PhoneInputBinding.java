/*
 * Abstract data-binding holder for a phone entry row. It keeps final references to two text
 * inputs, an image login button, their container and a get-code text, and ActivitySignInCnBinding
 * nests it as a contained binding.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the phone and code entry row, with a login button and a get-code text.
 */
public abstract class PhoneInputBinding extends ViewDataBinding {
  public final EditText captchaInput, phoneInput;
  public final ImageButton loginButton;
  public final LinearLayout inputContainer;
  public final TextView getCaptchaButton;

  /**
   * Passes a local field count of 0 to the base class, so this binding observes no fields of its
   * own.
   */
  protected PhoneInputBinding(Object bindingComponent, View root, int localFieldCount,
      EditText captchaInput, EditText phoneInput,
      ImageButton loginButton, LinearLayout inputContainer, TextView getCaptchaButton) {
    super(bindingComponent, root, 0);
    this.captchaInput = captchaInput;
    this.phoneInput = phoneInput;
    this.loginButton = loginButton;
    this.inputContainer = inputContainer;
    this.getCaptchaButton = getCaptchaButton;
  }
}
