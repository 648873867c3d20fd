/*
 * Binds a list dialog layout of seven views, a close image, a recycler, a loading view and three
 * text views, and drives the title, description and empty text from two variables, loaded and
 * pageId. Each setter stores its value, sets one bit in dirtyFlags, notifies listeners and
 * requests a rebind. executeBindings then takes and clears the flags under the instance lock and
 * rewrites only the views whose inputs changed. The 0x4 bit, set by invalidateAll, forces every
 * text view to be written, including the fixed description.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingAltBinding;

public class DialogBroadcastRequestlistBindingImpl extends RecyclerLoadingAltBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 4 to 6 come from these ids, and
     * mapBindings fills slots 0 to 3 from the layout's bound views. The constructor then casts
     * each slot to its widget type.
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
     * Bit 0x1 marks loaded, 0x2 marks pageId and 0x4 marks a full refresh. The initial -1 is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public DialogBroadcastRequestlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 7 must cover the highest slot index, 6, which holds the loading view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexes));
    }

    private DialogBroadcastRequestlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Runs last, after rootLayout and descText are assigned and the inherited views are in
        // place, because the rebind it requests reads those views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The lock keeps a reset here from interleaving with a setter's OR or with the
        // snapshot-and-clear in executeBindings.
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
        // The value is stored before the flag is set, so the next executeBindings reads the new
        // value. loaded decides both the title text and the empty text's visibility.
        this.loaded = loaded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loaded);
        super.requestRebind();
    }

    @Override
    public final void setPageId(Long pageId) {
        // pageId only feeds the empty text, so its bit 0x2 is tested together with the
        // full-refresh bit in the 0x6 mask.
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
            // Copying the flags to a local and zeroing the field means a setter called during this
            // pass sets bits for a later pass instead of having them erased.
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

        // Mask 0x5 is loaded changed or full refresh. safeUnbox turns a null loaded into false, so
        // BoolFalse is true for null or false. For example, loaded true gives BoolFalse false, the
        // dis_request title and a VISIBLE empty text, while null gives the request title and GONE.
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
            // Mask 0x6 is pageId changed or full refresh. String concatenation appends the Long as
            // text: pageId 3 gives the position string followed by 3, and a null pageId appends
            // the word null.
            emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString = emptyText.getResources().getString(R.string.binddate_requestdialog_position) + pageId;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The description is a fixed resource string, so it is only written on a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, descText.getResources().getString(R.string.room_broadcast_request));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, emptyTextAndroidStringBinddateRequestdialogPositionEmptyTextPageIdString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The visibility computed from loaded is applied to emptyText, while titleText only
            // gets its new string.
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
