/*
 * Binds a request-list dialog layout of six views and drives its title and empty text views from
 * two variables, loaded and pageId. Each setter stores its value, sets a bit in dirtyFlags (loaded
 * 0x1, pageId 0x2), notifies listeners and requests a rebind. executeBindings takes and clears the
 * flags under the instance lock, computes each value under its mask, then writes only the affected
 * views. The 0x4 bit from invalidateAll belongs to both masks, so a full refresh rewrites both
 * text views.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingBinding;

public class DialogSocialRequestlistBindingImpl extends RecyclerLoadingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 3 to 5 come from these ids. mapBindings fills slot 0 with the root and slots 1 and 2
     * with the title and empty text views.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_close, 3);
        viewIndexes.put(R.id.rcv, 4);
        viewIndexes.put(R.id.loadview, 5);
    }

    private final android.widget.LinearLayout rootLayout;

    /**
     * The initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public DialogSocialRequestlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 6 must reach slot 5, which holds the loading view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes));
    }

    private DialogSocialRequestlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (com.valletro.zalrivo.common.widget.BindDateLoadingView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs after the root is stored and the text views are set up, since the rebind it
        // requests writes both text views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLoaded(Boolean loaded) {
        // Stored before flagging so the next pass reads it. loaded decides the title string and
        // the empty text's visibility through mask 0x5.
        this.loaded = loaded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loaded);
        super.requestRebind();
    }

    @Override
    public final void setPageId(Long pageId) {
        // pageId only feeds the empty text, through mask 0x6.
        this.pageId = pageId;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageId);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot-and-clear lets a setter that runs during this pass set bits for the
            // next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean loaded = this.loaded;
        java.lang.Long pageId = this.pageId;

        boolean BoolFalse = false;
        boolean loadedBoolean = false;
        int titleTextViewGONEViewVISIBLE = 0;
        java.lang.String titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString = null;
        java.lang.String emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString = null;

        // safeUnbox maps a null loaded to false, so BoolFalse is true for null or false. For
        // example, loaded true yields the dis_request title and a VISIBLE empty text, while loaded
        // null yields the request title and GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            BoolFalse = !androidx.databinding.ViewDataBinding.safeUnbox(loaded);


            if ((dirtyFlags & 0x5L) != 0) {
                if (BoolFalse) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            loadedBoolean = BoolFalse;
            titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString = titleText.getResources().getString(loadedBoolean ? R.string.binddate_requestdialog_request : R.string.binddate_requestdialog_dis_request);

            titleTextViewGONEViewVISIBLE = ((loadedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Concatenation appends the Long as text: pageId 7 gives the position string followed
            // by 7, and a null pageId appends null.
            emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString = emptyText.getResources().getString(R.string.binddate_requestdialog_position) + pageId;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The loaded-derived visibility is applied to emptyText, while titleText only gets its
            // string.
            this.emptyText.setVisibility(titleTextViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.loaded == variableId) {
            setLoaded((Boolean) variable);
        }
        else if (BR.pageId == variableId) {
            setPageId((Long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
