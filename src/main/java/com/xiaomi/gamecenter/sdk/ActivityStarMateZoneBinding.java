/*
 * Gives the star-mate zone screen's views to its code as public final fields. They cover an app
 * bar with a collapsing toolbar, two avatar and nickname pairs, three Lottie animations, a list
 * and a refresh layout. A subclass builds the views and hands them to the protected constructor.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding
 * before storing each reference. No layout variables are declared, so the class holds only the
 * views and the base class's own state.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.GravityDrawableTextView;

/**
 * Generated-style binding base of the star-mate zone screen (activity_star_mate_zone): its views in
 * the order the implementation hands them up.
 */
public abstract class ActivityStarMateZoneBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    /**
     * Two fields of the same AvatarView type, the Mine and Ta pair; the constructor assigns them
     * by position only, so argument order alone decides which is which.
     */
    public final AvatarView avAvatarMine;
    public final AvatarView avAvatarTa;
    public final ConstraintLayout clStarMateInfo;
    public final CollapsingToolbarLayout ctlToolbar;
    public final ImageView ivStarMateBack;
    public final ImageView ivStarMatePublish;
    /**
     * Three LottieAnimationView fields in a row, told apart, like the avatars, only by their
     * parameter position.
     */
    public final LottieAnimationView lavStarMateBackgroundHeart;
    public final LottieAnimationView lavStarMateHeart;
    public final LottieAnimationView lavStarMateMiss;
    public final SimpleDraweeView parallax;
    public final RecyclerView rvStarMateAudioTack;
    public final SmartRefreshLayout refreshLayout;
    /**
     * This is the androidx Toolbar, not the ToolBar widget that the refund bindings use; code
     * written for one does not apply to the other.
     */
    public final Toolbar toolbarStarMate;
    public final TextView tvNicknameMine;
    public final TextView tvNicknameTa;
    public final TextView tvStarMateFire;
    public final TextView tvStarMateTime;
    /**
     * Declared as GravityDrawableTextView rather than TextView, so callers can use that widget's
     * own methods without a cast.
     */
    public final GravityDrawableTextView tvStarMateTimeHint;
    public final TextView tvTitle;
    public final View vFireAnimCover;

    /**
     * Takes twenty-one views after the base-class arguments, in field order; six of them are plain
     * TextView and must keep their places.
     */
    protected ActivityStarMateZoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar, AvatarView avAvatarMine, AvatarView avAvatarTa
        , ConstraintLayout clStarMateInfo, CollapsingToolbarLayout ctlToolbar
        , ImageView ivStarMateBack, ImageView ivStarMatePublish
        , LottieAnimationView lavStarMateBackgroundHeart, LottieAnimationView lavStarMateHeart
        , LottieAnimationView lavStarMateMiss, SimpleDraweeView parallax
        , RecyclerView rvStarMateAudioTack, SmartRefreshLayout refreshLayout, Toolbar toolbarStarMate
        , TextView tvNicknameMine, TextView tvNicknameTa, TextView tvStarMateFire
        , TextView tvStarMateTime, GravityDrawableTextView tvStarMateTimeHint, TextView tvTitle
        , View vFireAnimCover) {
        // Must come first; the final fields are then each set once.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.avAvatarMine = avAvatarMine;
        this.avAvatarTa = avAvatarTa;
        this.clStarMateInfo = clStarMateInfo;
        this.ctlToolbar = ctlToolbar;
        this.ivStarMateBack = ivStarMateBack;
        this.ivStarMatePublish = ivStarMatePublish;
        this.lavStarMateBackgroundHeart = lavStarMateBackgroundHeart;
        this.lavStarMateHeart = lavStarMateHeart;
        this.lavStarMateMiss = lavStarMateMiss;
        this.parallax = parallax;
        this.rvStarMateAudioTack = rvStarMateAudioTack;
        this.refreshLayout = refreshLayout;
        this.toolbarStarMate = toolbarStarMate;
        this.tvNicknameMine = tvNicknameMine;
        this.tvNicknameTa = tvNicknameTa;
        this.tvStarMateFire = tvStarMateFire;
        this.tvStarMateTime = tvStarMateTime;
        this.tvStarMateTimeHint = tvStarMateTimeHint;
        this.tvTitle = tvTitle;
        this.vFireAnimCover = vFireAnimCover;
    }
}
