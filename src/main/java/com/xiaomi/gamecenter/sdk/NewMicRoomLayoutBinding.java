/*
 * Binds the 8-mic room fragment's views as twenty-two final fields, each assigned once in the
 * constructor from the parameter of the same name. It declares no layout variables or setters, so
 * code reaches each part of the room only through these fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.NewMicWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.NewMicPkScoreWholeView;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;

/**
 * Generated-style binding base of room_fragment_newmic: the 8-mic room's header, seats, PK score,
 * music entries, notice, message list, mic button and bottom bar.
 */
public abstract class NewMicRoomLayoutBinding extends ViewDataBinding {
    /**
     * The two FrameLayout fields and the two RoomBgmView fields (rbvLeft, rbvRight) are separate
     * parameters, each stored in its own field.
     */
    public final FrameLayout flRbvLeft;
    public final FrameLayout flRbvRight;
    public final ImageView ivNobility;
    public final ImageView ivNobility2;
    public final ImageView ivPk;
    public final RoomInfoLayout micRoomInfoLayout;
    public final NewMicPkScoreWholeView nmpswv;
    public final RoomBgmView rbvLeft;
    public final RoomBgmView rbvRight;
    public final RoomRedPackageRainView redpackageRain;
    public final RoomRedPackageShowView redpackageShow;
    public final RoomAdsLayout roomAdsLayout;
    public final RoomBottomBtns roomBottomButtons;
    public final RoomMessageLayout roomMessageLayout;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View roomNoticePlaceholder;
    /**
     * roomNoticeTv and roomNoticeTv2 are ImageViews, not TextViews, so they take drawables rather
     * than text.
     */
    public final ImageView roomNoticeTv;
    public final ImageView roomNoticeTv2;
    public final NewMicWheatBtn roomWheatBtn;
    /**
     * rootView is set from its own parameter, not from the _root handed to super.
     */
    public final RoomLinearLayout rootView;
    public final NewMicSeatManagerLayout seatLayout;
    public final ImageView speakEmojiIv;
    public final TextView speakSomethingTv;

    /**
     * Every parameter is positional, and several ImageViews and both RoomBgmViews sit side by
     * side. A subclass that passes them out of order would still compile but bind the wrong views.
     */
    protected NewMicRoomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flRbvLeft, FrameLayout flRbvRight, ImageView ivNobility, ImageView ivNobility2
        , ImageView ivPk, RoomInfoLayout micRoomInfoLayout, NewMicPkScoreWholeView nmpswv
        , RoomBgmView rbvLeft, RoomBgmView rbvRight, RoomRedPackageRainView redpackageRain
        , RoomRedPackageShowView redpackageShow, RoomAdsLayout roomAdsLayout, RoomBottomBtns roomBottomButtons
        , RoomMessageLayout roomMessageLayout, View roomNoticePlaceholder, ImageView roomNoticeTv
        , ImageView roomNoticeTv2, NewMicWheatBtn roomWheatBtn, RoomLinearLayout rootView
        , NewMicSeatManagerLayout seatLayout, ImageView speakEmojiIv, TextView speakSomethingTv) {
        // Only the component, the root and the local field count go to ViewDataBinding; every view
        // is kept here.
        super(_bindingComponent, _root, _localFieldCount);
        this.flRbvLeft = flRbvLeft;
        this.flRbvRight = flRbvRight;
        this.ivNobility = ivNobility;
        this.ivNobility2 = ivNobility2;
        this.ivPk = ivPk;
        this.micRoomInfoLayout = micRoomInfoLayout;
        this.nmpswv = nmpswv;
        this.rbvLeft = rbvLeft;
        this.rbvRight = rbvRight;
        this.redpackageRain = redpackageRain;
        this.redpackageShow = redpackageShow;
        this.roomAdsLayout = roomAdsLayout;
        this.roomBottomButtons = roomBottomButtons;
        this.roomMessageLayout = roomMessageLayout;
        this.roomNoticePlaceholder = roomNoticePlaceholder;
        this.roomNoticeTv = roomNoticeTv;
        this.roomNoticeTv2 = roomNoticeTv2;
        this.roomWheatBtn = roomWheatBtn;
        this.rootView = rootView;
        this.seatLayout = seatLayout;
        this.speakEmojiIv = speakEmojiIv;
        this.speakSomethingTv = speakSomethingTv;
    }
}
