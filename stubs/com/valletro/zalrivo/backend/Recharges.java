// Part of the plain stand-in for the app's backend (BackendStandIn): the wallet beside the diamonds Gifts keeps, the
// recharge orders and the server's products ("zalrivo.recharge.*", "zalrivo.account.getwallet", "getbills",
// "zalrivo.nobility.*", "zalrivo.magicbox.*").
// Products, first-recharge prizes, nobility products and privileges and the magic boxes are the server's own data:
// sections of the stand-in's data file (ServerData). A recharge order for a product is kept and stays unpaid (its
// result is OUTSTANDING), so no recharge ever credits a wallet and no first-recharge prize can be received; the
// customizable product (the one the app names 1005) takes the fee the user typed.
// Each user's wallet answers the diamonds Gifts keeps (all of them exchangeable, the stand-in keeps one diamond balance)
// and the coins kept here: an income exchange takes diamonds (tenths) and gives as many coins (ten times the number in
// hundredths, one coin a diamond), refused beyond the diamonds held. Every movement of a wallet is a bill: each change
// of Gifts' diamonds is billed under the command it came in (a gift sent, an order paid or refunded, a magic box
// opened, a red packet ...; a test's own credit is an admin recharge), an exchange gives the coins' bill, and a
// recharge order is a bill of its goods, processing; a bill's amount is in tenths, as the bill list reads it. A
// finished order's income (hundredths of a coin, as the order carries it) is its provider's order income, the wallet's
// withdrawable coins, billed as a serve income. A magic box opened takes its price (ten for
// ten draws); each box's page address in the data file hangs off the web pages' base (the setting zalrivo.web_base).
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.MagicBox;
import com.zalrivo.model.pb.Nobility;
import com.zalrivo.model.pb.Recharge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Recharges {
    private final Gifts gifts;
    /** Coins (hundredths) of each user's wallet. */
    private final Map<Long, Long> coins = new HashMap<>();
    /** Each provider's order income (hundredths of a coin). */
    private final Map<Long, Long> income = new HashMap<>();
    /** Each user's bills, the newest first. */
    private final Map<Long, List<Account.Bill>> bills = new HashMap<>();
    /** The user of each recharge order, by its id. */
    private final Map<Long, Long> orderUids = new HashMap<>();
    /** The module of the command being answered, which names a diamond movement's bill; null for a test's own credit. */
    private String module;

    Recharges(Gifts gifts) {
        this.gifts = gifts;
        gifts.onCredit = this::billDiamonds;
    }

    void reset() {
        coins.clear();
        income.clear();
        bills.clear();
        orderUids.clear();
        module = null;
    }

    /** A test's own credit: an admin recharge. */
    void creditForTest(long uid, long diamonds) {
        module = null;
        gifts.credit(uid, diamonds);
    }

    /** An order's income (hundredths of a coin), which its provider earns when it finishes. */
    void serveIncome(long uid, long amount) {
        income.merge(uid, amount, Long::sum);
        bill(uid, Constant.GoodsType.GT_GOLD, Constant.BillType.SERVE_INCOME, amount / 10, null);
    }

    /** The reply to a command of the wallet, the recharge, the nobility or the magic box, or null for another one. */
    Message handle(String module, String action, byte[] data) throws InvalidProtocolBufferException {
        this.module = module;
        switch (module + "." + action) {
            case "recharge.getproducts":
                Recharge.GetProductsReq products = Recharge.GetProductsReq.parseFrom(data);
                Recharge.GetProductsRsp.Builder rsp = Recharge.GetProductsRsp.newBuilder().setRetCode(0);
                for (Recharge.Product p : products().getProductsList()) {
                    if (p.getType() == products.getGoodsType()) {
                        rsp.addProducts(p);
                    }
                }
                return rsp.build();
            case "recharge.recharge":
                return recharge(Recharge.RechargeReq.parseFrom(data));
            case "recharge.getrechargeresult":
                long orderId = Recharge.GetRechargeResultReq.parseFrom(data).getRechargeOrderId();
                return orderUids.containsKey(orderId)
                        ? Recharge.GetRechargeResultRsp.newBuilder().setRetCode(0).setResultState(Constant.OrderState.OUTSTANDING).build()
                        : Recharge.GetRechargeResultRsp.newBuilder().setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
            case "recharge.getpreferentialprizes":
                return ServerData.<Recharge.GetPreferentialPrizesRsp.Builder>of(Recharge.GetPreferentialPrizesRsp.getDefaultInstance())
                        .setRetCode(0).build();
            case "recharge.receivepreferentialprize":
                // a prize follows a paid first recharge, and no recharge is ever paid
                return Recharge.ReceivePreferentialPrizeRsp.newBuilder().setRetCode(Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE).build();
            case "recharge.incomeexchange":
                return exchange(Recharge.IncomeExchangeReq.parseFrom(data));
            case "account.getwallet":
                long uid = Account.WalletReq.parseFrom(data).getUid();
                return Account.WalletRsp.newBuilder().setRetCode(0).setWallet(Account.Wallet.newBuilder()
                        .setDiamondBalance(gifts.balance(uid)).setWithdrawableDiamondBalance(gifts.balance(uid))
                        .setGoldBalance(coins.getOrDefault(uid, 0L)).setWithdrawableGoldBalance(income.getOrDefault(uid, 0L))).build();
            case "account.getbills":
                return bills(Account.GetBillsReq.parseFrom(data));
            case "nobility.getnobilityproducts":
                return ServerData.<Nobility.GetNobilityProductsRsp.Builder>of(Nobility.GetNobilityProductsRsp.getDefaultInstance())
                        .setRetCode(0).build();
            case "nobility.getnobilityprivilege":
                Nobility.GetNobilityPrivilegeRsp.Builder privileges = ServerData.of(Nobility.GetNobilityPrivilegeRsp.getDefaultInstance());
                int on = 0;
                for (Nobility.NobilityPrivilege p : privileges.getPrivilegeList()) {
                    on += p.getOn() ? 1 : 0;
                }
                return privileges.setOnNumber(on).setOffNumber(privileges.getPrivilegeCount() - on).build();
            case "magicbox.getmagicbox":
                return boxes();
            case "magicbox.openmagicbox":
                return open(MagicBox.OpenMagicBoxReq.parseFrom(data));
            default:
                return null;
        }
    }

    private static Recharge.GetProductsRsp products() {
        return ServerData.<Recharge.GetProductsRsp.Builder>of(Recharge.GetProductsRsp.getDefaultInstance()).build();
    }

    private static MagicBox.GetMagicBoxRsp boxes() {
        MagicBox.GetMagicBoxRsp.Builder rsp = ServerData.<MagicBox.GetMagicBoxRsp.Builder>of(MagicBox.GetMagicBoxRsp.getDefaultInstance());
        String base = System.getProperty("zalrivo.web_base", "http://127.0.0.1/");
        for (MagicBox.MagicBoxDetail.Builder box : rsp.getMagicBoxDetailBuilderList()) {
            box.setAddress((base.endsWith("/") ? base : base + "/") + box.getAddress());
        }
        return rsp.setRetCode(0).build();
    }

    /** Keeps a recharge order for a product of the server's, unpaid; one of a fixed product is billed, processing. */
    private Recharge.RechargeRsp recharge(Recharge.RechargeReq req) {
        Recharge.Product product = null;
        for (Recharge.Product p : products().getProductsList()) {
            product = p.getId() == req.getProductId() ? p : product;
        }
        if (product == null) {
            return Recharge.RechargeRsp.newBuilder().setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
        }
        long orderId = orderUids.size() + 1L;
        orderUids.put(orderId, req.getUid());
        if (!product.getCustomizable()) {
            // a product's reputation is in hundredths of a coin or tenths of a diamond
            bill(req.getUid(), product.getType(), Constant.BillType.APP_RECHARGE, product.getReputation() * Math.max(req.getQuantity(), 1)
                    / (product.getType() == Constant.GoodsType.GT_GOLD ? 10 : 1), Constant.OrderState.OUTSTANDING);
        }
        return Recharge.RechargeRsp.newBuilder().setRetCode(0).setRechargeOrderId(String.valueOf(orderId))
                .setResultState(Constant.OrderState.OUTSTANDING_VALUE).build();
    }

    private Recharge.IncomeExchangeRsp exchange(Recharge.IncomeExchangeReq req) {
        long uid = req.getUid();
        if (req.getAmount() <= 0) {
            return Recharge.IncomeExchangeRsp.newBuilder().setRetCode(Constant.RetCode.PARAMS_INVALID_VALUE).build();
        }
        if (req.getAmount() > gifts.balance(uid)) {
            // the code the exchange screen reads as "beyond the exchangeable balance"
            return Recharge.IncomeExchangeRsp.newBuilder().setRetCode(Constant.RetCode.CHANNEL_NOT_SUPPORT_VALUE).build();
        }
        gifts.credit(uid, -req.getAmount());
        coins.merge(uid, req.getAmount() * 10, Long::sum);
        bill(uid, Constant.GoodsType.GT_GOLD, Constant.BillType.EXCHANGE_RECHARGE, req.getAmount(), null);
        return Recharge.IncomeExchangeRsp.newBuilder().setRetCode(0).setAvailableIncome(gifts.balance(uid))
                .setWalletBalance(coins.get(uid)).build();
    }

    private MagicBox.OpenMagicBoxRsp open(MagicBox.OpenMagicBoxReq req) {
        for (MagicBox.MagicBoxDetail box : boxes().getMagicBoxDetailList()) {
            if (box.getCode() == req.getCode()) {
                long price = box.getPrice() * (req.getType() == MagicBox.LotteryType.LOTTERY_TEN_TIME ? 10 : 1);
                if (gifts.balance(req.getUid()) < price) {
                    return MagicBox.OpenMagicBoxRsp.newBuilder().setRetCode(Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE).build();
                }
                gifts.credit(req.getUid(), -price);
                return MagicBox.OpenMagicBoxRsp.newBuilder().setRetCode(0).build();
            }
        }
        return MagicBox.OpenMagicBoxRsp.newBuilder().setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
    }

    /** The user's bills of the asked goods, income ones (the types named for income) or the others, a page of them. */
    private Account.GetBillsRsp bills(Account.GetBillsReq req) {
        List<Account.Bill> of = new ArrayList<>();
        for (Account.Bill b : bills.getOrDefault(req.getUid(), new ArrayList<>())) {
            boolean income = b.getType().name().contains("INCOME");
            if (b.getGoodsType() == req.getGoodsType() && income == (req.getCategory() == Constant.BillTypeCategory.BTC_INCOME)) {
                of.add(b);
            }
        }
        int from = Math.min(Math.max(req.getOffset(), 0), of.size());
        int to = req.getLimit() > 0 ? Math.min(from + req.getLimit(), of.size()) : of.size();
        return Account.GetBillsRsp.newBuilder().setRetCode(0).addAllBill(of.subList(from, to)).build();
    }

    /** The bill of a change of the diamonds Gifts keeps, named for the command it came in. */
    private void billDiamonds(long uid, long diamonds) {
        Constant.BillType type;
        switch (module == null ? "" : module) {
            case "gift":
                type = diamonds < 0 ? Constant.BillType.GIFT_CONSUME : Constant.BillType.GIFT_REFUND;
                break;
            case "order":
                type = diamonds < 0 ? Constant.BillType.SERVE_CONSUME : Constant.BillType.SERVE_REFUND;
                break;
            case "redpacket":
                type = diamonds < 0 ? Constant.BillType.RED_PACKET_CONSUME : Constant.BillType.RED_PACKET_INCOME;
                break;
            case "magicbox":
                type = Constant.BillType.MAGIC_BOX_RAFFLE_CONSUME;
                break;
            case "recharge":
                type = Constant.BillType.INCOME_EXCHANGE;
                break;
            case "dressup":
                type = Constant.BillType.DRESSUP_CONSUME;
                break;
            default:
                type = diamonds < 0 ? Constant.BillType.ADMIN_CHARGE : Constant.BillType.ADMIN_RECHARGE;
        }
        bill(uid, Constant.GoodsType.GT_DIAMOND, type, Math.abs(diamonds), null);
    }

    private void bill(long uid, Constant.GoodsType goods, Constant.BillType type, long amount, Constant.OrderState state) {
        Account.Bill.Builder bill = Account.Bill.newBuilder().setType(type).setGoodsType(goods).setAmount(amount)
                .setCreateTime(System.currentTimeMillis());
        if (state != null) {
            bill.setOrderState(state);
        }
        bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, bill.build());
    }
}
