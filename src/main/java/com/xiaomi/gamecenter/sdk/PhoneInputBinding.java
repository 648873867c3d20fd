package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the phone and code entry row, with a clear button and a send-code text.
 */
public abstract class PhoneInputBinding extends ViewDataBinding {
  public final EditText phoneEdit, codeEdit;
  public final ImageButton clearButton;
  public final LinearLayout inputContainer;
  public final TextView sendCodeText;

  protected PhoneInputBinding(Object bindingComponent, View root, int localFieldCount,
      EditText phoneEdit, EditText codeEdit,
      ImageButton clearButton, LinearLayout inputContainer, TextView sendCodeText) {
    // No observed fields, so 0 is passed up regardless of localFieldCount.
    super(bindingComponent, root, 0);
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.clearButton = clearButton;
    this.inputContainer = inputContainer;
    this.sendCodeText = sendCodeText;
  }
}
