/*
 * Data-binding class for a tabbed store screen with no variables. It fills six view slots, passes
 * the loading view, back button, tab strip, title text and pager to the base class, and keeps the
 * root layout. A binding pass only clears the pending flag.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import com.valletro.zalrivo.im.R;
import com.xiaomi.gamecenter.sdk.TabPagerBinding2;
import androidx.databinding.DataBindingComponent;

public class ActivityDressupStoreBindingImpl extends TabPagerBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids come from three resource classes and map to slots 1 to 5. Slot 0 has no entry and
        // becomes the root ImmerseLinearLayout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_return, 1);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.tv_me, 2);
        sViewsWithIds.put(com.valletro.zalrivo.order.R.id.tab_indicator, 3);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.vp, 4);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.alv_load, 5);
    }
    // views
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout mboundView0;

    public ActivityDressupStoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 covers the root slot plus the five id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDressupStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange returns
        // false. The arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.valletro.zalrivo.common.widget.motablayout.MoSmartTabLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to bind. Any non-zero value keeps
                // hasPendingBindings true until executeBindings clears it.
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
        // Every id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
