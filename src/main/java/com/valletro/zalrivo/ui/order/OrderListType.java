/*
 * Chooses the side a list shows: customer (PaidOrder) or provider.
 */
package com.valletro.zalrivo.ui.order;

// 我邀请的订单，我接的订单
public enum OrderListType {
    ServeOrder,
    PaidOrder
}
