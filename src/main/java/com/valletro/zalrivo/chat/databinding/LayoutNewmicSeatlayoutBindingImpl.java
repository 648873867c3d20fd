/*
 * Binds a seat-grid layout that has several roots. The constructor resolves 28 views, passes most
 * of them to the superclass and keeps the root frame as mboundView0, then marks everything dirty.
 * The layout declares no variables, so the only state is mDirtyFlags, which invalidateAll sets and
 * executeBindings reads and clears under the object's lock. The first bind gives each of the
 * eighteen seat items a fixed number through NewMicSeatItemLayout.setSeatCount, in two runs of 1
 * to 8 followed by 0.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout;
import com.xiaomi.gamecenter.sdk.MicGridBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutNewmicSeatlayoutBindingImpl extends MicGridBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 19–27 of the bindings array; slots 0–18 have no entry here, so
     * mapBindings fills them without this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.npkll, 19);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.gl_seat_mine, 20);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.ll_pk_control, 21);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.tv_punish_count_time, 22);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.tv_pk_punish, 23);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.gl_seat_opponent, 24);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.slv_loading, 25);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.iv_pk_state_mine, 26);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.iv_pk_state_opponent, 27);
    }
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public LayoutNewmicSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // 28 is the size of the bindings array: slots 0–18 plus the nine id-mapped slots 19–27.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 28, sIncludes, sViewsWithIds));
    }
    private LayoutNewmicSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The seat items are passed in slot order 2–9, then 1, then 11–18, then 10. Slot 0 is not
        // passed and stays in this class as mboundView0.
        super(bindingComponent, roots[0], 0
            , (com.valletro.zalrivo.chat.widget.NewMicGridLayout) bindings[20]
            , (com.valletro.zalrivo.chat.widget.NewMicGridLayout) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[21]
            , (com.valletro.zalrivo.chat.widget.NewMicPkHorLinearLayout) bindings[19]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[2]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[3]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[4]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[5]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[6]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[7]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[8]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[9]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[11]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[12]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[13]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[14]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[15]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[16]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[17]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[18]
            , (com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout) bindings[10]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags on the root frame and the seat items only let mapBindings find these views, so
        // they are reset to null once the views are resolved.
        this.mboundView0.setTag(null);
        this.seat1.setTag(null);
        this.seat2.setTag(null);
        this.seat3.setTag(null);
        this.seat4.setTag(null);
        this.seat5.setTag(null);
        this.seat6.setTag(null);
        this.seat7.setTag(null);
        this.seat8.setTag(null);
        this.seat9.setTag(null);
        this.seat10.setTag(null);
        this.seat11.setTag(null);
        this.seat12.setTag(null);
        this.seat13.setTag(null);
        this.seat14.setTag(null);
        this.seat15.setTag(null);
        this.seat16.setTag(null);
        this.seat17.setTag(null);
        this.seat18.setTag(null);
        setRootTag(roots);
        // Schedules the first bind, which is the only place the seat numbers are assigned; without
        // it the seat items would never receive a count.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and executeBindings tests just that bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout has no variables, so any id is accepted, nothing is stored and the result is
        // always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock as invalidateAll, so an invalidation that
        // arrives during a bind is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The values are fixed constants, so every bind writes the same numbers: seat1 to
                // seat8 get 1 to 8.
                NewMicSeatItemLayout.setSeatCount(this.seat1, Integer.valueOf(1));


                NewMicSeatItemLayout.setSeatCount(this.seat2, Integer.valueOf(2));


                NewMicSeatItemLayout.setSeatCount(this.seat3, Integer.valueOf(3));


                NewMicSeatItemLayout.setSeatCount(this.seat4, Integer.valueOf(4));


                NewMicSeatItemLayout.setSeatCount(this.seat5, Integer.valueOf(5));


                NewMicSeatItemLayout.setSeatCount(this.seat6, Integer.valueOf(6));


                NewMicSeatItemLayout.setSeatCount(this.seat7, Integer.valueOf(7));


                NewMicSeatItemLayout.setSeatCount(this.seat8, Integer.valueOf(8));


                // seat9 gets 0 rather than 9, which closes the first run of nine.
                NewMicSeatItemLayout.setSeatCount(this.seat9, Integer.valueOf(0));


                // The count restarts at 1 here. seat10 to seat17 therefore repeat 1 to 8, and
                // seat18 gets 0 like seat9.
                NewMicSeatItemLayout.setSeatCount(this.seat10, Integer.valueOf(1));


                NewMicSeatItemLayout.setSeatCount(this.seat11, Integer.valueOf(2));


                NewMicSeatItemLayout.setSeatCount(this.seat12, Integer.valueOf(3));


                NewMicSeatItemLayout.setSeatCount(this.seat13, Integer.valueOf(4));


                NewMicSeatItemLayout.setSeatCount(this.seat14, Integer.valueOf(5));


                NewMicSeatItemLayout.setSeatCount(this.seat15, Integer.valueOf(6));


                NewMicSeatItemLayout.setSeatCount(this.seat16, Integer.valueOf(7));


                NewMicSeatItemLayout.setSeatCount(this.seat17, Integer.valueOf(8));


                NewMicSeatItemLayout.setSeatCount(this.seat18, Integer.valueOf(0));

        }
    }

}
