/*
 * Gives typed access to the widgets of the broadcast room screen: a LinearLayout root, a cover
 * image, the info bar, music view, both red-package views, ads area, bottom buttons, message list,
 * gift icon, BroadcastWheatBtn, content layout, BroadcastManagerLayout seat manager, a float icon
 * and a title. It shares many field names and types with BindDateRoomBinding, but the two classes
 * are unrelated types, so code written against one cannot take the other. A subclass constructor
 * supplies all the views at once. Each view is held in a public final field that never changes
 * afterwards. There are no bindable variables, so the class only exposes views.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.BroadcastManagerLayout;
import com.valletro.zalrivo.chat.room.view.BroadcastWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;

public abstract class BroadcastRoomBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final ImageView coverImage;

  public final RoomInfoLayout infoLayout;

  public final RoomBgmView bgmView;

  public final RoomRedPackageRainView redPackageRainView;

  public final RoomRedPackageShowView redPackageShowView;

  public final RoomAdsLayout adsLayout;

  public final RoomBottomBtns bottomButtons;

  public final RoomMessageLayout messageLayout;

  public final ImageView giftIcon;

  public final BroadcastWheatBtn wheatButton;

  public final RoomLinearLayout contentLayout;

  public final BroadcastManagerLayout seatManagerLayout;

  public final ImageView floatIcon;

  public final TextView titleText;

  /**
   * The root view and binding component go to ViewDataBinding. The fifteen view arguments are then
   * stored in declaration order without checks. Parameter order decides which widget ends up in
   * which field, and neighbouring parameters share types, such as the ImageView pair coverImage
   * and giftIcon, so swapping two of them still compiles but silently mislabels the views.
   */
  protected BroadcastRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageView coverImage, RoomInfoLayout infoLayout,
      RoomBgmView bgmView, RoomRedPackageRainView redPackageRainView,
      RoomRedPackageShowView redPackageShowView, RoomAdsLayout adsLayout,
      RoomBottomBtns bottomButtons, RoomMessageLayout messageLayout, ImageView giftIcon,
      BroadcastWheatBtn wheatButton, RoomLinearLayout contentLayout,
      BroadcastManagerLayout seatManagerLayout, ImageView floatIcon, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.infoLayout = infoLayout;
    this.bgmView = bgmView;
    this.redPackageRainView = redPackageRainView;
    this.redPackageShowView = redPackageShowView;
    this.adsLayout = adsLayout;
    this.bottomButtons = bottomButtons;
    this.messageLayout = messageLayout;
    this.giftIcon = giftIcon;
    this.wheatButton = wheatButton;
    this.contentLayout = contentLayout;
    this.seatManagerLayout = seatManagerLayout;
    this.floatIcon = floatIcon;
    this.titleText = titleText;
  }
}
