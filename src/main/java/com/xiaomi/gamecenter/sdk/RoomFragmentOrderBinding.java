/*
 * Gives the dispatch-order room screen typed, final references to its views. A concrete subclass
 * passes every view to the protected constructor once, and the fields never change afterwards.
 * Several names match fields of the mic room binding but hold other view types, so the two
 * bindings cannot stand in for each other.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.OrderSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.OrderWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;

/**
 * Generated-style binding base of room_fragment_order: the dispatch-order room's header, seats,
 * order card, message list, mic button and bottom bar.
 */
public abstract class RoomFragmentOrderBinding extends ViewDataBinding {
    public final FrameLayout frTry;
    public final ImageView ivNobility;
    public final RoomInfoLayout micRoomInfoLayout;
    public final ImageView newmicConnectWheat;
    public final LinearLayout orderWheatLayout;
    public final RoomBgmView rbv;
    public final RoomRedPackageRainView redpackageRain;
    public final RoomRedPackageShowView redpackageShow;
    public final RoomAdsLayout roomAdsLayout;
    public final RoomBottomBtns roomBottomButtons;
    public final RoomMessageLayout roomMessageLayout;
    /**
     * roomNoticeTv is an ImageView in this layout, while the mic room binding declares a TextView
     * under the same name, so code shared between the two rooms cannot assume one type for it.
     */
    public final ImageView roomNoticeTv;
    public final OrderView roomOrderView;
    /**
     * The mic button here is an OrderWheatBtn rather than the plain TextView of the mic room.
     */
    public final OrderWheatBtn roomWheatBtn;
    /**
     * The root is a RoomLinearLayout named rootView, where the mic room binding has a
     * RoomRelativeLayout named roomRootLayout.
     */
    public final RoomLinearLayout rootView;
    /**
     * The seats are an OrderSeatManagerLayout, not the mic room's SeatManager.
     */
    public final OrderSeatManagerLayout seatLayout;
    public final ImageView speakEmojiIv;
    public final TextView speakSomethingTv;
    public final TextView tvTry;

    /**
     * The arguments after the first three follow the field order, and each is assigned to the
     * field of the same name; the first three go straight to ViewDataBinding.
     */
    protected RoomFragmentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frTry, ImageView ivNobility, RoomInfoLayout micRoomInfoLayout
        , ImageView newmicConnectWheat, LinearLayout orderWheatLayout, RoomBgmView rbv
        , RoomRedPackageRainView redpackageRain, RoomRedPackageShowView redpackageShow
        , RoomAdsLayout roomAdsLayout, RoomBottomBtns roomBottomButtons, RoomMessageLayout roomMessageLayout
        , ImageView roomNoticeTv, OrderView roomOrderView, OrderWheatBtn roomWheatBtn, RoomLinearLayout rootView
        , OrderSeatManagerLayout seatLayout, ImageView speakEmojiIv, TextView speakSomethingTv, TextView tvTry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frTry = frTry;
        this.ivNobility = ivNobility;
        this.micRoomInfoLayout = micRoomInfoLayout;
        this.newmicConnectWheat = newmicConnectWheat;
        this.orderWheatLayout = orderWheatLayout;
        this.rbv = rbv;
        this.redpackageRain = redpackageRain;
        this.redpackageShow = redpackageShow;
        this.roomAdsLayout = roomAdsLayout;
        this.roomBottomButtons = roomBottomButtons;
        this.roomMessageLayout = roomMessageLayout;
        this.roomNoticeTv = roomNoticeTv;
        this.roomOrderView = roomOrderView;
        this.roomWheatBtn = roomWheatBtn;
        this.rootView = rootView;
        this.seatLayout = seatLayout;
        this.speakEmojiIv = speakEmojiIv;
        this.speakSomethingTv = speakSomethingTv;
        this.tvTry = tvTry;
    }
}
