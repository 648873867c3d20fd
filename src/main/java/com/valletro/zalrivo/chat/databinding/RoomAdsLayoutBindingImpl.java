/*
 * Binds a container that holds three view stubs. It maps the content layout and wraps each stub in
 * a ViewStubProxy passed to RoomViewStubBinding. Each proxy is told that this binding contains it,
 * and every rebind clears the dirty flag and then runs the bindings of whichever stubs have
 * already inflated. The layout binds no variables of its own, so setVariable stores nothing.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RoomViewStubBinding;
import androidx.databinding.DataBindingComponent;

public class RoomAdsLayoutBindingImpl extends RoomViewStubBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_content, 1);
        viewsWithIds.put(R.id.viewStub_treasure, 2);
        viewsWithIds.put(R.id.viewStub_common, 3);
        // Slots 1 to 4 are found by id and slot 0 is the root, giving the five-slot array below.
        viewsWithIds.put(R.id.viewStub_discovery, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout2;

    public RoomAdsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private RoomAdsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The stub order differs from the id order: firstStub gets slot 3, secondStub gets slot 4, and thirdStub gets slot
        // 2. The checks in c() depend on this mapping.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[2])
            );
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // Linking each proxy to this binding lets an inflated stub's own binding be tied to this
        // one.
        this.firstStub.setContainingBinding(this);
        this.secondStub.setContainingBinding(this);
        this.thirdStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit, 0x1, marks a full refresh. executeBindings clears it without testing
                // it.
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
    protected final void executeBindings() {
        // Clearing comes first, so a full refresh requested while the stub bindings run leaves a
        // new flag for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub has a binding only after it has inflated and produced its own binding. That
        // binding is then run in turn.
        if (firstStub.getBinding() != null) {
            executeBindingsOn(firstStub.getBinding());
        }
        if (secondStub.getBinding() != null) {
            executeBindingsOn(secondStub.getBinding());
        }
        if (thirdStub.getBinding() != null) {
            // Uninflated stubs are skipped, so a pass made before any stub inflates only clears
            // the flag.
            executeBindingsOn(thirdStub.getBinding());
        }
    }

    /**
     * Accepts any id without storing it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields exist, so this never asks for a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
