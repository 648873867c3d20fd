// Part of the plain stand-in for the app's backend (BackendStandIn): skill orders ("zalrivo.order.*"), their comments
// ("zalrivo.ordercomment.*") and the rooms' dispatch orders ("zalrivo.dispatchOrder.*"), placed on the providers'
// skills that Skills keeps. An order for one of the provider's
// skills is kept, unpaid (SOS_NEW), at the skill's price times the count; zalrivo.order.list lists a user's orders as
// buyer or provider, ongoing or history, and getserveorder reads one back for either of them. Each step moves it on as
// its side may: the buyer pays in diamonds (taken from the wallet Gifts keeps, refused beyond it; any other payment
// stays unpaid), cancels it unpaid, takes it back paid before a provider accepts it (refunded at once), agrees to or
// refuses the start the provider asks for, finishes it, asks a refund or appeals a refused one, and comments it once
// finished; the provider accepts or rejects it paid (rejected, the diamonds go back), asks to start it, and agrees to or
// refuses a refund (agreed, the diamonds go back). Accepting or rejecting the serve (acceptserve, rejectserve) is the
// provider's accept or reject, and the buyer's agreeing to or refusing the start (the chat's order card sends them so).
// A step from another state, or by the other side, is refused (ORDER_STATE_INCONFORMITY). A room keeps one dispatch
// order at a time, until finished: one of its creator's skills (the dialog sends the skill's id as the project), at a price.
// Each order paid is pushed to its provider as a new order (OPT_NEW), each later step to the other side with its action:
// an ORDER message of the IM that UserMessages keeps and pushes. A new, paid, serving or refunding order carries the time its state
// has left (countDown), from the data file's window for that state; at the next order command after it runs out, the
// timers move the order on: unpaid, it is cancelled; paid and not accepted, or refunding, it is refunded (refused) and its diamonds go back;
// serving, it finishes (pushed as the timers' actions). A finished order's income goes to its provider, and counts to its skill.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Order.ServeOrderAction;
import com.zalrivo.model.pb.Order.ServeOrderState;
import com.zalrivo.model.pb.OrderComment;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class Orders {
    /** States after which an order takes no more steps (zalrivo.order.list's history). */
    private static final EnumSet<ServeOrderState> HISTORY = EnumSet.of(ServeOrderState.SOS_FINISHED, ServeOrderState.SOS_CANCELED,
            ServeOrderState.SOS_CUSTOMCANCELED, ServeOrderState.SOS_EXPIRED, ServeOrderState.SOS_REFUNDED,
            ServeOrderState.SOS_REFUND_FAIL, ServeOrderState.SOS_REFUSED, ServeOrderState.SOS_PLATFORMDENIED, ServeOrderState.SOS_TIMEOUT);

    private final Gifts gifts;
    /** The providers' skills. */
    private final Skills skills;
    private final Recharges recharges;
    private final UserMessages messages;
    private final BiConsumer<String, byte[]> push;
    private final Map<Long, Order.ServeOrder> orders = new LinkedHashMap<>();
    /** Each room's dispatch order, by room id. */
    private final Map<Long, DispatchOrder.DispatchOrderItem> dispatched = new HashMap<>();
    /** The time each order entered its state, by order id. */
    private final Map<Long, Long> since = new HashMap<>();
    private long lastId;

    Orders(Gifts gifts, Skills skills, Recharges recharges, UserMessages messages, BiConsumer<String, byte[]> push) {
        this.gifts = gifts;
        this.skills = skills;
        this.recharges = recharges;
        this.messages = messages;
        this.push = push;
    }

    void reset() {
        orders.clear();
        dispatched.clear();
        since.clear();
        lastId = 0;
    }

    /** The reply to an order, order comment or dispatch order command, or null for another one. */
    Message handle(String module, String action, byte[] data, Relations.Profiles profiles) throws InvalidProtocolBufferException {
        if (module.startsWith("order")) {
            expire(profiles);
        }
        switch (module + "." + action) {
            case "order.createorder":
                return create(Order.CreateOrderReq.parseFrom(data), profiles);
            case "order.payorder":
                return pay(Order.PayOrderReq.parseFrom(data), profiles);
            case "order.getserveorder":
                Order.GetServeOrderReq read = Order.GetServeOrderReq.parseFrom(data);
                return reply(ownOrder(read.getUid(), read.getOrderId()), 0, profiles);
            case "order.processorder":
                Order.ProcessOrderReq req = Order.ProcessOrderReq.parseFrom(data);
                return step(req.getUid(), req.getOrderId(), req.getAction(), req.hasActionExplain() ? req.getActionExplain() : null, profiles);
            case "order.acceptserve":
                Order.AcceptServeReq accept = Order.AcceptServeReq.parseFrom(data);
                return step(accept.getUid(), accept.getOrderId(), buyer(accept.getUid(), accept.getOrderId())
                        ? ServeOrderAction.SOA_AGREESTART : ServeOrderAction.SOA_ACCEPT, null, profiles);
            case "order.rejectserve":
                Order.RejectServeReq reject = Order.RejectServeReq.parseFrom(data);
                return step(reject.getUid(), reject.getOrderId(), buyer(reject.getUid(), reject.getOrderId())
                        ? ServeOrderAction.SOA_REFUSESTART : ServeOrderAction.SOA_REFUSE, null, profiles);
            case "order.list":
                return list(Order.GetServeOrderListReq.parseFrom(data), profiles);
            case "ordercomment.getcomment":
                OrderComment.GetCommentReq get = OrderComment.GetCommentReq.parseFrom(data);
                Order.ServeOrder commented = ownOrder(get.getUid(), get.getOrderId());
                OrderComment.GetCommentRsp.Builder comment = OrderComment.GetCommentRsp.newBuilder()
                        .setRetCode(commented == null ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE : 0);
                if (commented != null && commented.hasComment()) {
                    comment.setComment(commented.getComment());
                }
                return comment.build();
            case "ordercomment.comment":
                return OrderComment.CommentRsp.newBuilder().setRetCode(comment(OrderComment.CommentReq.parseFrom(data), profiles)).build();
            case "dispatchOrder.create":
                return dispatch(DispatchOrder.CreateDispatchOrderReq.parseFrom(data));
            case "dispatchOrder.get":
                DispatchOrder.DispatchOrderItem item = dispatched.get(DispatchOrder.GetDispatchOrderReq.parseFrom(data).getRoomId());
                DispatchOrder.GetDispatchOrderRsp.Builder current = DispatchOrder.GetDispatchOrderRsp.newBuilder().setRetCode(0);
                return (item == null ? current : current.setDispatchOrder(item)).build();
            case "dispatchOrder.finish":
                boolean finished = dispatched.remove(DispatchOrder.FinishDispatchOrderReq.parseFrom(data).getRoomId()) != null;
                return DispatchOrder.FinishDispatchOrderRsp.newBuilder()
                        .setRetCode(finished ? 0 : Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
            default:
                return null;
        }
    }

    private Order.ServeOrderRsp create(Order.CreateOrderReq req, Relations.Profiles profiles) {
        List<Skill.UserSkillData> own = skills.skillsOf(req.getProviderUid());
        Skill.UserSkillData skill = null;
        for (Skill.UserSkillData s : own) {
            skill = s.getUserSkillId() == req.getUserSkillId() ? s : skill;
        }
        if (own.isEmpty() || skill == null) {
            return reply(null, own.isEmpty() ? Constant.RetCode.PROVIDER_WITHOUT_SKILL_VALUE
                    : Constant.RetCode.PROVIDER_WITHOUT_THIS_SKILL_VALUE, profiles);
        }
        if (req.getQuantity() <= 0 || req.getUid() == req.getProviderUid()) {
            return reply(null, Constant.RetCode.PARAMS_INVALID_VALUE, profiles);
        }
        Order.ServeOrder order = save(Order.ServeOrder.newBuilder().setId(++lastId).setUid(req.getUid()).setProviderUid(req.getProviderUid())
                .setUserSkillId(skill.getUserSkillId()).setUserSkillData(skill).setRealPrice(skill.getPrice())
                .setQuantity(req.getQuantity()).setAppointTime(req.getAppointTime()).setCreateTime(System.currentTimeMillis())
                .setPayFee(skill.getPrice() * req.getQuantity()).setIncome(skill.getPrice() * req.getQuantity())
                .setState(ServeOrderState.SOS_NEW));
        return reply(order, 0, profiles);
    }

    /** The buyer pays an unpaid order in diamonds; no other payment goes through. */
    private Order.ServeOrderRsp pay(Order.PayOrderReq req, Relations.Profiles profiles) {
        Order.ServeOrder order = ownOrder(req.getUid(), req.getOrderId());
        int code = order == null ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE
                : order.getUid() != req.getUid() || order.getState() != ServeOrderState.SOS_NEW ? Constant.RetCode.ORDER_STATE_INCONFORMITY_VALUE
                : req.getPaymentMode() != Constant.PaymentMode.PM_VIRTUAL_CURRENCY || req.getPaymentCurrency() != Constant.PaymentCurrency.PC_DIAMOND
                ? Constant.RetCode.PAYMENT_FAIL_VALUE
                : gifts.balance(req.getUid()) < order.getPayFee() ? Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE : 0;
        if (code != 0) {
            return reply(order, code, profiles);
        }
        gifts.credit(req.getUid(), -order.getPayFee());
        return reply(pushed(save(order.toBuilder().setState(ServeOrderState.SOS_PAID).setPayTime(System.currentTimeMillis())),
                req.getUid(), null, profiles), 0, profiles);
    }

    /** Moves an order on by one of its sides' steps: the buyer's, else the provider's (the first list of each). */
    private Order.ServeOrderRsp step(long uid, long orderId, ServeOrderAction action, Order.ActionExplain explain, Relations.Profiles profiles) {
        Order.ServeOrder order = ownOrder(uid, orderId);
        if (order == null) {
            return reply(null, Constant.RetCode.RESOURCE_NOT_FOUND_VALUE, profiles);
        }
        boolean buyer = order.getUid() == uid;
        ServeOrderState from = order.getState();
        ServeOrderState to = null;
        switch (action) {
            case SOA_CANCEL:
                to = buyer && from == ServeOrderState.SOS_NEW ? ServeOrderState.SOS_CUSTOMCANCELED : null;
                break;
            case SOA_UNACCEPT_REFUND:
                to = buyer && from == ServeOrderState.SOS_PAID ? ServeOrderState.SOS_REFUNDED : null;
                break;
            case SOA_AGREESTART:
            case SOA_REFUSESTART:
                to = buyer && from == ServeOrderState.SOS_APPLYING
                        ? action == ServeOrderAction.SOA_AGREESTART ? ServeOrderState.SOS_SERVING : ServeOrderState.SOS_ACCEPTED : null;
                break;
            case SOA_FINISH:
                to = buyer && from == ServeOrderState.SOS_SERVING ? ServeOrderState.SOS_FINISHED : null;
                break;
            case SOA_REFUND:
                to = buyer && Arrays.asList(ServeOrderState.SOS_PAID, ServeOrderState.SOS_ACCEPTED, ServeOrderState.SOS_APPLYING,
                        ServeOrderState.SOS_SERVING).contains(from) ? ServeOrderState.SOS_REFUNDING : null;
                break;
            case SOA_APPEAL:
                to = buyer && from == ServeOrderState.SOS_PROVIDERDENIED ? ServeOrderState.SOS_APPEAL : null;
                break;
            case SOA_ACCEPT:
            case SOA_REFUSE:
                to = !buyer && from == ServeOrderState.SOS_PAID
                        ? action == ServeOrderAction.SOA_ACCEPT ? ServeOrderState.SOS_ACCEPTED : ServeOrderState.SOS_REFUNDED : null;
                break;
            case SOA_APPLYSTART:
                to = !buyer && from == ServeOrderState.SOS_ACCEPTED ? ServeOrderState.SOS_APPLYING : null;
                break;
            case SOA_PROVIDERAGREEREFUND:
            case SOA_PROVIDERREFUSEREFUND:
                to = !buyer && from == ServeOrderState.SOS_REFUNDING ? action == ServeOrderAction.SOA_PROVIDERAGREEREFUND
                        ? ServeOrderState.SOS_REFUNDED : ServeOrderState.SOS_PROVIDERDENIED : null;
                break;
            default:
                // the platform's own steps; the timers' are expire's
                return reply(order, Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE, profiles);
        }
        if (to == null) {
            return reply(order, Constant.RetCode.ORDER_STATE_INCONFORMITY_VALUE, profiles);
        }
        Order.ServeOrder.Builder moved = moved(order, to);
        if (explain != null) {
            moved.clearActionExplain().addActionExplain(explain);
        }
        return reply(pushed(save(moved), uid, action, profiles), 0, profiles);
    }

    /** The order in its new state, with what that brings: a finished one's income to its provider, a refund's diamonds back. */
    private Order.ServeOrder.Builder moved(Order.ServeOrder order, ServeOrderState to) {
        Order.ServeOrder.Builder moved = order.toBuilder().setState(to);
        if (to == ServeOrderState.SOS_FINISHED) {
            moved.setHasComment(0);
            recharges.serveIncome(order.getProviderUid(), order.getIncome());
            skills.served(order.getUserSkillId());
        } else if (to == ServeOrderState.SOS_REFUNDED || to == ServeOrderState.SOS_REFUSED) {
            gifts.credit(order.getUid(), order.getPayFee());
            moved.setRefundType(Order.RefundType.DIRECT_REFUND);
        }
        return moved;
    }

    /**
     * The timers' own steps, on each order whose state's time has run out: an unpaid one is cancelled (the pages'
     * "订单超时已取消"); a paid one no provider accepted is refused and refunded ("对方超时未接单"), pushed to its buyer;
     * a serving one finishes, pushed to its provider; a refund its provider never answered is refunded, pushed to its buyer.
     */
    private void expire(Relations.Profiles profiles) {
        for (Order.ServeOrder order : new ArrayList<>(orders.values())) {
            ServeOrderState from = order.getState();
            ServeOrderState to = from == ServeOrderState.SOS_NEW ? ServeOrderState.SOS_CANCELED : from == ServeOrderState.SOS_PAID
                    ? ServeOrderState.SOS_REFUSED : from == ServeOrderState.SOS_SERVING ? ServeOrderState.SOS_FINISHED
                    : from == ServeOrderState.SOS_REFUNDING ? ServeOrderState.SOS_REFUNDED : null;
            Long left = left(order);
            if (to == null || left == null || left > 0) {
                continue;
            }
            Order.ServeOrder moved = save(moved(order, to));
            if (from == ServeOrderState.SOS_PAID || from == ServeOrderState.SOS_REFUNDING) {
                pushed(moved, order.getProviderUid(), ServeOrderAction.SOA_TIMEOUTAUTOREFUND, profiles);
            } else if (from == ServeOrderState.SOS_SERVING) {
                pushed(moved, order.getUid(), ServeOrderAction.SOA_TIMEOUTAUTOFINISH, profiles);
            }
        }
    }

    /** The time the order has left in its state, from the data file's window for that state; null when it has none. */
    private Long left(Order.ServeOrder order) {
        for (Order.ServeOrder window : ServerData.<Order.GetServeOrderListRsp.Builder>of(Order.GetServeOrderListRsp.getDefaultInstance())
                .getServeOrderList()) {
            if (window.getState() == order.getState()) {
                return since.get(order.getId()) + window.getCountDown() - System.currentTimeMillis();
            }
        }
        return null;
    }

    /** The buyer's comment on a finished order, once: 0, or the refusal's code. */
    private int comment(OrderComment.CommentReq req, Relations.Profiles profiles) {
        Order.ServeOrder order = ownOrder(req.getUid(), req.getOrderId());
        if (order == null) {
            return Constant.RetCode.RESOURCE_NOT_FOUND_VALUE;
        }
        if (order.getUid() != req.getUid() || order.getState() != ServeOrderState.SOS_FINISHED) {
            return Constant.RetCode.ORDER_STATE_INCONFORMITY_VALUE;
        }
        if (order.getHasComment() == 1) {
            return Constant.RetCode.ORDER_HAS_COMMENT_VALUE;
        }
        save(order.toBuilder().setHasComment(1).setComment(OrderComment.CommentItem.newBuilder().setGrade(req.getGrade())
                .setContent(req.getContent()).setCreateTime(System.currentTimeMillis()).setOrderQuantity(order.getQuantity())
                .setProjectName(order.getUserSkillData().getProjectTitle()).setUserInfo(user(order.getUid(), profiles))));
        return 0;
    }

    private DispatchOrder.DispatchOrderRsp dispatch(DispatchOrder.CreateDispatchOrderReq req) {
        if (req.getPrice() <= 0 || !req.hasProjectId()) {
            return DispatchOrder.DispatchOrderRsp.newBuilder().setRetCode(Constant.RetCode.PARAMS_INVALID_VALUE).build();
        }
        if (dispatched.containsKey(req.getRoomId())) {
            return DispatchOrder.DispatchOrderRsp.newBuilder().setRetCode(Constant.RetCode.REQUEST_CONFLICT_VALUE).build();
        }
        String project = null;
        for (Skill.UserSkillData skill : skills.skillsOf(req.getUid())) {
            project = skill.getUserSkillId() == req.getProjectId() ? skill.getProjectTitle() : project;
        }
        if (project == null) {
            return DispatchOrder.DispatchOrderRsp.newBuilder().setRetCode(Constant.RetCode.PROVIDER_WITHOUT_THIS_SKILL_VALUE).build();
        }
        DispatchOrder.DispatchOrderItem item = DispatchOrder.DispatchOrderItem.newBuilder().setId(++lastId).setRoomId(req.getRoomId())
                .setCreateTime(System.currentTimeMillis()).setGender(req.getGender()).setPrice(req.getPrice()).setProjectName(project)
                .setRemark(req.getRemark()).setServiceZone(req.getServiceZone()).build();
        dispatched.put(req.getRoomId(), item);
        return DispatchOrder.DispatchOrderRsp.newBuilder().setRetCode(0).setDispatchOrder(item).build();
    }

    private Order.GetServeOrderListRsp list(Order.GetServeOrderListReq req, Relations.Profiles profiles) {
        List<Order.ServeOrder> of = new ArrayList<>();
        for (Order.ServeOrder o : orders.values()) {
            long side = req.getRole() == Order.ServeOrderRole.SOR_PROVIDER ? o.getProviderUid() : o.getUid();
            if (side == req.getUid() && HISTORY.contains(o.getState()) == (req.getCategory() == Order.ServeOrderCategory.SOC_HISTORY)) {
                of.add(0, withUsers(o, profiles));
            }
        }
        int from = Math.min(Math.max(req.getOffset(), 0), of.size());
        int to = req.getLimit() > 0 ? Math.min(from + req.getLimit(), of.size()) : of.size();
        return Order.GetServeOrderListRsp.newBuilder().setRetCode(0).addAllServeOrder(of.subList(from, to))
                .setHasMore(to < of.size()).build();
    }

    private boolean buyer(long uid, long orderId) {
        Order.ServeOrder order = ownOrder(uid, orderId);
        return order != null && order.getUid() == uid;
    }

    /** The order, when the user is its buyer or its provider. */
    private Order.ServeOrder ownOrder(long uid, long orderId) {
        Order.ServeOrder order = orders.get(orderId);
        return order != null && (order.getUid() == uid || order.getProviderUid() == uid) ? order : null;
    }

    /** The order, pushed from the user to its other side: a new order when paid (no action), else the user's step. */
    private Order.ServeOrder pushed(Order.ServeOrder order, long uid, ServeOrderAction action, Relations.Profiles profiles) {
        PushMsg.OrderPushMessage.Builder content = PushMsg.OrderPushMessage.newBuilder().setOrder(withUsers(order, profiles));
        if (action == null) {
            content.setType(PushMsg.OrderPushType.OPT_NEW);
        } else {
            content.setAction(action);
        }
        messages.deliver(uid, uid == order.getUid() ? order.getProviderUid() : order.getUid(), PushMsg.MiChatPush.newBuilder()
                .setCmd(PushMsg.PushCmd.ORDER_PUSH_MESSAGE).setPushData(content.build().toByteString()).build().toByteString(), push);
        return order;
    }

    private Order.ServeOrder save(Order.ServeOrder.Builder order) {
        Order.ServeOrder was = orders.put(order.getId(), order.build());
        if (was == null || was.getState() != order.getState()) {
            since.put(order.getId(), System.currentTimeMillis());
        }
        return orders.get(order.getId());
    }

    private Order.ServeOrderRsp reply(Order.ServeOrder order, int code, Relations.Profiles profiles) {
        Order.ServeOrderRsp.Builder rsp = Order.ServeOrderRsp.newBuilder().setRetCode(order == null && code == 0
                ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE : code);
        return (order == null ? rsp : rsp.setServeOrder(withUsers(order, profiles))).build();
    }

    /** The order with its buyer and provider as their stored profiles say, and the time its state has left. */
    private Order.ServeOrder withUsers(Order.ServeOrder order, Relations.Profiles profiles) {
        Order.ServeOrder.Builder with = order.toBuilder().setUserInfo(user(order.getUid(), profiles))
                .setProviderUserInfo(user(order.getProviderUid(), profiles));
        Long left = left(order);
        if (left != null) {
            with.setCountDown(Math.max(0L, left));
        }
        return with.build();
    }

    private static User.UserInfo user(long uid, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }
}
