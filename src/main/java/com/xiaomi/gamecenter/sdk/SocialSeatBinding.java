/*
 * Exposes nine SocialSeatItemLayout seat views as public final fields, set once by the protected
 * constructor when a subclass builds the binding over its root view. No data is bound, so callers
 * update each seat item view directly.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room.seatmanager.SocialSeatItemLayout;

public abstract class SocialSeatBinding extends ViewDataBinding {
  /**
   * Seats run from socialSeat1 to socialSeat9 as separate fields, not an array. Because every
   * parameter shares one type, only the order of constructor arguments keeps a seat number matched
   * to its view, and a misordered argument still compiles.
   */
  public final SocialSeatItemLayout socialSeat1;

  public final SocialSeatItemLayout socialSeat2;

  public final SocialSeatItemLayout socialSeat3;

  public final SocialSeatItemLayout socialSeat4;

  public final SocialSeatItemLayout socialSeat5;

  public final SocialSeatItemLayout socialSeat6;

  public final SocialSeatItemLayout socialSeat7;

  public final SocialSeatItemLayout socialSeat8;

  public final SocialSeatItemLayout socialSeat9;

  protected SocialSeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SocialSeatItemLayout socialSeat1, SocialSeatItemLayout socialSeat2,
      SocialSeatItemLayout socialSeat3, SocialSeatItemLayout socialSeat4,
      SocialSeatItemLayout socialSeat5, SocialSeatItemLayout socialSeat6,
      SocialSeatItemLayout socialSeat7, SocialSeatItemLayout socialSeat8,
      SocialSeatItemLayout socialSeat9) {
    super(_bindingComponent, _root, 0);
    this.socialSeat1 = socialSeat1;
    this.socialSeat2 = socialSeat2;
    this.socialSeat3 = socialSeat3;
    this.socialSeat4 = socialSeat4;
    this.socialSeat5 = socialSeat5;
    this.socialSeat6 = socialSeat6;
    this.socialSeat7 = socialSeat7;
    this.socialSeat8 = socialSeat8;
    this.socialSeat9 = socialSeat9;
  }
}
