/*
 * Binds a voice-match result screen with a background animation, user info, tips, a match button,
 * three loading views and a close icon. mapBindings fills a nineteen-slot array with the root and
 * eighteen children. The children go to the superclass in its parameter order, and the
 * ImmerseFrameLayout root stays in this class. Binding state is one dirty flag, guarded by the
 * object lock: invalidateAll() sets it and schedules a rebind, and executeBindings() clears it.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import com.xiaomi.gamecenter.sdk.ActivityVoicematchResultBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityVoicematchResultBindingImpl extends ActivityVoicematchResultBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Child id to slot map, slots 1 to 18. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    /**
     * All bits start set so the binding is dirty until the first executeBindings().
     */
    private long dirtyFlags = -1L;
    /**
     * Root view from slot 0, cast to ImmerseFrameLayout. super does not receive it.
     */
    private final com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout rootLayout;

    static {
        // Ids come from several R classes, and each must resolve to the id found in the inflated
        // layout.
        viewIdToIndex.put(R.id.slv_bg, 1);
        viewIdToIndex.put(R.id.fl_void_content, 2);
        viewIdToIndex.put(R.id.ll_void_info, 3);
        viewIdToIndex.put(R.id.sv_user_icon, 4);
        viewIdToIndex.put(R.id.tv_user_name, 5);
        viewIdToIndex.put(R.id.tv_voice_desc, 6);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_user_age, 7);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.vvcv_complete, 8);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rl_tips, 9);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.iv_clip_arrow, 10);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_wait_tips, 11);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_user_location, 12);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_wait_desc, 13);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.tv_match, 14);
        viewIdToIndex.put(R.id.vmlv_animation_loading, 15);
        viewIdToIndex.put(com.valletro.zalrivo.account.personal.chat.R.id.dlv_data_loading, 16);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.vmlv_loading, 17);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.iv_close, 18);
    }

    public ActivityVoicematchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 19 is the top slot, 18, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdToIndex));
    }

    private ActivityVoicematchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass's, not slot order. Slot 7 (tv_user_age) is cast to
        // SiLottieAnimationView and slot 15 (vmlv_animation_loading) to TextView, so the views at
        // those ids must be of those types or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[7]
                , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[1]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[4]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (com.valletro.zalrivo.voicematch.widget.VoiceVolumeCompleteView) bindings[8]
                , (com.valletro.zalrivo.voicematch.widget.VoiceDataLoadingView) bindings[16]
                , (com.valletro.zalrivo.voicematch.widget.VoiceMatchLoadingView) bindings[17]
                , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        );
        this.rootLayout = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        // Removes the root's lookup tag after mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules the first rebind, after all fields are
        // assigned.
        invalidateAll();
    }
    /**
     * Writes the flag under the lock, then requests the rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings() next clears the flag.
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
     * Only clears the flag, since no bound expressions exist.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * No variables are declared, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because no observable fields are registered.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
        return variableSet;
    }

}
