/*
 * Data binding for the room mic fragment layout, whose views are found once and never bound to
 * variables. The static table assigns each view id a slot in the array that mapBindings fills. The
 * private constructor casts those slots into the base binding's fields, with slot 0 as the root.
 * Because the binding has no variables or observed fields, the dirty flag has a single meaningful
 * bit. A binding pass does nothing except clear that flag.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RoomFragmentMicBinding;

public class RoomFragmentMicBindingImpl extends RoomFragmentMicBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices the private constructor reads; slot 0 is not
        // listed because it is the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mic_roomInfo_layout, 1);
        sViewsWithIds.put(R.id.seat_layout, 2);
        sViewsWithIds.put(R.id.room_notice_tv, 3);
        sViewsWithIds.put(R.id.bottom, 4);
        sViewsWithIds.put(R.id.speak_something_tv, 5);
        sViewsWithIds.put(R.id.speak_emoji_iv, 6);
        sViewsWithIds.put(R.id.room_bottom_buttons, 7);
        sViewsWithIds.put(R.id.room_message_layout, 8);
        sViewsWithIds.put(R.id.room_ads_layout, 9);
        sViewsWithIds.put(R.id.room_wheat_btn, 10);
    }

    public RoomFragmentMicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count: the root at index 0 plus the ten ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parameter order of the base constructor; a mismatch would put a
     * view in the wrong field or throw ClassCastException.
     */
    private RoomFragmentMicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room2.view.RoomAdsLayout) bindings[9]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[7]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.valletro.zalrivo.chat.baseview.RoomRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (com.valletro.zalrivo.chat.room.view.seate.SeatManager) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, and invalidateAll
        // then schedules the first pass.
        this.roomRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set, since there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any dirty bit remains; executeBindings is what resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
