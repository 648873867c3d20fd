/*
 * Binds the new-mic room screen: the root frame plus twenty-two child views found by id, handed to
 * NewMicRoomLayoutBinding in its constructor's order. The screen maps paired views: two
 * RoomBgmView views, each inside its own frame, the ivNobility and ivNobility2 images, and two
 * notice images with a placeholder view. It also maps a NewMicPkScoreWholeView. No variables are
 * bound, so executeBindings only clears the dirty flag and setVariable stores nothing; the root
 * stays in rootLayout3 with its tag cleared.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout;
import com.xiaomi.gamecenter.sdk.NewMicRoomLayoutBinding;
import androidx.databinding.DataBindingComponent;

public class RoomFragmentNewmicBindingImpl extends NewMicRoomLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root_view, 1);
        viewsWithIds.put(R.id.mic_roomInfo_layout, 2);
        viewsWithIds.put(R.id.seat_layout, 3);
        viewsWithIds.put(R.id.ivNobility, 4);
        viewsWithIds.put(R.id.ivNobility2, 5);
        viewsWithIds.put(R.id.room_notice_tv, 6);
        viewsWithIds.put(R.id.room_notice_tv_2, 7);
        viewsWithIds.put(R.id.room_notice_placeholder, 8);
        viewsWithIds.put(R.id.fl_rbv_left, 9);
        viewsWithIds.put(R.id.rbv_left, 10);
        viewsWithIds.put(R.id.redpackage_show, 11);
        viewsWithIds.put(R.id.nmpswv, 12);
        viewsWithIds.put(R.id.room_message_layout, 13);
        viewsWithIds.put(R.id.fl_rbv_right, 14);
        viewsWithIds.put(R.id.rbv_right, 15);
        viewsWithIds.put(R.id.room_ads_layout, 16);
        viewsWithIds.put(R.id.room_wheat_btn, 17);
        viewsWithIds.put(R.id.speak_something_tv, 18);
        viewsWithIds.put(R.id.speak_emoji_iv, 19);
        viewsWithIds.put(R.id.iv_pk, 20);
        viewsWithIds.put(R.id.room_bottom_buttons, 21);
        // Slots run from 1 to 22, with 0 for the root, which sets the array size of 23 below.
        viewsWithIds.put(R.id.redpackage_rain, 22);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ImmerseFrameLayout rootLayout3;

    public RoomFragmentNewmicBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
    }
    private RoomFragmentNewmicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameters, so slots are taken out of order: 9 and
        // 14 are the two frames, and 10 and 15 are the RoomBgmView views inside them.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (com.valletro.zalrivo.chat.room2.view.RoomInfoLayout) bindings[2]
            , (com.valletro.zalrivo.chat.widget.NewMicPkScoreWholeView) bindings[12]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[10]
            , (com.valletro.zalrivo.chat.widget.RoomBgmView) bindings[15]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView) bindings[22]
            , (com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView) bindings[11]
            , (com.valletro.zalrivo.chat.room2.view.RoomAdsLayout) bindings[16]
            , (com.valletro.zalrivo.chat.room.view.RoomBottomBtns) bindings[21]
            , (com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.valletro.zalrivo.chat.room.view.NewMicWheatBtn) bindings[17]
            , (com.valletro.zalrivo.chat.baseview.RoomLinearLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        // The root is cast to ImmerseFrameLayout, so the layout's root view must be that type or
        // construction fails.
        this.rootLayout3 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since only hasPendingBindings reads the flags.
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
     * With no bound data, this only resets the flags, ending the pending state begun in the
     * constructor.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Accepts every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observables are registered, so outside field changes are ignored.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
