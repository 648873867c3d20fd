/*
 * Data-binding holder for the main room screen, grouping the room's info header, background music,
 * red package, message, seat and bottom-button views with a few plain text and image views. The
 * constructor receives each view already located in the inflated layout and stores it in a public
 * final field, so screen code reaches them directly rather than by id lookup. No field can change
 * after construction.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.SocialSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.SocialWheatBtn;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;

public abstract class RoomLayoutBinding extends ViewDataBinding {
    public final RoomInfoLayout roomInfoLayout;
    public final RoomBgmView roomBgmView;
    public final RoomRedPackageRainView roomRedPackageRainView;
    public final RoomRedPackageShowView roomRedPackageShowView;
    public final RoomBottomBtns roomBottomBtns;
    public final RoomMessageLayout roomMessageLayout;
    public final TextView infoText;
    public final SocialWheatBtn socialWheatBtn;
    public final RoomLinearLayout roomLinearLayout;
    public final SocialSeatManagerLayout socialSeatManagerLayout;
    public final ImageView imageView;
    public final TextView statusText;
    protected RoomLayoutBinding(Object _bindingComponent, View _root, int localFieldCount
        , RoomInfoLayout roomInfoLayout, RoomBgmView roomBgmView, RoomRedPackageRainView roomRedPackageRainView
        , RoomRedPackageShowView roomRedPackageShowView, RoomBottomBtns roomBottomBtns
        , RoomMessageLayout roomMessageLayout, TextView infoText, SocialWheatBtn socialWheatBtn
        , RoomLinearLayout roomLinearLayout, SocialSeatManagerLayout socialSeatManagerLayout
        , ImageView imageView, TextView statusText) {
        // The localFieldCount argument is not passed on; ViewDataBinding always receives 0, so
        // this binding itself watches no observable data and only holds view references.
        super(_bindingComponent, _root, 0);
        this.roomInfoLayout = roomInfoLayout;
        this.roomBgmView = roomBgmView;
        this.roomRedPackageRainView = roomRedPackageRainView;
        this.roomRedPackageShowView = roomRedPackageShowView;
        this.roomBottomBtns = roomBottomBtns;
        this.roomMessageLayout = roomMessageLayout;
        this.infoText = infoText;
        this.socialWheatBtn = socialWheatBtn;
        this.roomLinearLayout = roomLinearLayout;
        this.socialSeatManagerLayout = socialSeatManagerLayout;
        this.imageView = imageView;
        this.statusText = statusText;
    }
}
