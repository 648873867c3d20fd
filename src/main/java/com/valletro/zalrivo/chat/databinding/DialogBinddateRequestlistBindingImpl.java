/*
 * Binds a request-list dialog with two variables, loaded and pageId, into two text views.
 * titleText switches between two string resources by the loaded flag. emptyText shows a prefix
 * string followed by the page id and is visible only when loaded is true. Each setter stores its
 * value, sets bit 0x1 or 0x2, notifies and requests a rebind. invalidateAll sets 0x4, which both
 * masks in executeBindings include.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingBinding;

/**
 * Binding for the request list dialog; titleText and emptyText depend on the requested flag and
 * the position.
 */
public class DialogBinddateRequestlistBindingImpl extends RecyclerLoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // There are six slots: the root at 0, the two bound text views at 1 and 2 found through
        // their binding tags, and the three listed ids at 3 to 5.
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.rcv, 4);
        sViewsWithIds.put(R.id.loadview, 5);
    }
    private final LinearLayout mRoot;

    public DialogBinddateRequestlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBinddateRequestlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The text views are passed last, as slot 1 and then
        // slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (BindDateLoadingView) bindings[5]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public final void setLoaded(Boolean IsRequested) {
        // The parameter name differs from the field; the value goes to loaded and marks bit 0x1.
        this.loaded = IsRequested;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.g);
        super.requestRebind();
    }
    @Override
    public final void setPageId(Long Position) {
        // The value goes to pageId and marks bit 0x2, which only the text of emptyText depends on.
        this.pageId = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.o);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so a setter called during this pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        Boolean isRequested = loaded;
        boolean isRequestedForDisplayIsRequestedINT8 = false;
        Long position = pageId;
        String requestText = null;
        String hAndroidStringBinddateRequestdialogPositionPosition = null;
        int safeUnboxIsRequestedVINT81VINT80 = 0;

        // Mask 0x5 covers loaded and the full rebind. A null loaded unboxes to false, which gives
        // GONE and the first title string.
        if ((dirtyFlags & 0x5L) != 0) {
                isRequestedForDisplayIsRequestedINT8 = ViewDataBinding.safeUnbox(isRequested);
            // the position line is only shown once the request was sent
            safeUnboxIsRequestedVINT81VINT80 = ((isRequestedForDisplayIsRequestedINT8) ? View.VISIBLE : View.GONE);
            if((dirtyFlags & 0x5L) != 0) {
                if(isRequestedForDisplayIsRequestedINT8) {
                    dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // When not loaded the request string is picked; when loaded the other string is
            // picked.
            requestText = ((!isRequestedForDisplayIsRequestedINT8) ? titleText.getResources().getString(R.string.binddate_requestdialog_request) : titleText.getResources().getString(R.string.binddate_requestdialog_dis_request));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // This is plain string concatenation: with pageId 12 the text is the prefix followed
            // by "12", and a null pageId appends "null".
            hAndroidStringBinddateRequestdialogPositionPosition = emptyText.getResources().getString(R.string.binddate_requestdialog_position) + position;
        }
        // The text is set even while emptyText is hidden, so it is ready when loaded turns true.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, hAndroidStringBinddateRequestdialogPositionPosition);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.emptyText.setVisibility(safeUnboxIsRequestedVINT81VINT80);
            TextViewBindingAdapter.setText(this.titleText, requestText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.g == variableId) {
            setLoaded((Boolean) variable);
        }
        else if (BR.o == variableId) {
            setPageId((Long) variable);
        }
        else {
            variableSet = false;
        }
            // Unknown ids return false, so the caller knows they were not applied.
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // There are no observed fields, so no field change ever marks this binding dirty.
        return false;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
