package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.pay.data.model.Product;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Recharge;

/**
 * The recharge repository: products, recharge orders and their result, first-recharge prizes and the
 * income exchange. Each call answers null, the no-reply case its callers (RechargeViewModel,
 * ChangeDiamondToCoinViewModel) already handle, so no order is ever paid.
 */
public final class alp {
    public static final alp a = new alp();

    private alp() {
    }

    public static Recharge.GetProductsRsp a(long uid, Constant.GoodsType goodsType) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.RechargeRsp a(long uid, Product product, int count, int enterRechargeSource) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.RechargeRsp a(long uid, long serveOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.RechargeRsp b(long uid, long preferentialOrderId, long productId, Constant.PaymentCurrency paymentCurrency, Constant.PaymentMode paymentMode, int quantity) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.GetRechargeResultRsp a(long rechargeOrderId, long paymentOrderId) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.GetPreferentialPrizesRsp a(long uid) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.ReceivePreferentialPrizeRsp a(long uid, long roomId, Long from, int prizeId) {
        // No command for this call is named in the tree.
        return null;
    }

    public static Recharge.IncomeExchangeRsp a(long uid, long amount, Constant.PaymentCurrency paymentCurrency) {
        // No command for this call is named in the tree.
        return null;
    }
}
