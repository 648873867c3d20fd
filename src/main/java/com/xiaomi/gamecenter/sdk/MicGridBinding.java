/*
 * Gives typed access to a microphone seat grid: left and right NewMicGridLayout halves, background
 * and frame images, a LinearLayout seat container, a NewMicPkHorLinearLayout, eighteen
 * NewMicSeatItemLayout seats, a SiLottieAnimationView and title and subtitle texts. A subclass
 * constructor hands in every view, and each one is kept in a public final field for the life of
 * the binding. No bindable variables are declared, so callers push seat data into the seat item
 * views themselves. The grids, PK layout and seats are exposed side by side, and nothing here ties
 * a seat to a grid half; that relationship lives in the layout the binding was built from.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout;
import com.valletro.zalrivo.chat.widget.NewMicGridLayout;
import com.valletro.zalrivo.chat.widget.NewMicPkHorLinearLayout;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;

public abstract class MicGridBinding extends ViewDataBinding {
  public final NewMicGridLayout leftGrid;

  public final NewMicGridLayout rightGrid;

  public final ImageView backgroundImage;

  public final ImageView frameImage;

  public final LinearLayout seatContainer;

  public final NewMicPkHorLinearLayout pkLayout;

  /**
   * The seats are eighteen separate fields rather than an array or list, so code that walks them
   * has to name each one, from seat1 through seat18. The number in the field name matches the
   * order of the constructor parameters. A caller that passes the views out of order still
   * compiles but maps a seat number onto the wrong view.
   */
  public final NewMicSeatItemLayout seat1;

  public final NewMicSeatItemLayout seat2;

  public final NewMicSeatItemLayout seat3;

  public final NewMicSeatItemLayout seat4;

  public final NewMicSeatItemLayout seat5;

  public final NewMicSeatItemLayout seat6;

  public final NewMicSeatItemLayout seat7;

  public final NewMicSeatItemLayout seat8;

  public final NewMicSeatItemLayout seat9;

  public final NewMicSeatItemLayout seat10;

  public final NewMicSeatItemLayout seat11;

  public final NewMicSeatItemLayout seat12;

  public final NewMicSeatItemLayout seat13;

  public final NewMicSeatItemLayout seat14;

  public final NewMicSeatItemLayout seat15;

  public final NewMicSeatItemLayout seat16;

  public final NewMicSeatItemLayout seat17;

  public final NewMicSeatItemLayout seat18;

  public final SiLottieAnimationView animationView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * All twenty-seven view arguments are stored unchanged after ViewDataBinding receives the
   * binding component and root. Eighteen consecutive parameters share one type, so the compiler
   * cannot catch a misordered seat argument.
   */
  protected MicGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewMicGridLayout leftGrid, NewMicGridLayout rightGrid, ImageView backgroundImage,
      ImageView frameImage, LinearLayout seatContainer, NewMicPkHorLinearLayout pkLayout,
      NewMicSeatItemLayout seat1, NewMicSeatItemLayout seat2, NewMicSeatItemLayout seat3,
      NewMicSeatItemLayout seat4, NewMicSeatItemLayout seat5, NewMicSeatItemLayout seat6,
      NewMicSeatItemLayout seat7, NewMicSeatItemLayout seat8, NewMicSeatItemLayout seat9,
      NewMicSeatItemLayout seat10, NewMicSeatItemLayout seat11, NewMicSeatItemLayout seat12,
      NewMicSeatItemLayout seat13, NewMicSeatItemLayout seat14, NewMicSeatItemLayout seat15,
      NewMicSeatItemLayout seat16, NewMicSeatItemLayout seat17, NewMicSeatItemLayout seat18,
      SiLottieAnimationView animationView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.leftGrid = leftGrid;
    this.rightGrid = rightGrid;
    this.backgroundImage = backgroundImage;
    this.frameImage = frameImage;
    this.seatContainer = seatContainer;
    this.pkLayout = pkLayout;
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.seat5 = seat5;
    this.seat6 = seat6;
    this.seat7 = seat7;
    this.seat8 = seat8;
    this.seat9 = seat9;
    this.seat10 = seat10;
    this.seat11 = seat11;
    this.seat12 = seat12;
    this.seat13 = seat13;
    this.seat14 = seat14;
    this.seat15 = seat15;
    this.seat16 = seat16;
    this.seat17 = seat17;
    this.seat18 = seat18;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
