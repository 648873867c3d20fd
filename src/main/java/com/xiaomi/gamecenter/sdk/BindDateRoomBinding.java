/*
 * Gives typed access to the widgets of one room screen, so callers reach them without looking up
 * views by id: the seat manager, info bar, background image, music view, the two red-package
 * views, ads area, bottom buttons, message list, wheatButton, content layout, gift icon and title.
 * The class is abstract and extends ViewDataBinding, so only a subclass constructor can build it,
 * handing in the root view and every child view at once. Each reference lands in a public final
 * field, so it cannot change for the life of the binding. No bindable variables or setters are
 * declared here, so this class exposes views and carries no data of its own.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.BindDateSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.BindDateWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;

public abstract class BindDateRoomBinding extends ViewDataBinding {
  public final BindDateSeatManagerLayout seatManagerLayout;

  public final RoomInfoLayout infoLayout;

  public final ImageView backgroundImage;

  public final RoomBgmView bgmView;

  public final RoomRedPackageRainView redPackageRainView;

  public final RoomRedPackageShowView redPackageShowView;

  public final RoomAdsLayout adsLayout;

  public final RoomBottomBtns bottomButtons;

  public final RoomMessageLayout messageLayout;

  public final BindDateWheatBtn wheatButton;

  public final RoomLinearLayout contentLayout;

  public final ImageView giftIcon;

  public final TextView titleText;

  /**
   * The binding component and root view go to ViewDataBinding, which keeps the root for getRoot();
   * each view argument is then copied into the field of the same name. Arguments are stored as
   * given with no null check, so a null view passed here stays null in its field for every caller.
   */
  protected BindDateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BindDateSeatManagerLayout seatManagerLayout, RoomInfoLayout infoLayout,
      ImageView backgroundImage, RoomBgmView bgmView, RoomRedPackageRainView redPackageRainView,
      RoomRedPackageShowView redPackageShowView, RoomAdsLayout adsLayout,
      RoomBottomBtns bottomButtons, RoomMessageLayout messageLayout, BindDateWheatBtn wheatButton,
      RoomLinearLayout contentLayout, ImageView giftIcon, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.seatManagerLayout = seatManagerLayout;
    this.infoLayout = infoLayout;
    this.backgroundImage = backgroundImage;
    this.bgmView = bgmView;
    this.redPackageRainView = redPackageRainView;
    this.redPackageShowView = redPackageShowView;
    this.adsLayout = adsLayout;
    this.bottomButtons = bottomButtons;
    this.messageLayout = messageLayout;
    this.wheatButton = wheatButton;
    this.contentLayout = contentLayout;
    this.giftIcon = giftIcon;
    this.titleText = titleText;
  }
}
