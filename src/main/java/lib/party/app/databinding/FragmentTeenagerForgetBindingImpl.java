/*
 * mapBindings walks the inflated root and fills a four-slot array, with the root LinearLayout in
 * slot 0 and the three TextViews in slots 1 to 3 as sViewsWithIds assigns them. The constructor
 * passes those to the base, clears the root's layout tag, records the binding on the root and
 * marks it dirty.
 */
package lib.party.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTeenagerForgetBindingImpl extends FragmentTeenagerForgetBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valletro.zalrivo.R.id.backButton, 1);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.tipTv, 2);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.userIdTv, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentTeenagerForgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four is the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTeenagerForgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields; none is watched, so onFieldChange always
        // answers false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings take, so a check made
        // while another thread resets the flag sees one value or the other.
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
