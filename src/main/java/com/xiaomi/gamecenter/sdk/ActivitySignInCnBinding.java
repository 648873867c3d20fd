/*
 * Abstract data-binding holder for a sign-in screen. It keeps final references to the screen's
 * checkbox, content frame, three images, bottom layout and two texts, plus two nested bindings: a
 * row of login buttons and a phone entry row. Two protected flags sit alongside the abstract
 * setters of the same names, which concrete subclasses implement.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySignInCnBinding extends ViewDataBinding {
  public final AppCompatCheckBox agreeCheckBox;
  public final FrameLayout contentFrame;
  public final ImageView logoImage, brandImage, closeImage;
  /**
   * Backing flag for the login-enabled variable; nothing in this class reads or writes it, so only
   * subclasses do.
   */
  protected boolean mLoginEnabled;

  protected boolean mPrivacyChecked;

  /**
   * Nested binding for the quick, WeChat and QQ button row, registered as a contained binding in
   * the constructor.
   */
  public final CheckBoxImagesBinding checkBoxBinding;

  /**
   * Nested binding for the phone and code entry row, also registered as contained.
   */
  public final PhoneInputBinding phoneInputBinding;

  public final RelativeLayout bottomLayout;
  public final TextView titleText, sloganText;

  /**
   * Every field is final and set only here, so the set of views is fixed for the binding's
   * lifetime.
   */
  protected ActivitySignInCnBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatCheckBox agreeCheckBox, FrameLayout contentFrame,
      ImageView logoImage, ImageView brandImage, ImageView closeImage,
      CheckBoxImagesBinding checkBoxBinding, PhoneInputBinding phoneInputBinding,
      RelativeLayout bottomLayout, TextView titleText, TextView sloganText) {
    super(bindingComponent, root, 2);
    this.agreeCheckBox = agreeCheckBox;
    this.contentFrame = contentFrame;
    this.logoImage = logoImage;
    this.brandImage = brandImage;
    this.closeImage = closeImage;
    this.checkBoxBinding = checkBoxBinding;
    // Each nested binding is handed to setContainedBinding as it is assigned, so it must be non-null by then.
    setContainedBinding(this.checkBoxBinding);
    this.phoneInputBinding = phoneInputBinding;
    setContainedBinding(this.phoneInputBinding);
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.sloganText = sloganText;
  }

  /**
   * The concrete binding decides how the checked state reaches the views.
   */
  public abstract void setPrivacyChecked(boolean isChecked);

  public abstract void setLoginEnabled(boolean enable);
}
