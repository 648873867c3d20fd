/*
 * Binds a detail screen's comment-panel layout of 15 view slots to two Boolean variables:
 * showPanel under BR.showPoint and showEmoji under BR.showEmoji. Each setter records the value,
 * sets a dirty bit, notifies listeners and requests a rebind. executeBindings then takes and
 * clears the flags and updates only what they name. Bit 0x1 shows or hides mboundView1, and bit
 * 0x2 swaps voiceButton between a keyboard and an emoji icon.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.valletro.zalrivo.R;
import com.xiaomi.gamecenter.sdk.CommentPanelBinding;
import androidx.databinding.DataBindingComponent;
import com.valletro.zalrivo.BR;

public class ActivityAudiotrackdetailBindingImpl extends CommentPanelBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 have no id entry. Slots 0 and 1 become mboundView0 and mboundView1, and
        // slot 2 goes to the base constructor.
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.l_content, 4);
        sViewsWithIds.put(R.id.panel_switch_layout, 5);
        sViewsWithIds.put(R.id.content_view, 6);
        sViewsWithIds.put(R.id.rcv_comment, 7);
        sViewsWithIds.put(R.id.iv_close_comment_point, 8);
        sViewsWithIds.put(R.id.sendTv, 9);
        sViewsWithIds.put(R.id.sendLayout, 10);
        sViewsWithIds.put(R.id.edt_comment, 11);
        sViewsWithIds.put(R.id.panel_container, 12);
        sViewsWithIds.put(R.id.panel_emotion, 13);
        sViewsWithIds.put(R.id.lv_load, 14);
    }
    // views
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ActivityAudiotrackdetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 covers slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAudiotrackdetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.effective.android.panel.view.content.FrameContentContainer) bindings[6]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView) bindings[14]
            , (com.effective.android.panel.view.panel.PanelContainer) bindings[12]
            , (com.effective.android.panel.view.panel.PanelView) bindings[13]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[5]
            , (com.valletro.zalrivo.account.personal.chat.view.AutoHidePanelCommentRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.voiceButton.setTag(null);
        this.mboundView0 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // After the tags are cleared, the root is tagged with this binding so it can be looked up
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which both masks in executeBindings() contain, forcing a full recompute on the next
     * pass.
     */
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.showPoint == variableId) {
            setShowPanel((Boolean) variable);
        }
        else if (BR.showEmoji == variableId) {
            setShowEmoji((Boolean) variable);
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

    /**
     * Bit 0x1 marks showPanel. The value is stored before the flag, so executeBindings() sees it.
     */
    @Override
    public final void setShowPanel(Boolean showPanel) {
        this.showPanel = showPanel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showPoint);
        super.requestRebind();
    }
    @Override
    public final void setShowEmoji(Boolean showEmoji) {
        // Bit 0x2 marks showEmoji, which decides voiceButton's icon in executeBindings.
        this.showEmoji = showEmoji;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showEmoji);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a setter running mid-pass
        // leaves a new bit and a new rebind, and its change is not dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPanel = this.showPanel;
        boolean showPanelUnboxed = false;
        android.graphics.drawable.Drawable showEmojiIcon = null;
        int showPanelVisibleGone = View.VISIBLE;
        java.lang.Boolean showEmoji = this.showEmoji;
        boolean showEmojiUnboxed = false;

        // 0x5 is the panel bit 0x1 or the full-invalidate bit 0x4. Example: after only
        // setShowEmoji(false) the flags are 0x2, so this block is skipped and mboundView1 keeps
        // its current visibility.
        if ((dirtyFlags & 0x5L) != 0) {

                    // A null showPanel unboxes to false and sets mboundView1 to GONE.
                    showPanelUnboxed = ViewDataBinding.safeUnbox(showPanel);
                if((dirtyFlags & 0x5L) != 0) {
                    if(showPanelUnboxed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            if(!showPanelUnboxed) {
                showPanelVisibleGone = View.GONE;
            }
        }
        // 0x6 is the emoji bit 0x2 or the full-invalidate bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                    // A null showEmoji unboxes to false, which leads to the emoji icon.
                    showEmojiUnboxed = ViewDataBinding.safeUnbox(showEmoji);
                if((dirtyFlags & 0x6L) != 0) {
                    if(showEmojiUnboxed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // While the emoji panel is up the button shows the keyboard icon, and otherwise the
            // emoji icon. Both come from voiceButton's context.
            if(showEmojiUnboxed) {
                    showEmojiIcon = getDrawableFromResource(this.voiceButton, R.drawable.icon_audiotrackcommentdialog_keyboard);
            }
            else {
                    showEmojiIcon = getDrawableFromResource(this.voiceButton, R.drawable.icon_audiotrackcommentdialog_emoji);
            }
        }
        // Both values are worked out first, then each view is written only if its own mask is
        // dirty.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.voiceButton, showEmojiIcon);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(showPanelVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
