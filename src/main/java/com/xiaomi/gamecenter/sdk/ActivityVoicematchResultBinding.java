/*
 * Exposes the voice-match result screen's views as public final fields. Field types follow the
 * views and names follow the ids, so a prefix does not give the type: tvWaitTips is an ImageView,
 * tvUserAge a SiLottieAnimationView and vmlvAnimationLoading a TextView. Check the declared type
 * before using a field. The protected constructor sends the binding component, root and local
 * field count to ViewDataBinding, then stores the eighteen views it is given.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.voicematch.widget.VoiceDataLoadingView;
import com.valletro.zalrivo.voicematch.widget.VoiceMatchLoadingView;
import com.valletro.zalrivo.voicematch.widget.VoiceVolumeCompleteView;

/**
 * Generated-style binding base of the voice-match result screen (activity_voicematch_result): its
 * views in the order the implementation hands them up, each field named by its view id.
 */
public abstract class ActivityVoicematchResultBinding extends ViewDataBinding {
    public final FrameLayout flVoidContent;
    public final ImageView tvWaitTips;
    public final ImageView ivClose;
    public final LinearLayout llVoidInfo;
    public final RelativeLayout rlTips;
    /**
     * Two SiLottieAnimationView fields in adjacent parameter slots; only argument order ties each
     * to its view.
     */
    public final SiLottieAnimationView tvUserAge;
    public final SiLottieAnimationView slvBg;
    public final AvatarView svUserIcon;
    /**
     * Six TextView fields in a row, vmlvAnimationLoading through tvWaitDesc; swapping any two
     * arguments would still compile.
     */
    public final TextView vmlvAnimationLoading;
    public final TextView tvMatch;
    public final TextView tvUserName;
    public final TextView tvVoiceDesc;
    public final TextView tvUserLocation;
    public final TextView tvWaitDesc;
    /**
     * Each of these three voicematch widgets has its own parameter type, so the compiler catches a
     * mix-up among them.
     */
    public final VoiceVolumeCompleteView vvcvComplete;
    public final VoiceDataLoadingView dlvDataLoading;
    public final VoiceMatchLoadingView vmlvLoading;
    public final LottieAnimationView ivClipArrow;

    /**
     * Eighteen views follow the base-class arguments, in field order.
     */
    protected ActivityVoicematchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flVoidContent, ImageView tvWaitTips, ImageView ivClose, LinearLayout llVoidInfo
        , RelativeLayout rlTips, SiLottieAnimationView tvUserAge, SiLottieAnimationView slvBg
        , AvatarView svUserIcon, TextView vmlvAnimationLoading, TextView tvMatch, TextView tvUserName
        , TextView tvVoiceDesc, TextView tvUserLocation, TextView tvWaitDesc
        , VoiceVolumeCompleteView vvcvComplete, VoiceDataLoadingView dlvDataLoading
        , VoiceMatchLoadingView vmlvLoading, LottieAnimationView ivClipArrow) {
        // Runs first; every final field is then assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.flVoidContent = flVoidContent;
        this.tvWaitTips = tvWaitTips;
        this.ivClose = ivClose;
        this.llVoidInfo = llVoidInfo;
        this.rlTips = rlTips;
        this.tvUserAge = tvUserAge;
        this.slvBg = slvBg;
        this.svUserIcon = svUserIcon;
        this.vmlvAnimationLoading = vmlvAnimationLoading;
        this.tvMatch = tvMatch;
        this.tvUserName = tvUserName;
        this.tvVoiceDesc = tvVoiceDesc;
        this.tvUserLocation = tvUserLocation;
        this.tvWaitDesc = tvWaitDesc;
        this.vvcvComplete = vvcvComplete;
        this.dlvDataLoading = dlvDataLoading;
        this.vmlvLoading = vmlvLoading;
        this.ivClipArrow = ivClipArrow;
    }
}
