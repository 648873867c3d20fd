/*
 * Fetches one page of serve orders over Milink and reports back through OrderListCallback.
 * loadOrders builds a GetServeOrderListReq, serializes it and sends it under the
 * zalrivo.order.list command. A good response is posted to onOrdersLoaded through
 * BackgroundExecutor, while send failures, nonzero codes and parse errors reach onLoadFinished
 * through postFailure.
 */
package com.valletro.zalrivo.ui.order;

import com.zalrivo.model.pb.Order.GetServeOrderListReq;
import com.zalrivo.model.pb.Order.GetServeOrderListRsp;
import com.zalrivo.model.pb.Order.ServeOrderCategory;
import com.zalrivo.model.pb.Order.ServeOrderRole;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.OrderListCallback;

import timber.log.Timber;

public class OrderListPresenter {
    /**
     * Must be set before loadOrders; a null listener turns a good response into a failure report,
     * which handleFailure then drops.
     */
    OrderListCallback listener;

    public final void loadOrders(long uid, ServeOrderCategory category, int limit, int offset, OrderListType orderType) {
        // PaidOrder lists ask for the customer role; any other type asks for the provider role.
        ServeOrderRole role = orderType == OrderListType.PaidOrder ? ServeOrderRole.SOR_CUSTOM : ServeOrderRole.SOR_PROVIDER;
        GetServeOrderListReq req = GetServeOrderListReq.newBuilder()
                .setUid(uid)
                .setCategory(category)
                .setLimit(limit)
                .setRole(role)
                .setOffset(offset)
                .build();

        Timber.d("getOrderList req -> %s", req);
        PacketData packet = new PacketData();
        packet.setData(req.toByteArray());
        packet.setCommand("zalrivo.order.list");

        MilinkServiceLocator.getInstance().sendPacketAsync(packet, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int resultCode, PacketData packet) {
                // Nonzero send results go down the failure path, so onLoadFinished still runs.
                if (resultCode == 0) {
                    try {
                        GetServeOrderListRsp rsp = GetServeOrderListRsp.parseFrom(packet.getData());
                        // A nonzero retCode is reported as a failure carrying the server's
                        // message.
                        if (rsp == null || rsp.getRetCode() != 0 || listener == null) {
                            postFailure(rsp.getRetCode(), rsp.getMsg(), "zalrivo.order.list");
                            return;
                        }
                        Timber.d("getOrderList rsp <- %s", rsp);
                        // The requested category is echoed back so the callback knows which part
                        // of the list the orders belong to.
                        BackgroundExecutor.getInstance().post(() -> dispatchOrders(rsp, category));
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // Parse errors are reported with code -1.
                        postFailure(-1, null, "zalrivo.order.list");
                    }
                } else {
                    postFailure(resultCode, null, "zalrivo.order.list");
                }
            }

            private void dispatchOrders(GetServeOrderListRsp rsp, ServeOrderCategory category) {
                OrderListPresenter.this.listener.onOrdersLoaded(rsp.getServeOrderList(), rsp.getHasMore(), category);
            }

            @Override
            public final void onDataSendFailed(int code, String message) {
                postFailure(code, message, "zalrivo.order.list");
            }
        });
    }

    public final void postFailure(long code, String message, String command) {
        OrderListPresenter presenter = this;
        // Posted through the same executor as successful results.
        BackgroundExecutor.getInstance().post(() -> presenter.handleFailure(command, code, message));
    }

    private void handleFailure(String command, long code, String message) {
        if (this.listener != null) {
            this.listener.onLoadFinished();
        }
    }
}
