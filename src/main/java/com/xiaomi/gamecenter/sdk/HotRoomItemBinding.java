/*
 * Data-binding holder for one hot room list item. The constructor takes views already found in the
 * inflated layout and stores each in a public final field, so item code reaches the avatar, icons,
 * scrolling title, subtitle, count text and RoomHotLayout directly instead of looking them up by
 * id. The fields never change after construction.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.room.view.RoomHotLayout;
import com.valletro.common.widgets.ScrollingTextView;

public abstract class HotRoomItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final SimpleDraweeView avatarView;
    public final ImageView badgeView;
    public final ScrollingTextView scrollingText;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final RoomHotLayout hotLayout;
    public final TextView countText;
    protected HotRoomItemBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView iconView, SimpleDraweeView avatarView, ImageView badgeView
        , ScrollingTextView scrollingText, LinearLayout contentLayout, TextView subtitleText
        , RoomHotLayout hotLayout, TextView countText) {
        // 0 goes to ViewDataBinding as the observable field count whatever localFieldCount holds,
        // so this binding tracks no data changes.
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.scrollingText = scrollingText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.hotLayout = hotLayout;
        this.countText = countText;
    }
}
