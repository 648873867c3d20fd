/*
 * Shows one user's orders in a RecyclerView: ongoing orders first, then paged history, for the
 * provider side or the customer side as chosen by OrderListType. onViewCreated reads the uid and
 * type from the arguments and wires the loading/retry/empty layout, the adapter and its action
 * listener. It then asks OrderListPresenter for ongoing orders; onOrdersLoaded replaces the list
 * with them and chains a history request, whose pages are appended. Push messages, EventBus events
 * and comment results patch single rows through adapter.updateOrder, but only when the order's
 * provider or customer uid matches userId for the list's type.
 */
package com.valletro.zalrivo.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Order.ServeOrder;
import com.zalrivo.model.pb.PushMsg.OrderPushMessage;
import com.zalrivo.model.pb.User.UserInfo;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.order.OrderManager;
import com.valletro.zalrivo.order.OrderViewModel;
import com.valletro.zalrivo.order.data.OrderDetailsChange;
import com.valletro.zalrivo.order.data.PayOrder;
import com.valletro.zalrivo.order.ui.OrderCommentDialogFragment;
import com.valletro.zalrivo.order.ui.OrderDetailsActivity;
import com.valletro.zalrivo.order.ui.OrderPayActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.ItemClickListener;
import com.xiaomi.gamecenter.sdk.LoadMoreResult;
import com.xiaomi.gamecenter.sdk.OrderActionListener;
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper;
import com.xiaomi.gamecenter.sdk.OrderListCallback;
import com.xiaomi.gamecenter.sdk.OrderMessageObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager;
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener;

/**
 * Acts as the presenter's OrderListCallback and as an OrderMessageObserver; the observer
 * registration made in onViewCreated is undone in onDestroyView.
 */
public class OrderListFragment extends BaseFragment implements OrderCommentDialogFragment.OnCommentSuccessListener, OrderCommentDialogFragment.OnCommitCommentClickListener, OrderMessageObserver, OrderListCallback {
    OrderListAdapter adapter;
    OrderListPresenter presenter;
    /**
     * Page size for history paging; offset advances by this amount each time a history response
     * reports hasMore.
     */
    private int pageSize = 20;
    /**
     * Next history offset, moved only by onOrdersLoaded: 0 becomes 20 after a first page with
     * hasMore, so the next loadHistory asks for rows from 20; the first history request passes a
     * literal 0 instead of this field.
     */
    private int offset = 0;
    LoadingAndRetryManager loadingManager;
    long userId;
    OrderListType orderType;
    OrderViewModel viewModel;
    private LinearLayout srlOrders;
    /**
     * True while no ongoing or history response has produced any order; decides whether an empty
     * history response shows the empty view and whether a failed load shows the retry view.
     */
    boolean empty = true;


    /**
     * The type is stored by enum name and read back with valueOf in onViewCreated, so these
     * argument keys and the enum constant names must match what onViewCreated reads.
     */
    public static OrderListFragment newInstance(OrderListType type, long uid) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("type", type.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvOrders = view.findViewById(R.id.rvOrders);

        // Wraps the RecyclerView so it can be swapped for loading, retry, empty or content
        // layouts; the retry layout's refresh button restarts the whole load.
        this.loadingManager = LoadingAndRetryManager.create(rvOrders, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View layout) {
                if (layout == null) {
                    return;
                }
                View refreshButton = layout.findViewById(R.id.refresh_btn);
                refreshButton.setOnClickListener((v) -> {
                    onRefreshClick(v);
                });
            }

            private void onRefreshClick(View v) {
                // Reset so that if this reload also finds nothing, the empty or retry view is
                // shown again.
                empty = true;
                loadingManager.loadingAndRetryLayout.showLoading();
                adapter.loading = true;
                // Starts from the first ongoing page; the history request follows from
                // onOrdersLoaded.
                presenter.loadOrders(userId, Order.ServeOrderCategory.SOC_ONGOING, 20, 0, orderType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void setEmptyEvent(View layout) {
                if (layout == null) {
                    return;
                }
                super.setEmptyEvent(layout);
                TextView tipView = (TextView) layout.findViewById(R.id.data_null_tip);
                tipView.setText("没有查询到订单哦~");

                ImageView emptyImage = (ImageView) layout.findViewById(R.id.data_null_iv);
                emptyImage.setImageResource(R.drawable.ic_empty_charge);
            }
        });

        // An early return here leaves adapter and presenter null, which onOrderDetailsChangeEvent
        // guards against for the adapter.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Defaults to -1 when no uid argument was stored.
        this.userId = arguments.getLong("uid", -1L);
        // valueOf throws if the stored name matches no constant or is missing.
        this.orderType = OrderListType.valueOf(arguments.getString("type"));

        this.viewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        this.presenter = new OrderListPresenter();
        presenter.listener = this;
        loadingManager.loadingAndRetryLayout.showLoading();
        presenter.loadOrders(userId, Order.ServeOrderCategory.SOC_ONGOING, 20, 0, orderType);

        adapter = new OrderListAdapter(userId);
        // Each server-side action shows loading, calls the view model, observes its LiveData with
        // the view lifecycle owner so observation ends with the view, and logs a tracking event.
        adapter.listener = new OrderActionListener() {
            @Override
            public final void onPayClick(Order.ServeOrder o) {
                OrderPayActivity.startOrderPay(mActivity, userId, o);
            }

            @Override
            public final void onAcceptClick(ServeOrder o) {
                showLoading();
                viewModel.acceptOrder(userId, o.getId())
                        .observe(getViewLifecycleOwner(), this::handleAcceptResult);
                OrderEventTrackHelper.logOrderListItemAcceptOrderClick(o.getId(), o.getUserSkillId(), null);
            }

            // A null result is ignored and leaves the loading state showing; otherwise loading is
            // hidden and a failure message is toasted.
            private void handleAcceptResult(DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (!result.success) {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onRejectClick(ServeOrder o) {
                showLoading();
                viewModel.rejectOrder(userId, o.getId())
                        .observe(getViewLifecycleOwner(), this::handleRejectResult);
                OrderEventTrackHelper.logOrderListItemRejectOrderClick(o.getId(), o.getUserSkillId(), null);
            }

            private void handleRejectResult(DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (!result.success) {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onApplyServeClick(ServeOrder o) {
                showLoading();
                viewModel.applyOrderServe(userId, o.getId())
                        .observe(getViewLifecycleOwner(), this::handleCancelResult);
                OrderEventTrackHelper.logOrderListItemApplyServeClick(o.getId(), o.getUserSkillId(), null);
            }

            private void handleCancelResult(DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (!result.success) {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onFinishClick(ServeOrder o) {
                // The confirmation popup needs a BaseCompatActivity host; from any other host the
                // click does nothing, not even tracking.
                if (getActivity() instanceof BaseCompatActivity) {
                    AppPopupWindow pop = ((BaseCompatActivity) getActivity()).popup();
                    pop.setTitle(getString(R.string.finish_order_title));
                    pop.setDesc(getString(R.string.finish_order_desc));
                    pop.setNegativeText(getString(R.string.cancel));
                    pop.setPositiveText(getString(R.string.sure));
                    pop.setOnPositiveClick((v) -> {
                        onPositiveConfirmed(pop, o, v);
                    });

                    pop.showAtLocation(getActivity(), Gravity.BOTTOM, 0, 0);
                    OrderEventTrackHelper.logOrderListItemFinishOrderClick(o.getId(), o.getUserSkillId(), null);
                }
            }

            // Dismisses the popup and shows loading before the finish request is sent.
            private void onPositiveConfirmed(AppPopupWindow pop, ServeOrder o, View v) {
                showLoading();
                pop.dismiss();

                OrderListFragment.this.viewModel.sureOrderFinished(userId, o.getId())
                        .observe(getViewLifecycleOwner(), (result) -> {
                            onFinishResult(o, result);
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // On success the comment dialog is posted 150 ms later through mHandler; on failure
            // only the toast appears.
            private void onFinishResult(ServeOrder o, DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (result.success) {
                        // Show the comment dialog shortly after the order is finished
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                OrderCommentDialogFragment.newInstance(o.getId(), o.getProviderUserInfo()).show(getChildFragmentManager());
                            }
                        }, 150);
                    } else {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onAgreeRefundClick(ServeOrder o) {
                showLoading();
                viewModel.acceptOrderServe(userId, o.getId())
                        .observe(getViewLifecycleOwner(), this::handleConfirmResult);
                OrderEventTrackHelper.logOrderListItemAcceptServeClick(o.getId(), o.getUserSkillId(), null);
            }

            private void handleConfirmResult(DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (!result.success) {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onCompleteClick(ServeOrder o) {
                showLoading();
                viewModel.rejectOrderServe(userId, o.getId())
                        .observe(getViewLifecycleOwner(), this::handleCompleteResult);
            }

            private void handleCompleteResult(DataResult result) {
                if (result != null) {
                    hideLoading();
                    if (!result.success) {
                        toast(result.message);
                    }
                }
            }

            @Override
            public final void onCommentClick(ServeOrder o) {
                OrderCommentDialogFragment.newInstance(o.getId(), o.getProviderUserInfo()).show(getChildFragmentManager());
            }

            @Override
            public final void onCommentAgainClick(ServeOrder o) {
                // Opens the same dialog as a first comment, keyed by order id and provider info.
                OrderCommentDialogFragment.newInstance(o.getId(), o.getProviderUserInfo()).show(getChildFragmentManager());
            }
        };
        // The adapter uses this to request the next history page; adapter.loading is set until
        // onOrdersLoaded or onLoadFinished clears it.
        adapter.historyLoader = this::loadHistory;
        adapter.loading = true;
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public final void onItemClick(Object item) {
                // Items are cast to ServeOrder, so the adapter must only pass orders here.
                ServeOrder order = (ServeOrder) item;
                OrderDetailsActivity.start(mActivity, order.getId());
            }
        };

        rvOrders.setLayoutManager(new LinearLayoutManager(context));
        rvOrders.setAdapter(adapter);
        srlOrders = view.findViewById(R.id.srlOrders);

        // Registered after the adapter is built, since observe() writes to it.
        OrderManager.getInstance().observeOrderMessage(this);
    }

    /**
     * Ignores its argument and always returns null; it just requests history at the current
     * offset.
     */
    private LoadMoreResult loadHistory(ServeOrder o) {
        presenter.loadOrders(userId, Order.ServeOrderCategory.SOC_HISTORY, pageSize, offset, orderType);
        return null;
    }

    @Override
    public final void onOrdersLoaded(List<ServeOrder> orders, boolean hasMore, Order.ServeOrderCategory category) {
        // Any response clears the adapter's loading flag, whichever category it is for.
        adapter.loading = false;
        boolean hasOrders = orders != null && !orders.isEmpty();
        switch (category) {
            case SOC_ONGOING:
                if (hasOrders) {
                    loadingManager.loadingAndRetryLayout.showContent();
                    // Clearing drops old ongoing and old history rows alike, because history is
                    // appended to the same list afterwards.
                    adapter.orders.clear();
                    adapter.orders.addAll(orders);
                    adapter.notifyDataSetChanged();
                    adapter.ongoingCount = orders.size();
                    empty = false;
                } else {
                    // With no ongoing orders the view is left as it is for the history response to
                    // decide.
                    empty = true;
                    adapter.ongoingCount = 0;
                }
                // History always follows ongoing, starting at offset 0 with 20 rows.
                presenter.loadOrders(userId, Order.ServeOrderCategory.SOC_HISTORY, 20, 0, orderType);
                break;
            case SOC_HISTORY:
                adapter.hasMore = hasMore;
                if (hasMore) {
                    offset += pageSize;
                }

                if (hasOrders) {
                    empty = false;
                    loadingManager.loadingAndRetryLayout.showContent();
                    List<ServeOrder> result = new ArrayList<>();
                    // The ServeOrder list keeps only history orders with payTime above 0: a page
                    // of 20 with 3 unpaid orders appends 17, while offset still moves by 20.
                    if (orderType == OrderListType.ServeOrder) {
                        for (int i = 0; i < orders.size(); i++) {
                            ServeOrder o = orders.get(i);
                            if (o.getPayTime() > 0) {
                                result.add(o);
                            }
                        }
                    } else {
                        result.addAll(orders);
                    }
                    adapter.orders.addAll(result);
                    adapter.notifyDataSetChanged();
                } else if (orders != null) {
                    if (empty) {
                        loadingManager.loadingAndRetryLayout.showEmpty();
                    }
                }
                break;
        }
    }

    @Override
    public final void onLoadFinished() {
        adapter.loading = false;
        if (empty) {
            loadingManager.loadingAndRetryLayout.showRetry();
        }
    }

    @Override
    public final void observe(OrderPushMessage msg) {
        // Messages without an order are ignored; otherwise the row updates only when the uid
        // matching the list's side equals userId.
        if (msg.hasOrder()) {
            ServeOrder o = msg.getOrder();
            if (o.getProviderUid() == userId && orderType == OrderListType.ServeOrder) {
                adapter.updateOrder(o);
            } else if (o.getUid() == userId && orderType == OrderListType.PaidOrder) {
                adapter.updateOrder(o);
            }
        }
    }

    @Override
    public final void onCommitCommentClick(View v, long orderId, UserInfo userInfo) {
        // A missing user info is tracked as target uid -1.
        long targetUid = userInfo == null ? -1L : userInfo.getUid();
        OrderEventTrackHelper.logOrderCommitCommentClick(orderId, targetUid);
    }

    @Override
    public final void onCommentSuccess(long orderId) {
        // Linear search by id through the loaded rows; an id not in the list leaves everything
        // unchanged.
        ServeOrder order = null;
        if (this.adapter.orders != null) {
            Iterator<ServeOrder> iterator = this.adapter.orders.iterator();

            while (iterator.hasNext()) {
                ServeOrder candidate = iterator.next();
                if (candidate.getId() == orderId) {
                    order = candidate;
                    break;
                }
            }
        }
        if (order == null) {
            return;
        }

        // Protobuf messages are immutable, so a copy with hasComment set to 1 is built and handed
        // to updateOrder.
        ServeOrder o = order.toBuilder().setHasComment(1).build();
        if (o.getProviderUid() == userId && orderType == OrderListType.ServeOrder) {
            this.adapter.updateOrder(o);
            LogInfo.log("order details changed(server):" + order);
        } else if (o.getUid() == userId && orderType == OrderListType.PaidOrder) {
            this.adapter.updateOrder(o);
            LogInfo.log("order details changed(user):" + order);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops push updates once the view, and with it the adapter's RecyclerView, is gone.
        OrderManager.getInstance().unObserveOrderMessage(this);
    }

    /**
     * 订单状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDetailsChangeEvent(OrderDetailsChange event) {
        if (event == null) {
            return;
        }
        if (this.adapter == null) {
            return;
        }

        ServeOrder order = event.order;
        // Same side rule as push messages: the provider uid for the ServeOrder list, the customer
        // uid for the PaidOrder list.
        if (order.getProviderUid() == userId && orderType == OrderListType.ServeOrder) {
            this.adapter.updateOrder(order);
            LogInfo.log("order details changed(server):" + order);
        } else if (order.getUid() == userId && orderType == OrderListType.PaidOrder) {
            this.adapter.updateOrder(order);
            LogInfo.log("order details changed(user):" + order);
        }
    }

    /**
     * 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(PayOrder event) {
        if (event == null) {
            return;
        }

        // Only the signed-in user's own payments affect the PaidOrder list; the order's user info
        // supplies the uid, or -1 when absent.
        UserInfo userInfo = event.order.getUserInfo();
        long uid = userInfo == null ? -1L : userInfo.getUid();
        if (uid == UserManager.getInstance().getCurrentUserId() && this.orderType == OrderListType.PaidOrder) {
            int code = event.code;
            // Every code refreshes the row; codes -6, -5 and 0 also toast their string resource,
            // and any unlisted code is logged.
            switch (code) {
                case -6:
                    ToastUtils.showToastRes(R.string.order_pay_state_timeout);
                    this.updateOrder(event.order);
                    break;
                case -5:
                    ToastUtils.showRightToastRes(R.string.order_state_hint_illegel);
                    this.updateOrder(event.order);
                    break;
                case -1:
                    this.updateOrder(event.order);
                    break;
                case 0:
                    ToastUtils.showRightToastRes(R.string.order_pay_state_success);
                    this.updateOrder(event.order);
                    break;
                default:
                    this.updateOrder(event.order);
                    LogInfo.logTagged("PersonalChatActivity", "order pay fail:" + code);
            }

        }
    }

    /**
     * Ignores null orders and applies only the customer-side rule, which matches its
     * PaidOrder-only caller.
     */
    private void updateOrder(ServeOrder order) {
        if (order != null) {
            if (order.getUid() == this.userId && this.orderType == OrderListType.PaidOrder) {
                this.adapter.updateOrder(order);
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
