/*
 * Binding for a sign-in layout with a privacy checkbox and two included layouts, a phone form and
 * a checkbox row. Two booleans, login enabled and privacy checked, arrive through setVariable or
 * their setters; each sets its dirty bit and requests a rebind. executeBindings then pushes
 * privacy checked into agreeCheckBox and login enabled into the checkbox row's binding, and runs
 * both included bindings. Invalidation, pending checks and the lifecycle owner are passed on to
 * the included bindings as well.
 */
package com.valletro.zalrivo.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.account.BR;
import com.valletro.zalrivo.account.R;
import com.xiaomi.gamecenter.sdk.ActivitySignInCnBinding;
import androidx.databinding.DataBindingComponent;

public class ActivitySignInCnBindingImpl extends ActivitySignInCnBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Twelve slots; the view at slot 1 includes the phone form, bound into slot 4, and the view at
    // slot 3 includes the checkbox row, bound into slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1
            , new java.lang.String[] {"layout_fragment_sign_in_cn_phone_normal"}
            , new int[] {4}
            , new int[] {R.layout.layout_fragment_sign_in_cn_phone_normal});
    sIncludes.setIncludes(3
            , new java.lang.String[] {"layout_sign_in_cn_other_normal"}
            , new int[] {5}
            , new int[] {R.layout.layout_sign_in_cn_other_normal});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ic_login_top, 6);
    sViewsWithIds.put(R.id.tvTerms, 7);
    sViewsWithIds.put(R.id.rl_other_tips, 8);
    sViewsWithIds.put(R.id.tv_other_login_tips, 9);
    sViewsWithIds.put(R.id.im_other_login_left, 10);
    sViewsWithIds.put(R.id.im_other_login_right, 11);
  }
  private final android.widget.FrameLayout mboundView0;
  private final android.widget.LinearLayout mboundView3;

  public ActivitySignInCnBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivitySignInCnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed local fields: the two included bindings, reported to onFieldChange as 0 and 1.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (com.xiaomi.gamecenter.sdk.CheckBoxImagesBinding) bindings[5]
        , (com.xiaomi.gamecenter.sdk.PhoneInputBinding) bindings[4]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        );
    this.agreeCheckBox.setTag(null);
    this.contentFrame.setTag(null);
    // Slot 0 goes to contentFrame; slot 1 is the FrameLayout that hosts the phone form.
    this.mboundView0 = (android.widget.FrameLayout) bindings[1];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only the invalidate-all bit 0x10 is set, and both masks in executeBindings include it,
        // so the next pass sets every view.
        mDirtyFlags = 0x10L;
    }
    phoneInputBinding.invalidateAll();
    checkBoxBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either included binding also counts as pending here.
    if (phoneInputBinding.hasPendingBindings()) {
        return true;
    }
    if (checkBoxBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The cast and the unboxing into the setter throw if the value is not a non-null Boolean.
    if (BR.QUICK_LOGIN_OPEN == variableId) {
      setLoginEnabled((Boolean) variable);
    } else if (BR.CHECK_AGREE == variableId) {
      setPrivacyChecked((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public final void setLoginEnabled(boolean loginEnabled) {
    this.mLoginEnabled = loginEnabled;
    synchronized(this) {
      // 0x4 marks login enabled; executeBindings tests it with mask 0x14.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.QUICK_LOGIN_OPEN);
    super.requestRebind();
  }
  @Override
  public final void setPrivacyChecked(boolean privacyChecked) {
    this.mPrivacyChecked = privacyChecked;
    synchronized(this) {
      // 0x8 marks privacy checked; executeBindings tests it with mask 0x18.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.CHECK_AGREE);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    phoneInputBinding.setLifecycleOwner(lifecycleOwner);
    checkBoxBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePhoneInputBinding(fieldId);
      case 1 :
        return onChangeCheckBoxBinding(fieldId);
    }
    return false;
  }
  private boolean onChangePhoneInputBinding(int fieldId) {
    // Only a whole-binding change (BR.ALL) marks the include dirty; a change to a single property
    // returns false.
    if (fieldId == BR.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCheckBoxBinding(int fieldId) {
    if (fieldId == BR.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter called mid-pass marks a new pass
      // instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean quickLoginOpen = mLoginEnabled;
    boolean checkAgree = mPrivacyChecked;
    // Example: after only setPrivacyChecked, dirtyFlags is 0x8; 0x8 & 0x18 is nonzero, so the
    // checkbox updates, while 0x8 & 0x14 is 0, so login enabled is not pushed.
    if ((dirtyFlags & 0x18L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, checkAgree);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      checkBoxBinding.setLoginEnabled(quickLoginOpen);
    }
    // Runs on every pass whatever the flags, so the included bindings apply their own pending
    // changes.
    executeBindingsOn(phoneInputBinding);
    executeBindingsOn(checkBoxBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): phoneInputBinding
        flag 1 (0x2L): checkBoxBinding
        flag 2 (0x4L): quickLoginOpen
        flag 3 (0x8L): checkAgree
        flag 4 (0x10L): invalidate all
        flag mapping end*/
}
