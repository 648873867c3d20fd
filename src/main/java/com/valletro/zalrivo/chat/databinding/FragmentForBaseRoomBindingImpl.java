/*
 * Binds the base room fragment layout. The constructor collects the layout's views into a
 * nine-slot array, hands them to the parent binding's fields and ties the seat-layout view stub to
 * this binding. There are no bound variables, so a rebind only clears the dirty flag and, once the
 * stub has been inflated, runs the pending bindings of the seat layout's own binding.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.FragmentForBaseRoomBinding;
import androidx.databinding.DataBindingComponent;

public class FragmentForBaseRoomBindingImpl extends FragmentForBaseRoomBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; ids fill slots 1 to 8, and slot 0 holds
     * the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.room_roomInfo_layout, 1);
        sViewsWithIds.put(R.id.room_seat_layout, 2);
        sViewsWithIds.put(R.id.room_notice_tv, 3);
        sViewsWithIds.put(R.id.bottom, 4);
        sViewsWithIds.put(R.id.speak_something_tv, 5);
        sViewsWithIds.put(R.id.speak_emoji_iv, 6);
        sViewsWithIds.put(R.id.room_bottom_buttons, 7);
        sViewsWithIds.put(R.id.room_message_layout, 8);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with the single full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentForBaseRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array is sized 9: the root in slot 0 and the eight id-mapped views in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentForBaseRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[7]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[1]
            , (com.valletro.zalrivo.chat.baseview.RoomRelativeLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the marker tag the layout put on the root view for binding lookup.
        this.roomRootLayout.setTag(null);
        // the seat layout stub binds inside this binding
        this.roomSeatLayout.setContainingBinding(this);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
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
            mDirtyFlags = 0;
        }
        // The stub's binding exists only after the stub has been inflated, so before that there is
        // nothing to run for the seat layout.
        if (roomSeatLayout.getBinding() != null) {
            executeBindingsOn(roomSeatLayout.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }
}
