package com.valletro.zalrivo.account.personal.chat.messagelist;

import com.zalrivo.model.pb.Order;

/**
 * The buttons of an order message in the private chat: accept a new order, agree to or refuse a
 * refund request, check the balance or order again, comment, and open the order's details.
 */
public interface OrderMessageOptionCallback {
    void onAccept();

    void onCheck();

    void onAgreeApply(Order.ServeOrder order);

    void onRefuseApply(Order.ServeOrder order);

    void onCheckOrder(Order.ServeOrder order);

    void onDetail(Order.ServeOrder order);

    void onViewDetail(Order.ServeOrder order);

    void onRefundDetail(Order.ServeOrder order);
}
