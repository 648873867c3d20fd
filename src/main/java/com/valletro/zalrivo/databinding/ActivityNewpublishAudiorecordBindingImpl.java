/*
 * Binds an audio-recording screen's views. mapBindings fills a ten-slot array from the root and
 * nine id-tagged children, and all of them, including slot 0, go to the superclass constructor as
 * typed fields. No own root field is kept. A single dirty-flag word, guarded by the object lock,
 * tracks whether a rebind is pending. Only invalidateAll() sets it and only executeBindings()
 * clears it.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.im.R;
import com.xiaomi.gamecenter.sdk.ActivityNewpublishAudiorecordBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityNewpublishAudiorecordBindingImpl extends ActivityNewpublishAudiorecordBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps child ids to slots 1 through 9. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    /**
     * Starts at -1, so the binding reads as dirty even before the constructor's invalidateAll()
     * sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Each id's slot must match the index that the constructor casts for that view.
        viewIdToIndex.put(R.id.ll_content, 1);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.lpbv, 2);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.vDivider, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.fl_control, 4);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.slv_control, 5);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_control, 6);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_control, 7);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.fl_finish, 8);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_time, 9);
    }

    public ActivityNewpublishAudiorecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 10 is slot 9, for tv_time, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdToIndex));
    }

    private ActivityNewpublishAudiorecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to super as a FrameLayout along with the children. Slot 3
        // (vDivider) is also cast to FrameLayout, so the view at that id must be one.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (com.valletro.zalrivo.ui.widget.NewPublishAudioLineProgressBarView) bindings[2]
                , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
        );
        // Clears the root-lookup tag through the superclass field flRoot. This runs after super
        // has assigned that field.
        this.flRoot.setTag(null);
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings().
        invalidateAll();
    }
    /**
     * The lock keeps the flag write consistent with concurrent reads in hasPendingBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from any invalidateAll() until the following executeBindings(), and false otherwise.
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
     * Only resets the flag; there are no expressions to apply to the views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because no observable fields were registered (the local field count passed to
     * super is 0).
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
        return variableSet;
    }

}
