/*
 * Binds a zone screen with a collapsing header (a parallax image, two avatars, three Lottie
 * animations, names and times), a refreshable track list and a toolbar. The constructor maps the
 * FrameLayout root and twenty-one children into a twenty-two-slot array. It passes the children to
 * the superclass in that class's parameter order, not in slot order, and keeps the root. State is
 * a single dirty flag, set by invalidateAll() and cleared by executeBindings() under the object
 * lock.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import com.xiaomi.gamecenter.sdk.ActivityStarMateZoneBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityStarMateZoneBindingImpl extends ActivityStarMateZoneBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps child ids to slots 1 through 21, with slot 0 held for the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    /**
     * -1 sets every bit, so hasPendingBindings() is true before invalidateAll() runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Root FrameLayout from slot 0, kept only here.
     */
    private final android.widget.FrameLayout rootLayout;
    static {
        // Filled once when the class loads, so every constructor sees the complete map.
        viewIdToIndex.put(R.id.parallax, 1);
        viewIdToIndex.put(R.id.srl_star_mate, 2);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.appbar, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.ctl_toolbar, 4);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.cl_collapse_header, 5);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.lav_star_mate_background_heart, 6);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.av_avatar_mine, 7);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.lav_star_mate_miss, 8);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.av_avatar_ta, 9);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.lav_star_mate_heart, 10);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_nickname_mine, 11);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_nickname_ta, 12);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_star_mate_time_hint, 13);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_star_mate_time, 14);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.toolbar_star_mate, 15);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_star_mate_back, 16);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_star_mate_title, 17);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_star_mate_fire, 18);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rv_star_mate_audio_tack, 19);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_star_mate_publish, 20);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.v_fire_anim_cover, 21);
    }

    public ActivityStarMateZoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 22 is slot 21, for v_fire_anim_cover, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIdToIndex));
    }

    private ActivityStarMateZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, so slots appear out of sequence. Slot
        // 7 (av_avatar_mine) is passed second as an AvatarView, and slot 2 (srl_star_mate) must be
        // a SmartRefreshLayout. A mismatch fails with ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[7]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[20]
                , (com.airbnb.lottie.LottieAnimationView) bindings[6]
                , (com.airbnb.lottie.LottieAnimationView) bindings[10]
                , (com.airbnb.lottie.LottieAnimationView) bindings[8]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[14]
                , (com.valletro.zalrivo.common.widget.GravityDrawableTextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.view.View) bindings[21]
        );
        // This cast must match the layout's root type.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the lookup tag now that mapBindings is done with it.
        this.rootLayout.setTag(null);
        // Stores the binding on the root for later retrieval.
        setRootTag(root);
        // Called last, so the pending rebind happens only after every view field is assigned.
        invalidateAll();
    }
    /**
     * Sets the flag to 1 inside the lock, then asks the base class to schedule executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Depends only on dirtyFlags, read under the lock shared with its writers.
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
     * Clears the flag. No expressions exist, so the views are left untouched.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns false for every id because the binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false: the local field count of 0 means no observable is ever registered.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
        return variableSet;
    }

}
