/*
 * Callback for loading an order list: it receives each loaded batch with its refresh flag and
 * category, then a signal once the list is fully loaded.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;

import java.util.List;

public interface OrderListCallback {
    /**
     * 列表加载成功
     *
     * @param orderBeans 订单列表
     * @param isRefresh  是否是下拉刷新
     */
    void onOrdersLoaded(List<Order.ServeOrder> orderBeans, boolean isRefresh,
                        Order.ServeOrderCategory currentOrderCategory);


    /**
     * 列表已完全加载
     */
    void onLoadFinished();
}
