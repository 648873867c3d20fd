/*
 * Binds the background-music list screen. It casts thirteen mapped views into the superclass
 * fields, tracks two variables (enabled and mode) plus one observed field slot, and sets the play
 * and loop button images from them. Each setter records a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and redraws only the
 * images whose inputs changed. The included empty-state layout is invalidated, given the lifecycle
 * owner and rebound together with this binding.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.widget.RoomBgmVolumeProgressView;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmMode;
import androidx.databinding.DataBindingComponent;

public class ActivityBgmlistBindingImpl extends ActivityBgmlistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots. The include at slot 1 puts the empty-list layout binding at
        // index 4, and each listed id gets a fixed index from 5 to 12; the constructor's casts
        // rely on these indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"layout_bgmlist_empty"}, new int[]{4}, new int[]{R.layout.layout_bgmlist_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ll_control, 6);
        sViewsWithIds.put(R.id.iv_play_pre, 7);
        sViewsWithIds.put(R.id.iv_play_next, 8);
        sViewsWithIds.put(R.id.iv_play_add, 9);
        sViewsWithIds.put(R.id.ll_voice_control, 10);
        sViewsWithIds.put(R.id.rv_progress, 11);
        sViewsWithIds.put(R.id.rcv, 12);
    }

    public ActivityBgmlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBgmlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[12]
            , (RoomBgmVolumeProgressView) bindings[11]
            , (TextView) bindings[5]
            , (LayoutBgmlistEmptyBinding) bindings[4]
            );
        // The mapping step has already read these views' tags, so they are cleared here.
        this.flContainer.setTag(null);
        this.ivPlayAdd.setTag(null);
        this.ivPlay.setTag(null);
        this.ivLoop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone stands for a full rebind, and both image masks in executeBindings
                // include it.
                mDirtyFlags = 0x8L;
        }
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include counts as well, so a pending change there keeps this binding reported as
        // pending.
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setEnabled(Boolean Enabled) {
        // The value is stored before bit 0x2 is marked, so the next executeBindings reads the new
        // value.
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.k);
        super.requestRebind();
    }
    @Override
    public final void setMode(RoomBgmMode Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.i);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observers follow this screen's
        // lifecycle.
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.k == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (BR.i == variableId) {
            setMode((RoomBgmMode) variable);
        }
        else {
            // Unknown ids return false, which lets the caller tell that the variable was not
            // applied here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPlaying(fieldId);
        }
        return false;
    }
    /**
     * Only property BR.a on slot 0 marks bit 0x1; any other property id reports no change.
     */
    private boolean onChangeVmPlaying(int fieldId) {
        if (fieldId == BR.a) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during binding
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean enabled1 = mEnabled;
        RoomBgmMode mode = mMode;
        Drawable playDrawable = null;
        Drawable loopDrawable = null;

        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset value shows the play icon.
            boolean enabled = ViewDataBinding.safeUnbox(enabled1);
            if((dirtyFlags & 0xaL) != 0) {
                if(enabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: setEnabled(true) sets 0x2, and 0x2 & 0xa is non-zero, so the stop icon is
            // chosen. setMode alone sets 0x4, and 0x4 & 0xa is zero, so the play image stays as it
            // was.
            playDrawable = enabled
                    ? getDrawableFromResource(this.ivPlay, R.drawable.icon_bgmlist_stop)
                    : getDrawableFromResource(this.ivPlay, R.drawable.icon_bgmlist_play);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null or non-LOOP mode selects the repeat icon.
            boolean modeLoop = mode == RoomBgmMode.LOOP;
            if((dirtyFlags & 0xcL) != 0) {
                if(modeLoop) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            loopDrawable = getDrawableFromResource(this.ivLoop,
                    modeLoop ? R.drawable.icon_bgmlist_loop : R.drawable.icon_bgmlist_repeat);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivPlay, playDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLoop, loopDrawable);
        }
        // This runs last, so the include is rebound after this binding's own views.
        executeBindingsOn(mboundView41);
    }
    // Pending change bits: 0x1 field 0, 0x2 enabled, 0x4 mode, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
