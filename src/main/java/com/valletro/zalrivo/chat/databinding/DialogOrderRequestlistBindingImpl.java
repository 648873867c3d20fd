/*
 * Binds a request-list dialog layout of seven views and drives three text views from three
 * variables: visible picks the description string, pageId builds the empty text, and loaded picks
 * the title string and the empty text's visibility. Each setter stores its value, sets its own bit
 * in dirtyFlags (visible 0x1, pageId 0x2, loaded 0x4), notifies listeners and requests a rebind.
 * executeBindings takes and clears the flags under the instance lock and tests each view's mask.
 * The 0x8 full-refresh bit from invalidateAll is part of every mask, so a full refresh rewrites
 * all three text views.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingExtBinding;

public class DialogOrderRequestlistBindingImpl extends RecyclerLoadingExtBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 4 to 6 come from these view ids, and mapBindings fills slots 0 to 3 from the layout's
     * bound views.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_close, 4);
        viewIndexes.put(R.id.rcv, 5);
        viewIndexes.put(R.id.loadview, 6);
    }

    private final android.widget.LinearLayout rootLayout;
    private final TextView descText;

    /**
     * The initial -1 is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public DialogOrderRequestlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 7 must reach slot 6, which holds the loading view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexes));
    }

    private DialogOrderRequestlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (com.valletro.zalrivo.common.widget.BindDateLoadingView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descText = (android.widget.TextView) bindings[2];
        this.descText.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs after descText and the inherited text views are set up, because the rebind it
        // requests writes to all three.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
    public final void setVisible(Boolean visible) {
        // The value is stored before its bit is set, so the next pass reads it. visible only
        // affects descText, through mask 0x9.
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    @Override
    public final void setPageId(Long pageId) {
        // pageId only affects the empty text, through mask 0xa.
        this.pageId = pageId;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageId);
        super.requestRebind();
    }

    @Override
    public final void setLoaded(Boolean loaded) {
        // loaded affects the title text and the empty text's visibility, through mask 0xc.
        this.loaded = loaded;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loaded);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a local copy and zeroing the field lets a setter called during this pass set
            // bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;
        java.lang.Long pageId = this.pageId;
        java.lang.Boolean loaded = this.loaded;

        boolean visibleBoolean = false;
        java.lang.String AndroidStringOrderrequestallBossFAndroidStringOrderrequestallPeipeiString = null;
        java.lang.String emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString = null;
        boolean loadedBoolean = false;
        int titleTextViewGONEViewVISIBLE = 0;
        java.lang.String titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString = null;

        // Mask 0x9 is visible changed or full refresh. safeUnbox turns null into false, so null
        // and false both select the order_requestall_peipei string and true selects
        // order_requestall_boss.
        if ((dirtyFlags & 0x9L) != 0) {
            visibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visible);

            if ((dirtyFlags & 0x9L) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            AndroidStringOrderrequestallBossFAndroidStringOrderrequestallPeipeiString = visibleBoolean ? descText.getResources().getString(R.string.order_requestall_boss) : descText.getResources().getString(R.string.order_requestall_peipei);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is pageId changed or full refresh. Concatenation appends the Long as text:
            // pageId 12 gives the position string followed by 12, and a null pageId appends null.
            emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString = emptyText.getResources().getString(R.string.binddate_requestdialog_position) + pageId;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc is loaded changed or full refresh. The flag is inverted after a null-safe
            // unbox. For example, loaded true gives false here, the dis_request title and a
            // VISIBLE empty text, while null or false gives the request title and GONE.
            loadedBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(loaded);


            if ((dirtyFlags & 0xcL) != 0) {
                if (loadedBoolean) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString = titleText.getResources().getString(loadedBoolean ? R.string.binddate_requestdialog_request : R.string.binddate_requestdialog_dis_request);

            titleTextViewGONEViewVISIBLE = ((loadedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Views are written only after all values are computed, and each write is gated by the
            // same mask as its value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, AndroidStringOrderrequestallBossFAndroidStringOrderrequestallPeipeiString);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The loaded-derived visibility goes to emptyText, while titleText only receives its
            // new string.
            this.emptyText.setVisibility(titleTextViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidStringBinddateRequestdialogRequestTitleTextAndroidStringBindDateRequestDialogDisRequestString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (BR.pageId == variableId) {
            setPageId((Long) variable);
        }
        else if (BR.loaded == variableId) {
            setLoaded((Boolean) variable);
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
