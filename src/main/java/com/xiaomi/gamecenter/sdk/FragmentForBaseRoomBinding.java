/*
 * Holds the base room fragment's views as public final fields, so room code reaches them without
 * lookups. The seat area is a stub proxy rather than an inflated view. The protected constructor
 * passes the binding component, root and local field count to ViewDataBinding, then stores the
 * nine references in order. No layout variables are declared.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valletro.zalrivo.chat.baseview.RoomRelativeLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;

/**
 * Generated-style binding base of fragment_for_base_room: the room header, the seat stub, the
 * notice, the bottom bar and the message list.
 */
public abstract class FragmentForBaseRoomBinding extends ViewDataBinding {
    public final LinearLayout bottom;
    public final RoomBottomBtns roomBottomButtons;
    public final RoomMessageLayout roomMessageLayout;
    public final TextView roomNoticeTv;
    public final RoomInfoLayout roomRoomInfoLayout;
    public final RoomRelativeLayout roomRootLayout;
    /**
     * A ViewStubProxy, not a view: the seat layout exists only once the stub is inflated, so check
     * isInflated, or go through getRoot or getBinding, before touching it.
     */
    public final ViewStubProxy roomSeatLayout;
    public final ImageView speakEmojiIv;
    public final TextView speakSomethingTv;

    /**
     * Nine views follow the base-class arguments in field order; the two TextView parameters must
     * not be swapped.
     */
    protected FragmentForBaseRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottom, RoomBottomBtns roomBottomButtons, RoomMessageLayout roomMessageLayout
        , TextView roomNoticeTv, RoomInfoLayout roomRoomInfoLayout, RoomRelativeLayout roomRootLayout
        , ViewStubProxy roomSeatLayout, ImageView speakEmojiIv, TextView speakSomethingTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.roomBottomButtons = roomBottomButtons;
        this.roomMessageLayout = roomMessageLayout;
        this.roomNoticeTv = roomNoticeTv;
        this.roomRoomInfoLayout = roomRoomInfoLayout;
        this.roomRootLayout = roomRootLayout;
        this.roomSeatLayout = roomSeatLayout;
        this.speakEmojiIv = speakEmojiIv;
        this.speakSomethingTv = speakSomethingTv;
    }
}
