/*
 * Binds an avatar store page with an avatar and its animated frame, a name, an item list, a buy
 * button and a loading view, all under a LinearLayout root. mapBindings fills a seven-slot array,
 * the six children go to the superclass and the root is kept here. One dirty flag under the object
 * lock is the binding's only state: invalidateAll() sets it and schedules executeBindings(), which
 * clears it.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.account.personal.chat.R;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.UserCardBinding;

public class FragmentDressupStoreAvatarBindingImpl extends UserCardBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps child ids to slots 1 to 6, with slot 0 for the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    private long dirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, not passed to super.
     */
    private final android.widget.LinearLayout rootLayout;
    static {
        // The ids come from four R classes, and each must match the id in the inflated layout.
        viewIdToIndex.put(R.id.sdv_avatar, 1);
        viewIdToIndex.put(com.valletro.zalrivo.common.R.id.svgaiv_avatar_frame, 2);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.tv_name, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rcv_data, 4);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.dtv_buy, 5);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.alv_load, 6);
    }

    public FragmentDressupStoreAvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 7 is the top slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
    }

    private FragmentDressupStoreAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot map: slot 6 (alv_load) must be an AudioTrackDetailLoadingView and
        // slot 2 an SVGAImageView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView) bindings[6]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
                , (com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }
    /**
     * Writes 1 to the flag under the lock, then requests a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll() until the next executeBindings().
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
     * Only clears the flag; nothing is written to the views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns true for every id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: no observable fields are registered.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
            return variableSet;
    }

}
