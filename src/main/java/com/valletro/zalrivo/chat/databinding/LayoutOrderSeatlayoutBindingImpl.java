/*
 * Binds the order-seat layout, which has several roots. The constructor resolves 11 views, passes
 * the nine OrderSeatItemLayout seats to the superclass and keeps the two LinearLayouts in slots 1
 * and 6 as its own fields. No view ids are mapped and no variables are declared, so the only state
 * is mDirtyFlags. The first bind, scheduled by the constructor's invalidateAll, gives orderSeat1
 * to orderSeat8 the numbers 1 to 8 and orderSeat9 the number 0.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.valletro.zalrivo.chat.room.seatmanager.OrderSeatItemLayout;
import com.xiaomi.gamecenter.sdk.OrderSeatBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutOrderSeatlayoutBindingImpl extends OrderSeatBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all 11 slots are filled by mapBindings without an id table.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView6;

    public LayoutOrderSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }
    private LayoutOrderSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 is passed as the ninth seat, after slots 2–5 and 7–10. Slots 1 and 6 sit between
        // the two seat runs and are kept here.
        super(bindingComponent, roots[0], 0
            , (OrderSeatItemLayout) bindings[2]
            , (OrderSeatItemLayout) bindings[3]
            , (OrderSeatItemLayout) bindings[4]
            , (OrderSeatItemLayout) bindings[5]
            , (OrderSeatItemLayout) bindings[7]
            , (OrderSeatItemLayout) bindings[8]
            , (OrderSeatItemLayout) bindings[9]
            , (OrderSeatItemLayout) bindings[10]
            , (OrderSeatItemLayout) bindings[0]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.orderSeat1.setTag(null);
        this.orderSeat2.setTag(null);
        this.orderSeat3.setTag(null);
        this.orderSeat4.setTag(null);
        this.orderSeat5.setTag(null);
        this.orderSeat6.setTag(null);
        this.orderSeat7.setTag(null);
        this.orderSeat8.setTag(null);
        this.orderSeat9.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; executeBindings tests nothing else.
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
    public boolean setVariable(int variableId, Object variable)  {
        // The layout has no variables, so any id is accepted, nothing is stored and the result is
        // always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so an invalidation that arrives
        // mid-bind survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {


                OrderSeatItemLayout.setSeatCount(this.orderSeat1, Integer.valueOf(1));
                OrderSeatItemLayout.setSeatCount(this.orderSeat2, Integer.valueOf(2));
                OrderSeatItemLayout.setSeatCount(this.orderSeat3, Integer.valueOf(3));
                OrderSeatItemLayout.setSeatCount(this.orderSeat4, Integer.valueOf(4));
                OrderSeatItemLayout.setSeatCount(this.orderSeat5, Integer.valueOf(5));
                OrderSeatItemLayout.setSeatCount(this.orderSeat6, Integer.valueOf(6));
                OrderSeatItemLayout.setSeatCount(this.orderSeat7, Integer.valueOf(7));
                OrderSeatItemLayout.setSeatCount(this.orderSeat8, Integer.valueOf(8));
                // orderSeat9 gets 0, not 9.
                OrderSeatItemLayout.setSeatCount(this.orderSeat9, Integer.valueOf(0));
        }
    }

}
