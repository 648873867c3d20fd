/*
 * Holds the blind-date seat layout's views as final fields, each assigned once in the constructor
 * after super. The protected m-fields back the four layout variables, which subclasses set through
 * the abstract setters. getLiked and getDatingStep read those fields directly, so they return null
 * until a value has been stored.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout;
import com.valletro.zalrivo.chat.room.view.animation.BlindDateChoiceLikeAnimView;
import com.zalrivo.model.pb.RoomSense;

/**
 * Generated-style binding base of layout_binddate_seatlayout: the nine blind-date seats, the step
 * panels and the layout's variables (liked, senseStep, showResult, datingStep).
 */
public abstract class LayoutBinddateSeatlayoutBinding extends ViewDataBinding {
    /**
     * The seat fields run seat1 to seat8 with seat0 last, the same order the constructor takes
     * them in.
     */
    public final BindDateItemLayout seat1;
    public final BindDateItemLayout seat2;
    public final BindDateItemLayout seat3;
    public final BindDateItemLayout seat4;
    public final BindDateItemLayout seat5;
    public final BindDateItemLayout seat6;
    public final BindDateItemLayout seat7;
    public final BindDateItemLayout seat8;
    public final BindDateItemLayout seat0;
    public final BlindDateChoiceLikeAnimView choiceLikeAnimView;
    public final ImageView introImageView;
    public final RelativeLayout rootLayout;
    public final LinearLayout resultLayout;
    public final TextView descriptionTextView;
    public final LinearLayout waitLayout;
    public final TextView hintTextView;
    public final TextView matchingTextView;
    /**
     * mLiked and mShowResult are boxed Booleans, so null (not yet set) is a distinct state from
     * false.
     */
    protected Boolean mLiked;
    protected RoomSense.DatingSenseStep mSenseStep;
    protected Boolean mShowResult;
    protected RoomSense.DatingStep mDatingStep;

    /**
     * Each view parameter is stored unchanged in the field of the same name. A subclass must pass
     * the views in this exact order, with seat0 after seat8.
     */
    protected LayoutBinddateSeatlayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BindDateItemLayout seat1, BindDateItemLayout seat2, BindDateItemLayout seat3
        , BindDateItemLayout seat4, BindDateItemLayout seat5, BindDateItemLayout seat6
        , BindDateItemLayout seat7, BindDateItemLayout seat8, BindDateItemLayout seat0
        , BlindDateChoiceLikeAnimView choiceLikeAnimView, ImageView introImageView
        , RelativeLayout rootLayout, LinearLayout resultLayout, TextView descriptionTextView
        , LinearLayout waitLayout, TextView hintTextView, TextView matchingTextView) {
        // ViewDataBinding receives only the component, the root and the local field count; the
        // views stay in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.seat1 = seat1;
        this.seat2 = seat2;
        this.seat3 = seat3;
        this.seat4 = seat4;
        this.seat5 = seat5;
        this.seat6 = seat6;
        this.seat7 = seat7;
        this.seat8 = seat8;
        this.seat0 = seat0;
        this.choiceLikeAnimView = choiceLikeAnimView;
        this.introImageView = introImageView;
        this.rootLayout = rootLayout;
        this.resultLayout = resultLayout;
        this.descriptionTextView = descriptionTextView;
        this.waitLayout = waitLayout;
        this.hintTextView = hintTextView;
        this.matchingTextView = matchingTextView;
    }

    /**
     * This variable has both a setter and a getter here, unlike senseStep and showResult, which
     * have only setters.
     */
    public abstract void setLiked(Boolean liked);

    /**
     * Returns the field as stored, including null.
     */
    public Boolean getLiked() {
        return mLiked;
    }

    public abstract void setSenseStep(RoomSense.DatingSenseStep senseStep);

    public abstract void setShowResult(Boolean showResult);

    public abstract void setDatingStep(RoomSense.DatingStep datingStep);

    /**
     * Returns null until a subclass has stored a step.
     */
    public RoomSense.DatingStep getDatingStep() {
        return mDatingStep;
    }
}
