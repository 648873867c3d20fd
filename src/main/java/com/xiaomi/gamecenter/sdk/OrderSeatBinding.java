/*
 * Exposes nine OrderSeatItemLayout seat views as public final fields, all set by the protected
 * constructor when a subclass builds the binding over its root view; no data is bound.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room.seatmanager.OrderSeatItemLayout;

public abstract class OrderSeatBinding extends ViewDataBinding {
  /**
   * Seats are named orderSeat1 through orderSeat9 rather than held in an array. All nine
   * parameters share one type, so constructor argument order alone decides which view each number
   * refers to, and a misordered argument still compiles.
   */
  public final OrderSeatItemLayout orderSeat1;

  public final OrderSeatItemLayout orderSeat2;

  public final OrderSeatItemLayout orderSeat3;

  public final OrderSeatItemLayout orderSeat4;

  public final OrderSeatItemLayout orderSeat5;

  public final OrderSeatItemLayout orderSeat6;

  public final OrderSeatItemLayout orderSeat7;

  public final OrderSeatItemLayout orderSeat8;

  public final OrderSeatItemLayout orderSeat9;

  protected OrderSeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OrderSeatItemLayout orderSeat1, OrderSeatItemLayout orderSeat2,
      OrderSeatItemLayout orderSeat3, OrderSeatItemLayout orderSeat4,
      OrderSeatItemLayout orderSeat5, OrderSeatItemLayout orderSeat6,
      OrderSeatItemLayout orderSeat7, OrderSeatItemLayout orderSeat8,
      OrderSeatItemLayout orderSeat9) {
    super(_bindingComponent, _root, 0);
    this.orderSeat1 = orderSeat1;
    this.orderSeat2 = orderSeat2;
    this.orderSeat3 = orderSeat3;
    this.orderSeat4 = orderSeat4;
    this.orderSeat5 = orderSeat5;
    this.orderSeat6 = orderSeat6;
    this.orderSeat7 = orderSeat7;
    this.orderSeat8 = orderSeat8;
    this.orderSeat9 = orderSeat9;
  }
}
