/*
 * Binds a layout whose root is a LinearLayout holding five views that have ids, one of them an
 * SVGA animation view. The views are found once through mapBindings and passed to the superclass,
 * which holds them. The binding keeps a single dirty flag: the constructor sets it through
 * invalidateAll, and executeBindings clears it without touching any view.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;
import com.xiaomi.gamecenter.sdk.DressUpStoreListBinding;
import androidx.databinding.DataBindingComponent;

public class FragmentDressupStoreMountBindingImpl extends DressUpStoreListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below before any instance is built. The root takes slot 0, and
     * the five ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svg_mount, 1);
        sViewsWithIds.put(com.valletro.zalrivo.im.R.id.tv_name, 2);
        sViewsWithIds.put(R.id.rcv_data, 3);
        sViewsWithIds.put(R.id.dtv_buy, 4);
        sViewsWithIds.put(R.id.alv_load, 5);
    }

    // views
    private final LinearLayout mboundView0;

    public FragmentDressupStoreMountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentDressupStoreMountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. Slot 5 goes first because the casts follow
        // the superclass's parameter order.
        super(bindingComponent, root, 0
                , (AudioTrackDetailLoadingView) bindings[5]
                , (DressUpStoreBuyTextView) bindings[4]
                , (RecyclerView) bindings[3]
                , (SVGAImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, which is enough for hasPendingBindings to return true until the
            // scheduled rebind runs.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing the bindings only clears the
            // flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
