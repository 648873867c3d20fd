/*
 * Binds the broadcast room screen: the root frame plus fifteen child views found by id. These are
 * passed to BroadcastRoomBinding in the order its constructor takes them, among them the seat
 * manager, notice image, wheat button, message list and the two red packet views. No variables are
 * bound, so rebinding only clears the dirty flag and setVariable stores nothing. The root is kept
 * in rootLayout3 with its mapping tag cleared.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout;
import com.xiaomi.gamecenter.sdk.BroadcastRoomBinding;
import androidx.databinding.DataBindingComponent;

public class RoomFragmentFmBindingImpl extends BroadcastRoomBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root_view, 1);
        viewsWithIds.put(R.id.mic_roomInfo_layout, 2);
        viewsWithIds.put(R.id.seat_layout, 3);
        viewsWithIds.put(R.id.ivNobility, 4);
        viewsWithIds.put(R.id.room_notice_tv, 5);
        viewsWithIds.put(R.id.rbv, 6);
        viewsWithIds.put(R.id.redpackage_show, 7);
        viewsWithIds.put(R.id.room_message_layout, 8);
        viewsWithIds.put(R.id.fm_wheat_layout, 9);
        viewsWithIds.put(R.id.room_wheat_btn, 10);
        viewsWithIds.put(R.id.room_ads_layout, 11);
        viewsWithIds.put(R.id.speak_something_tv, 12);
        viewsWithIds.put(R.id.speak_emoji_iv, 13);
        viewsWithIds.put(R.id.room_bottom_buttons, 14);
        // Slots 1 to 15 hold the children and slot 0 holds the root, so the array below has
        // sixteen entries.
        viewsWithIds.put(R.id.redpackage_rain, 15);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ImmerseFrameLayout rootLayout3;

    public RoomFragmentFmBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }
    private RoomFragmentFmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 9, the wheat layout, because the arguments follow the
        // superclass constructor's order, not the slot order. Moving one breaks either the cast or
        // the view reference.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[2]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[6]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView) bindings[15]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView) bindings[7]
            , (com.valletro.zalrivo.chat.room2.view.RoomAdsLayout) bindings[11]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[14]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (com.valletro.zalrivo.chat.room.view.BroadcastWheatBtn) bindings[10]
            , (com.valletro.zalrivo.chat.baseview.RoomLinearLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.BroadcastManagerLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout3 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This is the only flag bit; any set value makes hasPendingBindings true.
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
     * Nothing is bound from data, so this just resets the flag set by invalidateAll.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Every id counts as set, but no value is kept or used.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields exist, so this never triggers a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
