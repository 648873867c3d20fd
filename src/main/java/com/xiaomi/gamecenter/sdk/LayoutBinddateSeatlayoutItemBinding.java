/*
 * Passes all thirteen views up to BindDateItemBinding and also keeps three of them (seatAvatar,
 * seatRootLayout, seatLabelText) in fields of its own, under the same names. Six protected
 * m-fields back the layout variables; four of them get abstract setters here.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;
import com.zalrivo.model.pb.RoomSense;

/**
 * Generated-style binding base of layout_binddate_seatlayout_item: the seat view's binding
 * (BindDateItemBinding) under the layout's own view names, and the layout's variables.
 */
public abstract class LayoutBinddateSeatlayoutItemBinding extends BindDateItemBinding {
    public final AvatarView seatAvatar;
    public final FrameLayout seatRootLayout;
    public final TextView seatLabelText;
    /**
     * mChoiced and mDatingStep have no setter declared in this class.
     */
    protected Boolean mChoiced;
    protected Long mCount;
    /**
     * Boxed Integer and Long fields allow null beside any numeric value.
     */
    protected Integer mSeatStatus;
    protected RoomSense.DatingStep mDatingStep;
    protected Integer mGuestCount;
    protected Boolean mMuted;

    protected LayoutBinddateSeatlayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout seatContentLayout, ImageView seatBechoice, SimpleDraweeView seatEmojiView
        , SimpleDraweeView seatHeadCap, AvatarView seatAvatar, FrameLayout seatRootLayout
        , ImageView seatLockStatusBtn, ImageView seatNoGuestBtn, SiLottieAnimationView seatSpeakSdv
        , ImageView seatVoiceIv, TextView seatLabelText, MoGradualChangeTextView tvName
        , TextView guestCountText) {
        // The parent takes the views positionally, and several share a type (ImageView,
        // SimpleDraweeView), so the order must match its constructor.
        super(_bindingComponent, _root, _localFieldCount, seatContentLayout, seatBechoice,
            seatEmojiView, seatHeadCap, seatAvatar, seatRootLayout, seatLockStatusBtn, seatNoGuestBtn,
            seatSpeakSdv, seatVoiceIv, seatLabelText, tvName, guestCountText);
        // These three assignments run after super and hold the same view objects the parent
        // received.
        this.seatAvatar = seatAvatar;
        this.seatRootLayout = seatRootLayout;
        this.seatLabelText = seatLabelText;
    }

    public abstract void setCount(Long count);

    public abstract void setSeatStatus(Integer seatStatus);

    public abstract void setGuestCount(Integer guestCount);

    public abstract void setMuted(Boolean muted);
}
