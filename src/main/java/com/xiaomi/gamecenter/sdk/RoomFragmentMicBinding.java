/*
 * Holds the views of the mic room's layout as final fields. The protected constructor fills them
 * once from views that a concrete subclass passes in. Screens then reach each view directly
 * through these fields instead of looking it up. Because the class is abstract, only such a
 * subclass can create it.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomRelativeLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatManager;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;

/**
 * Generated-style binding base of room_fragment_mic: the room header, the seats, the notice, the
 * bottom bar, the message list, the ads and the mic button.
 */
public abstract class RoomFragmentMicBinding extends ViewDataBinding {
    public final LinearLayout bottom;
    public final RoomInfoLayout micRoomInfoLayout;
    public final RoomAdsLayout roomAdsLayout;
    public final RoomBottomBtns roomBottomButtons;
    public final RoomMessageLayout roomMessageLayout;
    public final TextView roomNoticeTv;
    public final RoomRelativeLayout roomRootLayout;
    /**
     * The mic button is a plain TextView here, whereas the order room binding declares an
     * OrderWheatBtn under the same name.
     */
    public final TextView roomWheatBtn;
    public final SeatManager seatLayout;
    public final ImageView speakEmojiIv;
    public final TextView speakSomethingTv;

    /**
     * Each view parameter is stored in the field of the same name. The first three arguments go
     * unchanged to ViewDataBinding, which keeps the binding component, the root view and the count
     * of observed local fields.
     */
    protected RoomFragmentMicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottom, RoomInfoLayout micRoomInfoLayout, RoomAdsLayout roomAdsLayout
        , RoomBottomBtns roomBottomButtons, RoomMessageLayout roomMessageLayout, TextView roomNoticeTv
        , RoomRelativeLayout roomRootLayout, TextView roomWheatBtn, SeatManager seatLayout
        , ImageView speakEmojiIv, TextView speakSomethingTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.micRoomInfoLayout = micRoomInfoLayout;
        this.roomAdsLayout = roomAdsLayout;
        this.roomBottomButtons = roomBottomButtons;
        this.roomMessageLayout = roomMessageLayout;
        this.roomNoticeTv = roomNoticeTv;
        this.roomRootLayout = roomRootLayout;
        this.roomWheatBtn = roomWheatBtn;
        this.seatLayout = seatLayout;
        this.speakEmojiIv = speakEmojiIv;
        this.speakSomethingTv = speakSomethingTv;
    }
}
