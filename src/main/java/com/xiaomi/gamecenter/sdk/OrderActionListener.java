package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;

/**
 * The order list's row buttons, one call per action on an order (the order list screen implements it;
 * its adapter calls it).
 */
public interface OrderActionListener {
    void onPayClick(Order.ServeOrder order);

    void onAcceptClick(Order.ServeOrder order);

    void onRejectClick(Order.ServeOrder order);

    void onApplyServeClick(Order.ServeOrder order);

    void onFinishClick(Order.ServeOrder order);

    void onAgreeRefundClick(Order.ServeOrder order);

    void onCompleteClick(Order.ServeOrder order);

    void onCommentClick(Order.ServeOrder order);

    void onCommentAgainClick(Order.ServeOrder order);
}
