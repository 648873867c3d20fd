/*
 * Holds one blind-date seat's views as public final fields, plus the seat's state, which the seat
 * view writes through setters. Four setters only store their value: self, matching state, matching
 * seat and bind state. setBindFlag and setStep store their value and then forward it to the
 * abstract setChoiced and setDatingStep, through which a subclass applies it to the layout. Apart
 * from mIsSelf, which starts false, the state fields are boxed and stay null until set.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView;
import com.zalrivo.model.pb.RoomSense;

/**
 * Binding of one blind-date seat (layout_binddate_seatlayout_item) as the seat view uses it: its
 * views in the order the implementation hands them up, and the seat's values. The seat's side
 * (bindFlag) and the dating step are the layout's choiced and datingStep variables.
 */
public abstract class BindDateItemBinding extends ViewDataBinding {
    public final ConstraintLayout seatContentLayout;
    public final ImageView frameView;
    public final SimpleDraweeView emojiView;
    public final SimpleDraweeView hatView;
    public final AvatarView avatarView;
    public final FrameLayout rootView;
    public final ImageView seatBackground;
    public final ImageView seatNoGuestBtn;
    public final SiLottieAnimationView voiceLav;
    public final ImageView badgeView;
    public final TextView attractionView;
    public final MoGradualChangeTextView nameText;
    public final TextView guestCountText;
    /**
     * A primitive that is false until setIsSelf runs; this class has no getter for it, so only
     * subclasses read it.
     */
    protected boolean mIsSelf;
    /**
     * Boxed and null until set; like mMatchingSeat, this class never reads it and only subclasses
     * can.
     */
    protected Integer mMatchingState;
    protected Long mMatchingSeat;
    protected Integer mBindState;
    /**
     * Null until setBindFlag; the same value also reaches the layout through setChoiced.
     */
    protected Boolean mBindFlag;
    protected RoomSense.DatingStep mStep;

    protected BindDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout seatContentLayout, ImageView frameView, SimpleDraweeView emojiView
        , SimpleDraweeView hatView, AvatarView avatarView, FrameLayout rootView
        , ImageView seatBackground, ImageView seatNoGuestBtn, SiLottieAnimationView voiceLav
        , ImageView badgeView, TextView attractionView, MoGradualChangeTextView nameText
        , TextView guestCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seatContentLayout = seatContentLayout;
        this.frameView = frameView;
        this.emojiView = emojiView;
        this.hatView = hatView;
        this.avatarView = avatarView;
        this.rootView = rootView;
        this.seatBackground = seatBackground;
        this.seatNoGuestBtn = seatNoGuestBtn;
        this.voiceLav = voiceLav;
        this.badgeView = badgeView;
        this.attractionView = attractionView;
        this.nameText = nameText;
        this.guestCountText = guestCountText;
    }

    public void setIsSelf(boolean isSelf) {
        mIsSelf = isSelf;
    }

    public void setMatchingState(Integer matchingState) {
        mMatchingState = matchingState;
    }

    public void setMatchingSeat(Long matchingSeat) {
        mMatchingSeat = matchingSeat;
    }

    public Integer getBindState() {
        return mBindState;
    }

    /**
     * Only stores the value; unlike setBindFlag and setStep, nothing is forwarded to the subclass.
     */
    public void setBindState(Integer bindState) {
        mBindState = bindState;
    }

    public Boolean getBindFlag() {
        return mBindFlag;
    }

    public void setBindFlag(Boolean bindFlag) {
        // The field is set before setChoiced runs, so a subclass that calls getBindFlag inside
        // setChoiced already sees the new value. A null flag is stored and forwarded as it is.
        mBindFlag = bindFlag;
        setChoiced(bindFlag);
    }

    public RoomSense.DatingStep getStep() {
        return mStep;
    }

    public void setStep(RoomSense.DatingStep step) {
        // Same order as setBindFlag: mStep first, then setDatingStep with the same step, null
        // included.
        mStep = step;
        setDatingStep(step);
    }

    /**
     * The subclass applies the choiced layout variable here; in this class, setBindFlag is its
     * only caller.
     */
    public abstract void setChoiced(Boolean choiced);

    public abstract void setDatingStep(RoomSense.DatingStep datingStep);
}
