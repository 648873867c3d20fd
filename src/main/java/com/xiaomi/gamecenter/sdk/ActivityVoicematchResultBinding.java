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
 * views in the order the implementation hands them up; the letter fields follow that order, as the
 * screen reads them.
 */
public abstract class ActivityVoicematchResultBinding extends ViewDataBinding {
    public final FrameLayout e;
    public final ImageView f;
    public final ImageView g;
    public final LinearLayout h;
    public final RelativeLayout i;
    public final SiLottieAnimationView j;
    public final SiLottieAnimationView k;
    public final AvatarView l;
    public final TextView m;
    public final TextView n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final VoiceVolumeCompleteView s;
    public final VoiceDataLoadingView t;
    public final VoiceMatchLoadingView u;
    public final LottieAnimationView v;

    protected ActivityVoicematchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout e, ImageView f, ImageView g, LinearLayout h, RelativeLayout i
        , SiLottieAnimationView j, SiLottieAnimationView k, AvatarView l, TextView m, TextView n
        , TextView o, TextView p, TextView q, TextView r, VoiceVolumeCompleteView s
        , VoiceDataLoadingView t, VoiceMatchLoadingView u, LottieAnimationView v) {
        super(_bindingComponent, _root, _localFieldCount);
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
    }
}
