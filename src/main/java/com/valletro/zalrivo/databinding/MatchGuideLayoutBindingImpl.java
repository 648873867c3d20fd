/*
 * Binds a FrameLayout root holding two Lottie animation views, found by id and handed to the
 * superclass. The binding carries no variables. Its dirty flag is set by invalidateAll in the
 * constructor and cleared by executeBindings, which is the whole rebind cycle.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.xiaomi.gamecenter.sdk.LottieDualBinding;
import androidx.databinding.DataBindingComponent;

public class MatchGuideLayoutBindingImpl extends LottieDualBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * match_right takes slot 1 and match_left takes slot 2. Slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.match_right, 1);
        sViewsWithIds.put(R.id.match_left, 2);
    }

    // views
    private final FrameLayout mboundView0;

    public MatchGuideLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MatchGuideLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1, so the superclass's first animation view is the one
        // found by match_left.
        super(bindingComponent, root, 0
                , (SiLottieAnimationView) bindings[2]
                , (SiLottieAnimationView) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind. Until it runs, hasPendingBindings returns true because
        // mDirtyFlags is 0x1.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
