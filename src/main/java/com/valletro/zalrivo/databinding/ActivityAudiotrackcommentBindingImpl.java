/*
 * Binds a comment-panel layout of 16 view slots to two Boolean variables: panelVisible under
 * BR.showPoint and emojiVisible under BR.showEmoji. Each setter stores its value, marks a dirty
 * bit, notifies listeners and asks for a rebind. executeBindings takes and clears the flags under
 * the lock and redoes only the affected parts. Bit 0x1 drives the visibility of mboundView1, and
 * bit 0x2 picks the icon on voiceButton.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.valletro.zalrivo.im.R;
import com.xiaomi.gamecenter.sdk.ChatPanelBinding;
import androidx.databinding.DataBindingComponent;
import com.valletro.zalrivo.BR;

public class ActivityAudiotrackcommentBindingImpl extends ChatPanelBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 have no id entry. Slot 1 becomes mboundView1, and slots 0 and 2 go to the
        // base constructor.
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.tv_comment_count, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.panel_switch_layout, 6);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.content_view, 7);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.rcv_comment, 8);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.iv_close_comment_point, 9);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.sendTv, 10);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.sendLayout, 11);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.edt_comment, 12);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.panel_container, 13);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.panel_emotion, 14);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.loadingv, 15);
    }
    // views
    private final android.widget.LinearLayout mboundView1;

    public ActivityAudiotrackcommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 covers slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAudiotrackcommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable local fields, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
            , (com.effective.android.panel.view.content.FrameContentContainer) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.valletro.zalrivo.common.widget.BindDateLoadingView) bindings[15]
            , (com.effective.android.panel.view.panel.PanelContainer) bindings[13]
            , (com.effective.android.panel.view.panel.PanelView) bindings[14]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[6]
            , (com.valletro.zalrivo.account.personal.chat.view.AutoHidePanelCommentRecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.voiceButton.setTag(null);
        this.panelLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4. Both masks in executeBindings() include it, so the next executeBindings() recomputes both the panel
     * visibility and the icon.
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
            setPanelVisible((Boolean) variable);
        }
        else if (BR.showEmoji == variableId) {
            setEmojiVisible((Boolean) variable);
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
     * Bit 0x1 marks panelVisible. The field is written before the flag, so executeBindings() reads the new
     * value.
     */
    @Override
    public final void setPanelVisible(Boolean panelVisible) {
        this.panelVisible = panelVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showPoint);
        super.requestRebind();
    }
    @Override
    public final void setEmojiVisible(Boolean emojiVisible) {
        // Bit 0x2 marks emojiVisible, which executeBindings uses to choose voiceButton's icon.
        this.emojiVisible = emojiVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showEmoji);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one synchronized block. A setter that runs during this
        // pass marks a fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean panelVisible = this.panelVisible;
        boolean panelVisibleUnboxed = false;
        android.graphics.drawable.Drawable emojiVisibleIcon = null;
        int panelVisibleVisibleGone = View.VISIBLE;
        java.lang.Boolean emojiVisible = this.emojiVisible;
        boolean emojiVisibleUnboxed = false;

        // 0x5 combines the panel bit 0x1 and the full-invalidate bit 0x4. Example: after
        // setPanelVisible(true) alone the flags are 0x1, so only this block and the final
        // visibility write run, and the icon is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {

                    // safeUnbox turns null into false, so a null panelVisible hides mboundView1.
                    panelVisibleUnboxed = ViewDataBinding.safeUnbox(panelVisible);
                if((dirtyFlags & 0x5L) != 0) {
                    if(panelVisibleUnboxed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            if(!panelVisibleUnboxed) {
                panelVisibleVisibleGone = View.GONE;
            }
        }
        // 0x6 combines the emoji bit 0x2 and the full-invalidate bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                    // A null emojiVisible unboxes to false and leads to the emoji icon.
                    emojiVisibleUnboxed = ViewDataBinding.safeUnbox(emojiVisible);
                if((dirtyFlags & 0x6L) != 0) {
                    if(emojiVisibleUnboxed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // While the emoji panel is shown the button gets the keyboard icon, otherwise the
            // emoji icon. Both drawables load through voiceButton's context.
            if(emojiVisibleUnboxed) {
                    emojiVisibleIcon = getDrawableFromResource(this.voiceButton, com.valletro.zalrivo.R.drawable.icon_audiotrackcommentdialog_keyboard);
            }
            else {
                    emojiVisibleIcon = getDrawableFromResource(this.voiceButton, com.valletro.zalrivo.R.drawable.icon_audiotrackcommentdialog_emoji);
            }
        }
        // Views are written only after both values are computed, and each write is guarded by its
        // own mask.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.voiceButton, emojiVisibleIcon);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(panelVisibleVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
