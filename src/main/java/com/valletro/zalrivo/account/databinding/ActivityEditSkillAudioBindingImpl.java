/*
 * Binding for a screen of 21 views with no bound variables. The public constructor resolves each
 * view id to a slot in an Object array, and the private one casts the slots and passes them to the
 * superclass. The dirty-flag methods only record whether a rebind is pending.
 */
package com.valletro.zalrivo.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.account.R;

import androidx.databinding.DataBindingComponent;

public class ActivityEditSkillAudioBindingImpl extends ActivityEditSkillAudioBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to a slot index; slot 0 is the root, so the ids take slots 1 to 20.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.sdv_intro, 2);
    sViewsWithIds.put(R.id.tv_intro_title, 3);
    sViewsWithIds.put(R.id.tv_intro_subtitle, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.guideline1, 6);
    sViewsWithIds.put(R.id.iv_voice_circle, 7);
    sViewsWithIds.put(R.id.clv_loading, 8);
    sViewsWithIds.put(R.id.iv_voice_record, 9);
    sViewsWithIds.put(R.id.iv_voice_play, 10);
    sViewsWithIds.put(R.id.iv_voice_reset, 11);
    sViewsWithIds.put(R.id.iv_voice_commit, 12);
    sViewsWithIds.put(R.id.tv_voice_state, 13);
    sViewsWithIds.put(R.id.tv_voice_state_hint, 14);
    sViewsWithIds.put(R.id.tv_voice_duration, 15);
    sViewsWithIds.put(R.id.tv_voice_duration_hint, 16);
    sViewsWithIds.put(R.id.tv_voice_reset, 17);
    sViewsWithIds.put(R.id.tv_voice_commit, 18);
    sViewsWithIds.put(R.id.group_voice_reset, 19);
    sViewsWithIds.put(R.id.group_voice_commit, 20);
  }
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityEditSkillAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 21 slots: the root plus the 20 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityEditSkillAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 is the count of observed local fields, since nothing here is observable; each cast must
    // match the view type at that slot, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.valletro.zalrivo.common.widget.CircleLoadingView) bindings[8]
        , (androidx.constraintlayout.widget.Group) bindings[20]
        , (androidx.constraintlayout.widget.Group) bindings[19]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (com.valletro.zalrivo.common.widget.ToolBar) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag string that the mapper matched on; setRootTag then stores this binding
    // on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with the single invalidate flag and requests the first
    // binding pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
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
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can dirty this binding.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // The pass binds nothing; clearing the flags is what turns hasPendingBindings false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
