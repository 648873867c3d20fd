/*
 * Binds an audio-publishing screen's views. The constructor gathers the root and fourteen
 * id-tagged child views into one array and passes them to the superclass as typed view fields. No
 * data variables or observable fields are bound, so the only state is the dirtyFlags word.
 * invalidateAll() sets it and schedules a rebind, executeBindings() clears it, and
 * hasPendingBindings() reports whether it is still set.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.im.R;
import com.xiaomi.gamecenter.sdk.ActivityNewpublishAudioBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityNewpublishAudioBindingImpl extends ActivityNewpublishAudioBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root view,
     * so child slots run from 1 to 14.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    /**
     * Starts all-ones so the binding counts as dirty before invalidateAll() has run.
     */
    private long dirtyFlags = -1L;
    /**
     * The root layout taken from slot 0 of the bindings array. It is held here because the
     * superclass receives only the child views.
     */
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout rootLayout;
    static {
        // Filled once at class load, so the map is complete before any constructor passes it to
        // mapBindings.
        viewIdToIndex.put(R.id.iv_return, 1);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_title, 2);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.atav_star_mate, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_publish, 4);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.editText, 5);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.npedv, 6);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_topic, 7);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rcv_hot_topic, 8);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_location, 9);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_location_hint, 10);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_location_state, 11);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_square_state, 12);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.ll_topic_search, 13);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rcv_search_topic, 14);
    }
    public ActivityNewpublishAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length of 15 is the highest slot, 14, plus one. A new id mapped to slot 15
        // would also need this length raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdToIndex));
    }
    private ActivityNewpublishAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, and there are none. Each cast must match
        // the view type at its slot: slot 3 (atav_star_mate) must be an AudioTrackAvatarView, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.ui.widget.AudioTrackAvatarView) bindings[3]
            , (com.valletro.zalrivo.common.widget.textmatcher.widget.MatcherEditText) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.valletro.zalrivo.ui.user.NewPublishEditView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout) bindings[0];
        // Clears the tag that mapBindings used to identify the root, leaving the tag free for
        // other use.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the scheduled rebind never sees an
        // unset field.
        invalidateAll();
    }
    /**
     * Sets the flag to 1 under the lock, then asks the base class to schedule executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll() and executeBindings() use to write
     * it, so the answer reflects the latest write from any thread.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes nothing to the views, since no variables exist. It only clears the flag, so
     * hasPendingBindings() returns false until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns false for every id because the binding holds no variables, telling the caller the
     * value was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always returns false. With zero local fields registered, no observable can mark this binding
     * dirty.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
            return variableSet;
    }

}
