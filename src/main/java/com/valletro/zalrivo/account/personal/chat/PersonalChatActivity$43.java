package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.account.personal.chat.messagelist.OrderMessageOptionCallback;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.order.OrderViewModel;
import com.valletro.zalrivo.order.ui.OrderCommentDialogFragment;
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper;
import com.alibaba.android.arouter.launcher.ARouter;

final class PersonalChatActivity$43 implements OrderMessageOptionCallback {
    final PersonalChatActivity activity;

    PersonalChatActivity$43(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgreeApply(Order.ServeOrder order) {
        this.activity.showLoading();
        OrderViewModel model = this.activity.orderViewModel;
        long id = order.getId();
        Session session = model.session;
        (session == null ? null : model.acceptOrder(session.getFromUId(), id)).observe(this.activity, new Observer() {
            @Override
            public final void onChanged(Object data) {
                DataResult it = (DataResult) data;
                PersonalChatActivity$43.this.activity.hideLoading();
                if (!it.isSuccess()) {
                    PersonalChatActivity$43.this.activity.toast(it.getMessage());
                }

            }
        });

        // The report call runs right after the request starts, not after it succeeds; true marks
        // accept.
        OrderEventTrackHelper.logAcceptOrder(order.getId(),order.getUserSkillId(),order.getProviderUid(),true,null);
    }

    @Override
    public void onRefuseApply(Order.ServeOrder order) {
        this.activity.showLoading();
        OrderViewModel model = this.activity.orderViewModel;
        long id = order.getId();
        Session session = model.session;
        (session == null ? null : model.refuseOrder(session.getFromUId(), id)).observe(this.activity, new Observer() {
            @Override
            public final void onChanged(Object data) {
                DataResult it = (DataResult) data;
                PersonalChatActivity$43.this.activity.hideLoading();
                if (!it.isSuccess()) {
                    PersonalChatActivity$43.this.activity.toast(it.getMessage());
                }

            }
        });


        // Same report as accept, but with false to mark refuse, also sent before the result is
        // known.
        OrderEventTrackHelper.logAcceptOrder(order.getId(),order.getUserSkillId(),order.getProviderUid(),false,null);
    }

    @Override
    public void onCheck() {
        PersonalChatActivity.hideOrderPanel(activity);
    }

    @Override
    public void onCheckOrder(Order.ServeOrder order) {
        ARouter.getInstance();
        // Opens the wallet, then reports with the shorter overload that takes no accept flag.
        ARouter.getInstance().build("/pay/wallet").navigation();

        OrderEventTrackHelper.logIMCheckIncome(order.getId(),order.getUserSkillId(),order.getProviderUid(),null);
    }

    @Override
    public void onAccept() {
        Router.openOrderList(true);
    }

    @Override
    public void onRefundDetail(Order.ServeOrder order) {
        Router.openOrder(order.getId());
    }

    @Override
    public void onViewDetail(Order.ServeOrder order) {
        Router.openOrder(order.getId());
    }

    @Override
    public void onDetail(Order.ServeOrder order) {
        OrderCommentDialogFragment.newInstance(order.getId(), order.getProviderUserInfo()).show(this.activity.getSupportFragmentManager());
    }
}
