/*
 * Binds the social room fragment layout to RoomLayoutBinding. mapBindings fills 13 slots from the
 * view tree. Twelve of them go to the superclass, and the ImmerseFrameLayout in slot 0 stays here.
 * Nothing is observed or bound, so invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear one dirty bit.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RoomLayoutBinding;

public class RoomFragmentSocialBindingImpl extends RoomLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.mic_roomInfo_layout, 2);
        sViewsWithIds.put(R.id.seat_layout, 3);
        sViewsWithIds.put(R.id.room_notice_tv, 4);
        sViewsWithIds.put(R.id.rbv, 5);
        sViewsWithIds.put(R.id.redpackage_show, 6);
        sViewsWithIds.put(R.id.room_message_layout, 7);
        sViewsWithIds.put(R.id.room_wheat_btn, 8);
        sViewsWithIds.put(R.id.speak_something_tv, 9);
        sViewsWithIds.put(R.id.speak_emoji_iv, 10);
        sViewsWithIds.put(R.id.room_bottom_buttons, 11);
        sViewsWithIds.put(R.id.redpackage_rain, 12);
    }
    // views
    @NonNull
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout mboundView0;

    public RoomFragmentSocialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots hold indices 0 through 12, the highest being redpackage_rain; any new id needs
        // a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RoomFragmentSocialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields. Views are passed in superclass parameter order,
        // not slot order: mic_roomInfo_layout in slot 2 goes first, cast to RoomInfoLayout. A
        // layout change to a view's type makes that cast fail on construction.
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[2]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[5]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView) bindings[12]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView) bindings[6]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[11]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.valletro.zalrivo.chat.room.view.SocialWheatBtn) bindings[8]
            , (com.valletro.zalrivo.chat.baseview.RoomLinearLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatManagerLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        // The root's lookup tag is no longer needed once it is held in mboundView0.
        this.mboundView0.setTag(null);
        // Attaches this binding to root for later lookup from the view.
        setRootTag(root);
        // Leaves the binding marked dirty, with a pass scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; the lock keeps this write consistent with
                // reads in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A pass is pending after invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, since no expression updates any view.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no field is observed, so no change requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
