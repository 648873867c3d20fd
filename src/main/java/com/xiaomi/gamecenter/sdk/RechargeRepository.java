/*
 * Static wrappers around the recharge commands. Each method fills a protobuf request from its
 * arguments, sends it through the shared RequestSender under a fixed command string, and parses
 * the reply with the matching response parser. The three recharge variants all end in the private
 * recharge helper, so they share one command and one reply type and differ only in which fields
 * they set. The class keeps no state and cannot be instantiated.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.pay.data.model.Product;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Recharge;

/**
 * The recharge repository: products, recharge orders and their result, first-recharge prizes and the
 * income exchange. Each call sends its request and answers the reply, or null when none can be read.
 */
public final class RechargeRepository {
    private RechargeRepository() {
    }

    public static Recharge.GetProductsRsp getProducts(long uid, Constant.GoodsType goodsType) {
        return RequestSender.getInstance().request("zalrivo.recharge.getproducts",
                Recharge.GetProductsReq.newBuilder().setUid(uid).setGoodsType(goodsType).build(), Recharge.GetProductsRsp.parser());
    }

    /**
     * Takes the product id, currency and payment mode from the Product itself, so the caller
     * supplies only the count and where the recharge was entered from; no serve or preferential
     * order id is set.
     */
    public static Recharge.RechargeRsp rechargeProduct(long uid, Product product, int count, int enterRechargeSource) {
        return recharge(Recharge.RechargeReq.newBuilder().setUid(uid).setProductId(product.getId()).setQuantity(count)
                .setEnterRechargeSource(enterRechargeSource).setPaymentCurrency(product.getCurrency())
                .setPaymentMode(product.getPaymentMode()));
    }

    /**
     * Uses the same recharge command as a product purchase, told apart only by the serveOrderId
     * field, with currency and mode passed in rather than read from a product.
     */
    public static Recharge.RechargeRsp rechargeServeOrder(long uid, long serveOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        return recharge(Recharge.RechargeReq.newBuilder().setUid(uid).setServeOrderId(serveOrderId).setProductId(productId)
                .setPaymentCurrency(paymentCurrency).setPaymentMode(paymentMode).setQuantity(quantity));
    }

    /**
     * Like rechargeServeOrder, but the request carries preferentialOrderId instead of
     * serveOrderId.
     */
    public static Recharge.RechargeRsp rechargePreferentialOrder(long uid, long preferentialOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        return recharge(Recharge.RechargeReq.newBuilder().setUid(uid).setPreferentialOrderId(preferentialOrderId).setProductId(productId)
                .setPaymentCurrency(paymentCurrency).setPaymentMode(paymentMode).setQuantity(quantity));
    }

    private static Recharge.RechargeRsp recharge(Recharge.RechargeReq.Builder req) {
        return RequestSender.getInstance().request("zalrivo.recharge.recharge", req.build(), Recharge.RechargeRsp.parser());
    }

    /**
     * Looks a recharge up by its recharge and payment order ids alone; unlike the other calls,
     * this request carries no uid.
     */
    public static Recharge.GetRechargeResultRsp getRechargeResult(long rechargeOrderId, long paymentOrderId) {
        return RequestSender.getInstance().request("zalrivo.recharge.getrechargeresult",
                Recharge.GetRechargeResultReq.newBuilder().setRechargeOrderId(rechargeOrderId).setPaymentOrderId(paymentOrderId).build(),
                Recharge.GetRechargeResultRsp.parser());
    }

    public static Recharge.GetPreferentialPrizesRsp getPreferentialPrizes(long uid) {
        return RequestSender.getInstance().request("zalrivo.recharge.getpreferentialprizes",
                Recharge.GetPreferentialPrizesReq.newBuilder().setUid(uid).build(), Recharge.GetPreferentialPrizesRsp.parser());
    }

    public static Recharge.ReceivePreferentialPrizeRsp receivePreferentialPrize(long uid, long roomId, Long from, int prizeId) {
        Recharge.ReceivePreferentialPrizeReq.Builder req = Recharge.ReceivePreferentialPrizeReq.newBuilder()
                .setUid(uid).setRoomId(roomId).setPrizeId(prizeId);
        // from is a nullable Long, so the field is set only when a value is given; with null the
        // builder keeps its default.
        if (from != null) {
            req.setFrom(from);
        }
        return RequestSender.getInstance().request("zalrivo.recharge.receivepreferentialprize", req.build(),
                Recharge.ReceivePreferentialPrizeRsp.parser());
    }

    public static Recharge.IncomeExchangeRsp incomeExchange(long uid, long amount, Constant.PaymentCurrency paymentCurrency) {
        return RequestSender.getInstance().request("zalrivo.recharge.incomeexchange",
                Recharge.IncomeExchangeReq.newBuilder().setUid(uid).setAmount(amount).setPaymentCurrency(paymentCurrency).build(),
                Recharge.IncomeExchangeRsp.parser());
    }
}
