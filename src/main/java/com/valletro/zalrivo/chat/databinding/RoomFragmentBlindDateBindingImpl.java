/*
 * Binds the blind-date room screen. It maps the root frame and thirteen child views by id, then
 * hands all of them except the root to BindDateRoomBinding in the order its constructor expects.
 * Those views include the seat manager, room info, message list, ads area and bottom buttons. No
 * variables are bound, so executeBindings only clears the dirty flag and setVariable stores
 * nothing. The root frame is kept in rootLayout3, and its tag is cleared once mapping is done.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout;
import com.xiaomi.gamecenter.sdk.BindDateRoomBinding;
import androidx.databinding.DataBindingComponent;

public class RoomFragmentBlindDateBindingImpl extends BindDateRoomBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root_view, 1);
        viewsWithIds.put(R.id.blind_roomInfo_layout, 2);
        viewsWithIds.put(R.id.bdsml_seats, 3);
        viewsWithIds.put(R.id.ivNobility, 4);
        viewsWithIds.put(R.id.rbv, 5);
        viewsWithIds.put(R.id.redpackage_show, 6);
        viewsWithIds.put(R.id.room_message_layout, 7);
        viewsWithIds.put(R.id.room_wheat_btn, 8);
        viewsWithIds.put(R.id.room_ads_layout, 9);
        viewsWithIds.put(R.id.speak_something_tv, 10);
        viewsWithIds.put(R.id.speak_emoji_iv, 11);
        viewsWithIds.put(R.id.room_bottom_buttons, 12);
        // Slot numbers only index the bindings array and need not follow the superclass parameter
        // order, so the constructor below picks them out of sequence, starting with slot 3.
        viewsWithIds.put(R.id.redpackage_rain, 13);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ImmerseFrameLayout rootLayout3;

    public RoomFragmentBlindDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots hold the root at 0 and the thirteen ids at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private RoomFragmentBlindDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in that slot; a mismatch throws ClassCastException
        // while the binding is built.
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateSeatManagerLayout) bindings[3]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[5]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView) bindings[13]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView) bindings[6]
            , (com.valletro.zalrivo.chat.room2.view.RoomAdsLayout) bindings[9]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[12]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[7]
            , (com.valletro.zalrivo.chat.room.view.BindDateWheatBtn) bindings[8]
            , (com.valletro.zalrivo.chat.baseview.RoomLinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout3 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Sets the single refresh bit, so hasPendingBindings stays true until the first pass.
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

    /**
     * No bound expressions exist, so a pass only resets the flag.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for every id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field change ever schedules a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
