/*
 * Binds a publish screen for an audio track, with an edit box, a cover image, topic lists,
 * location and visibility switches, and a publish button. The constructor maps the root and
 * fifteen children into a sixteen-slot array, passes the children to the superclass and keeps the
 * LinearLayout root itself. One dirty-flag word under the object lock records whether a rebind is
 * owed. invalidateAll() sets it and schedules executeBindings(), which only clears it.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.DetailBinding;

public class ActivityPublishAudioTrackBindingImpl extends DetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Sends fifteen child ids to slots 1 to 15. Slot 0 stays reserved for the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    private long dirtyFlags = -1L;
    /**
     * The root LinearLayout from slot 0, which super does not receive.
     */
    private final android.widget.LinearLayout rootLayout;
    static {
        // Slot numbers here must line up with the bindings indexes cast in the private
        // constructor.
        viewIdToIndex.put(com.valletro.zalrivo.R.id.statusView, 1);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.toolbar, 2);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.ivBack, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.editText, 4);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.audioTrackSdv, 5);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.topicTv, 6);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.topicRvDefault, 7);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.locationTv, 8);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.locationGuideTv, 9);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.scLocation, 10);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.visibleTv, 11);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.scVisible, 12);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.topicRvSearch, 13);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.searchOtherGroup, 14);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.publishTv, 15);
    }

    public ActivityPublishAudioTrackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array length 16 is slot 15, for publishTv, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdToIndex));
    }

    private ActivityPublishAudioTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot map: slot 5 (audioTrackSdv) is a SimpleDraweeView, slots 10 and 12
        // are SwitchButtons, and slot 14 is a ConstraintLayout Group. A type mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
                , (com.valletro.zalrivo.common.widget.textmatcher.widget.MatcherEditText) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (com.kyleduo.switchbutton.SwitchButton) bindings[10]
                , (com.kyleduo.switchbutton.SwitchButton) bindings[12]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (android.view.View) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
        );
        // This cast of slot 0 must match the layout's root element type.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag mapBindings relied on, freeing the root's tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the rebind it schedules sees a fully built binding.
        invalidateAll();
    }
    /**
     * The flag becomes 1 inside the lock, and requestRebind() then schedules execution.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while the flag is non-zero. Reading under the lock pairs with the writes in
     * invalidateAll() and executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables there is nothing to apply, so only the flag is reset.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Rejects every id with false because the binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false; with a local field count of 0, nothing is observed.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
            return variableSet;
    }

}
