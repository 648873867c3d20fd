/*
 * Binds a layout whose root is a LinearLayout holding seven views that have ids, including a
 * preview frame and a drawee image. mapBindings collects them into an array sized for the root
 * plus those ids. The superclass receives them in its parameter order. Nothing is bound beyond the
 * views, so the only state is mDirtyFlags, which is set when a rebind is requested and cleared
 * when executeBindings runs.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;
import com.xiaomi.gamecenter.sdk.DressUpStoreFragmentBinding;
import androidx.databinding.DataBindingComponent;

public class FragmentDressupStoreEntereffectBindingImpl extends DressUpStoreFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids come from three different R classes. Each id gets a fixed slot from 1 to 7, and slot 0
     * is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_preview, 1);
        sViewsWithIds.put(R.id.sdv_pre, 2);
        sViewsWithIds.put(com.valletro.zalrivo.account.personal.chat.R.id.tv_nickname, 3);
        sViewsWithIds.put(com.valletro.zalrivo.im.R.id.tv_name, 4);
        sViewsWithIds.put(R.id.rcv_data, 5);
        sViewsWithIds.put(R.id.dtv_buy, 6);
        sViewsWithIds.put(R.id.alv_load, 7);
    }

    // views
    private final LinearLayout mboundView0;

    public FragmentDressupStoreEntereffectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDressupStoreEntereffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 is passed first and slot 3 last, because the casts must match the superclass
        // constructor's parameter types in order.
        super(bindingComponent, root, 0
                , (AudioTrackDetailLoadingView) bindings[7]
                , (DressUpStoreBuyTextView) bindings[6]
                , (FrameLayout) bindings[1]
                , (RecyclerView) bindings[5]
                , (SimpleDraweeView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags holds all ones here.
        // invalidateAll then drops it to 0x1, and hasPendingBindings reports true until
        // executeBindings clears it to 0.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered with the superclass, so a field change never marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
