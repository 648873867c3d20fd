/*
 * Binds a grid of nine SocialSeatItemLayout cells, laid out in two LinearLayout rows, from a
 * layout with several root views. It declares no variables, so its only work is a single pass
 * started by the constructor's invalidateAll. That pass calls applySeatWidth with each cell's
 * index: socialSeat1 to socialSeat8 get 1 to 8, and socialSeat9 gets 0.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutSocialSeatlayoutBindingImpl extends com.xiaomi.gamecenter.sdk.SocialSeatBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both are null: there are no includes, and every bound view is found through its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    /**
     * Every bit is set until the constructor's invalidateAll leaves only 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutSocialSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Takes an array of roots because the layout has more than one top-level view, and maps 11
        // slots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }

    private LayoutSocialSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is the root; the seats come from slots 2 to 5, 7 to 10 and 0, and the rows come
        // from slots 1 and 6.
        super(bindingComponent, roots[0], 0
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[2]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[3]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[4]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[5]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[7]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[8]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[9]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[10]
                , (com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout) bindings[0]
        );
        // mboundView0 comes from slot 1 and mboundView1 from slot 6.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[6];
        this.mboundView1.setTag(null);
        this.socialSeat1.setTag(null);
        this.socialSeat2.setTag(null);
        this.socialSeat3.setTag(null);
        this.socialSeat4.setTag(null);
        this.socialSeat5.setTag(null);
        this.socialSeat6.setTag(null);
        this.socialSeat7.setTag(null);
        this.socialSeat8.setTag(null);
        this.socialSeat9.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, and invalidateAll is the only method that
            // sets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int variableId, Object variable, int bindingComponent) {
        // No observable fields are bound.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs only after invalidateAll, since no setter sets this bit.
        if ((dirtyFlags & 0x1L) != 0) {
            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat1, java.lang.Integer.valueOf(1));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat2, java.lang.Integer.valueOf(2));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat3, java.lang.Integer.valueOf(3));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat4, java.lang.Integer.valueOf(4));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat5, java.lang.Integer.valueOf(5));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat6, java.lang.Integer.valueOf(6));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat7, java.lang.Integer.valueOf(7));

            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat8, java.lang.Integer.valueOf(8));

            // The ninth cell receives 0, not 9.
            com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout.applySeatWidth(this.socialSeat9, java.lang.Integer.valueOf(0));
        }
    }
}
