/*
 * Binds a layout with several root views to HotRoomItemBinding. mapBindings searches all roots at
 * once and fills 9 slots. Slots 0 through 3 are found by layout tags, and slots 4 through 8 are
 * found by the ids below. The superclass receives roots[0] and eight views. Slot 1, a plain View,
 * is kept here, and dirty tracking works as in the other bindings, with nothing bound.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.HotRoomItemBinding;

public class RoomInfoLayoutBindingImpl extends HotRoomItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids start at slot 4 because slots 0 to 3 are taken by tagged views.
        sViewsWithIds.put(R.id.name_tv, 4);
        sViewsWithIds.put(R.id.liang_room_tag, 5);
        sViewsWithIds.put(R.id.room_id_tv, 6);
        sViewsWithIds.put(R.id.iv_hot, 7);
        sViewsWithIds.put(R.id.online_number_tv, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public RoomInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 9 covers indices 0 through 8; online_number_tv in slot 8 is the highest.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }
    private RoomInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only the first root becomes the superclass root view, while all roots were searched for
        // slots. Slot 1 is not passed up.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.valletro.common.widgets.ScrollingTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (com.valletro.zalrivo.chat.room.view.RoomHotLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The tagged views, slots 0 to 3, have their lookup tags cleared once they are held in
        // fields.
        this.iconView.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.contentLayout.setTag(null);
        this.hotLayout.setTag(null);
        // Tags each of the roots with this binding, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit marks a pass as pending, and hasPendingBindings reads it under the same
                // lock.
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
    public final void executeBindings() {
        synchronized(this) {
            // The pass only resets the bit, because no expressions are bound.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
