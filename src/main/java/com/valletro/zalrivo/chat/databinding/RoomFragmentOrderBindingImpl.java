/*
 * Binds the order room fragment layout. The public constructor walks the inflated view tree once
 * and collects 20 views into a slot array. The private constructor passes 19 of them to
 * RoomFragmentOrderBinding and keeps slot 0, the ImmerseFrameLayout root, for itself. No variables
 * or observable fields are bound, so the dirty-flag methods only record whether a rebind is
 * pending, and executeBindings just clears that record.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RoomFragmentOrderBinding;

public class RoomFragmentOrderBindingImpl extends RoomFragmentOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.mic_roomInfo_layout, 2);
        sViewsWithIds.put(R.id.seat_layout, 3);
        sViewsWithIds.put(R.id.ivNobility, 4);
        sViewsWithIds.put(R.id.room_notice_tv, 5);
        sViewsWithIds.put(R.id.room_order_view, 6);
        sViewsWithIds.put(R.id.rbv, 7);
        sViewsWithIds.put(R.id.redpackage_show, 8);
        sViewsWithIds.put(R.id.room_message_layout, 9);
        sViewsWithIds.put(R.id.order_wheat_layout, 10);
        sViewsWithIds.put(R.id.fr_try, 11);
        sViewsWithIds.put(R.id.newmic_connect_wheat, 12);
        sViewsWithIds.put(R.id.tv_try, 13);
        sViewsWithIds.put(R.id.room_wheat_btn, 14);
        sViewsWithIds.put(R.id.room_ads_layout, 15);
        sViewsWithIds.put(R.id.speak_something_tv, 16);
        sViewsWithIds.put(R.id.speak_emoji_iv, 17);
        sViewsWithIds.put(R.id.room_bottom_buttons, 18);
        sViewsWithIds.put(R.id.redpackage_rain, 19);
    }
    // views
    @NonNull
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout mboundView0;

    public RoomFragmentOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must be one more than the highest slot, 19 for redpackage_rain, so that
        // every mapped view has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private RoomFragmentOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange watching
        // nothing. Arguments follow the superclass parameter order, not slot order: fr_try sits in
        // slot 11 yet is passed first as a FrameLayout. If a view in the layout changes type, its
        // cast here throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[7]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView) bindings[19]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView) bindings[8]
            , (com.valletro.zalrivo.chat.room2.view.RoomAdsLayout) bindings[15]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[18]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.valletro.zalrivo.chat.room2.view.OrderView) bindings[6]
            , (com.valletro.zalrivo.chat.room.view.OrderWheatBtn) bindings[14]
            , (com.valletro.zalrivo.chat.baseview.RoomLinearLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.OrderSeatManagerLayout) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        // Clears the tag by which mapBindings located this view, since the view carries no binding
        // expressions.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit this class uses; any
                // nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and schedules a later pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to evaluate or apply.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and discards the value, since this class has no
        // variable fields to store it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a field change never marks this binding dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
