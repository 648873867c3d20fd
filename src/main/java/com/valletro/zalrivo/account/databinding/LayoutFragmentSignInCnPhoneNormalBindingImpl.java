/*
 * Binding for the phone sign-in form, with two EditTexts, a TextView and an ImageButton in a
 * LinearLayout root and no variables; it resolves the views and keeps one invalidate flag.
 */
package com.valletro.zalrivo.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.account.R;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.PhoneInputBinding;

public class LayoutFragmentSignInCnPhoneNormalBindingImpl extends PhoneInputBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 follow these ids in order, with the root at 0.
    sViewsWithIds.put(R.id.etPhone, 1);
    sViewsWithIds.put(R.id.etCaptcha, 2);
    sViewsWithIds.put(R.id.tvCaptcha, 3);
    sViewsWithIds.put(R.id.im_login_normal, 4);
  }

  public LayoutFragmentSignInCnPhoneNormalBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutFragmentSignInCnPhoneNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, for example bindings[2]
    // (etCaptcha) before bindings[1] (etPhone), so each cast is tied to its slot, not its
    // position.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    // The root is the superclass's inputContainer, so its matched tag is cleared through that
    // field.
    this.inputContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
