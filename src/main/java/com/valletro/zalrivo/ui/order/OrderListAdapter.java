/*
 * Shows a user's service orders in a RecyclerView, split into an "ongoing" section (the first
 * ongoingCount entries of orders) followed by a history section. onBindViewHolder reads each
 * order's state and whether the current user is its provider, then sets the status label, hint
 * text and up to two action buttons. Clicks on rows, buttons and names are handed to the optional
 * ItemClickListener and OrderActionListener, and each click is also reported to the analytics
 * helper. updateOrder lets the host replace or add one order in place, and the ViewHolder caches
 * the row's child views so binding does no view lookups.
 */
package com.valletro.zalrivo.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.SimpleAutoLoadAdapter;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.ItemClickListener;
import com.xiaomi.gamecenter.sdk.OrderActionListener;
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends SimpleAutoLoadAdapter<Order.ServeOrder> {
    /**
     * Backing list for every row; positions in the RecyclerView map one-to-one onto indexes here,
     * and the ongoing entries are expected to come first.
     */
    List<Order.ServeOrder> orders = new ArrayList<>();
    /**
     * Number of leading entries in orders that belong to the ongoing section; positions below this
     * value get the full per-state button logic, positions at or above it are bound as history.
     */
    int ongoingCount = 0;
    /**
     * Optional whole-row click callback; when null, row clicks are only tracked.
     */
    ItemClickListener<Order.ServeOrder> itemClickListener;
    /**
     * Optional receiver for the per-state button actions; every action handler checks it for null
     * before calling it.
     */
    OrderActionListener listener;
    /**
     * Id compared against each order's provider uid to decide whether the viewer is the provider
     * or the customer of that order.
     */
    private long currentUserId;

    public OrderListAdapter(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Matches by order id, replacing the first entry with the same id or otherwise inserting the
     * order at the top, then redraws the whole list.
     */
    public final void updateOrder(Order.ServeOrder order) {
        // Guards against a nulled-out list; the field starts as an empty ArrayList, so this only
        // matters if it was reassigned.
        if (orders == null) {
            return;
        }

        boolean found = false;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getId() == order.getId()) {
                orders.set(i, order);
                found = true;
                break;
            }
        }

        // A new order goes to index 0; ongoingCount is not changed here, so the ongoing/history
        // boundary stays at the same index.
        if (!found) {
            orders.add(0, order);
        }
        // A full refresh is used rather than an item-level notification, so every visible row is
        // rebound, including the section headers that depend on position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The handler looks up the position at click time, so a recycled holder reports the order
        // it currently shows, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // detached or pending a layout, and the list may have shrunk, so both bounds
                    // are checked before indexing.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < orders.size()) {
                        Order.ServeOrder order = orders.get(position);
                        itemClickListener.onItemClick(order);
                    }
                }
                // The analytics click is recorded even when no itemClickListener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return holder;
    }

    /**
     * Formats appointment times as month/day hour:minute in the device's default locale and time
     * zone; one instance is shared by every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        // The section header appears only on the first row of each section; with ongoingCount 3,
        // position 0 shows the "going on" title, position 3 shows the history title and rows 1, 2,
        // 4… hide it.
        if (ongoingCount > 0 && position == 0) {
            viewHolder.ongoingText.setVisibility(View.VISIBLE);
            viewHolder.ongoingText.setText(viewHolder.itemView.getContext().getString(R.string.order_going_on));
        } else if (ongoingCount > 0 && position == ongoingCount || ongoingCount == 0 && position == 0) {
            viewHolder.ongoingText.setVisibility(View.VISIBLE);
            viewHolder.ongoingText.setText(viewHolder.itemView.getContext().getString(R.string.order_histroy));
        } else {
            viewHolder.ongoingText.setVisibility(View.GONE);
        }

        final Order.ServeOrder order = orders.get(position);
        Context context = viewHolder.itemView.getContext();

        // True when the viewer is the one providing the service; the buttons offered below depend
        // on this role.
        final boolean isOwner = order.getProviderUid() == currentUserId;
        // Section membership comes purely from position, not from the order's state.
        boolean isOnGoing = position < ongoingCount;

        if (isOnGoing) {
            // Both buttons start visible and each state case then hides or relabels them as its
            // role rules require.
            viewHolder.leftButton.setVisibility(View.VISIBLE);
            viewHolder.rightButton.setVisibility(View.VISIBLE);
            switch (order.getState()) {
                // Unpaid order: only the customer (non-owner) gets a pay button; the provider sees
                // no actions.
                case SOS_NEW:
                    viewHolder.statusText.setText(R.string.order_state_unpay);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    if (isOwner) {
                        viewHolder.rightButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setText(R.string.order_pay_now);
                        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onPayOrder(order, v);
                            }
                        });
                    }
                    break;
                // Paid but not yet accepted: the provider may refuse or confirm, the customer has
                // nothing to do.
                case SOS_PAID:
                    viewHolder.statusText.setText(R.string.order_paid);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    if (isOwner) {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText(R.string.refuse);
                        viewHolder.rightButton.setText(R.string.sure);
                        viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRefuseOrder(order, v);
                            }
                        });
                        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAcceptOrder(order, v);
                            }
                        });
                    } else {
                        viewHolder.leftButton.setVisibility(View.GONE);
                        viewHolder.rightButton.setVisibility(View.GONE);
                    }
                    break;
                // After acceptance the status text matches the applying state, and only the
                // provider gets the start-serving button.
                case SOS_ACCEPTED:
                    viewHolder.statusText.setText(R.string.order_applying);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    if (isOwner) {
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setText(R.string.start_serve_now);
                        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onStartServe(order, v);
                            }
                        });
                    } else {
                        viewHolder.rightButton.setVisibility(View.GONE);
                    }
                    break;
                // Applying state: the provider waits, and the customer gets the refuse/confirm
                // pair wired to onRejectApply and onConfirmApply.
                case SOS_APPLYING:
                    viewHolder.statusText.setText(R.string.order_applying);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    if (isOwner) {
                        viewHolder.leftButton.setVisibility(View.GONE);
                        viewHolder.rightButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText(R.string.refuse);
                        viewHolder.rightButton.setText(R.string.sure);
                        viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRejectApply(order, v);
                            }
                        });
                        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onConfirmApply(order, v);
                            }
                        });
                    }
                    break;
                // While serving, only the customer can confirm that the service is finished.
                case SOS_SERVING:
                    viewHolder.statusText.setText(R.string.order_serving);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    if (isOwner) {
                        viewHolder.rightButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setText(R.string.sure_order_finished);
                        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFinishServe(order, v);
                            }
                        });
                    }
                    break;
                // Finished orders offer the customer one comment action: hasComment 0 opens a new
                // comment, 1 shows the existing one; the provider never sees it.
                case SOS_FINISHED:
                    viewHolder.statusText.setText(R.string.order_finish);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    // hasHasComment checks the field was set at all, so an order without the flag
                    // falls through to hiding the button.
                    if (order.hasHasComment() && !isOwner) {
                        if (order.getHasComment() == 0) {
                            viewHolder.rightButton.setText(R.string.order_comment);
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onCommentOrder(order, v);
                                }
                            });
                        } else if (order.getHasComment() == 1) {
                            viewHolder.rightButton.setText(R.string.order_my_comment);
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onViewMyComment(order, v);
                                }
                            });
                        }
                    } else {
                        viewHolder.rightButton.setVisibility(View.GONE);
                    }
                    break;
                case SOS_PLATFORMDENIED:
                    viewHolder.statusText.setText(R.string.order_finish);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    break;
                // Appeal in progress: no actions, only an orange hint line below the status.
                case SOS_APPEAL:
                    viewHolder.statusText.setText(R.string.order_refunding);

                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);

                    viewHolder.stateHintText.setVisibility(View.VISIBLE);
                    viewHolder.stateHintText.setTextColor(ContextCompat.getColor(context, R.color.color_F77116));
                    viewHolder.stateHintText.setText(R.string.order_hint_appeal);
                    break;
                // Provider has denied: both roles see the refunding status, with a muted hint for
                // the provider and a red one for the customer.
                case SOS_PROVIDERDENIED:
                    viewHolder.statusText.setText(R.string.order_refunding);

                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);

                    viewHolder.stateHintText.setVisibility(View.VISIBLE);
                    if (isOwner) {
                        viewHolder.stateHintText.setTextColor(ContextCompat.getColor(context, R.color.color_black_p50));
                        viewHolder.stateHintText.setText(R.string.order_hint_provider_refuse_for_provider);
                    } else {
                        viewHolder.stateHintText.setTextColor(ContextCompat.getColor(context, R.color.color_FE4646));
                        viewHolder.stateHintText.setText(R.string.order_hint_provider_refuse);
                    }
                    break;

                // Refunding is the reverse of the denied case: the provider gets the red hint
                // asking for action, and the customer gets the muted "processing" hint.
                case SOS_REFUNDING:
                    viewHolder.statusText.setText(R.string.order_refunding);

                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);

                    viewHolder.stateHintText.setVisibility(View.VISIBLE);
                    if (isOwner) {
                        viewHolder.stateHintText.setTextColor(ContextCompat.getColor(context, R.color.color_FE4646));
                        viewHolder.stateHintText.setText(R.string.order_hint_need_provider);
                    } else {
                        viewHolder.stateHintText.setTextColor(ContextCompat.getColor(context, R.color.color_black_p50));
                        viewHolder.stateHintText.setText(R.string.order_hint_provider_processing);
                    }
                    break;
                // Both refund outcomes share one label.
                case SOS_REFUNDED:
                case SOS_REFUND_FAIL:
                    viewHolder.statusText.setText(R.string.order_refunded);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    break;
                // Three different cancel or refuse states render identically with no actions.
                case SOS_CANCELED:
                case SOS_CUSTOMCANCELED:
                case SOS_REFUSED:
                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    viewHolder.statusText.setText(R.string.order_cancel);
                    break;
                // Any state not listed above gets the unknown label and no actions.
                default:
                    viewHolder.statusText.setText(R.string.unknown);
                    viewHolder.leftButton.setVisibility(View.GONE);
                    viewHolder.rightButton.setVisibility(View.GONE);
                    viewHolder.stateHintText.setVisibility(View.GONE);
                    break;
            }
        } else {
            // History rows start with every action and hint hidden; only a finished order may turn
            // the right button back on.
            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.stateHintText.setVisibility(View.GONE);
            switch (order.getState()) {
                case SOS_FINISHED:
                    viewHolder.statusText.setText(R.string.order_finish);
                    // Same comment rule as the ongoing case, but routed through
                    // onCommentFinishedOrder and onViewCommentOrder, which call the same listener
                    // methods.
                    if (order.hasHasComment() && !isOwner) {
                        if (order.getHasComment() == 0) {
                            viewHolder.rightButton.setText(R.string.order_comment);
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onCommentFinishedOrder(order, v);
                                }
                            });
                        } else if (order.getHasComment() == 1) {
                            viewHolder.rightButton.setText(R.string.order_my_comment);
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onViewCommentOrder(order, v);
                                }
                            });
                        }
                    }
                    break;
                case SOS_REFUNDED:
                case SOS_REFUND_FAIL:
                    viewHolder.statusText.setText(R.string.order_refunded);
                    break;
                case SOS_PLATFORMDENIED:
                    viewHolder.statusText.setText(R.string.order_finish);
                    break;
                case SOS_APPEAL:
                case SOS_PROVIDERDENIED:
                case SOS_REFUNDING:
                    viewHolder.statusText.setText(R.string.order_refunding);
                    break;
                case SOS_CANCELED:
                case SOS_CUSTOMCANCELED:
                case SOS_REFUSED:
                    viewHolder.statusText.setText(R.string.order_cancel);
                    break;
                // For unlisted states the status text is left as it was.
                default:
                    break;
            }
        }

        Skill.UserSkillData userSkillData = order.getUserSkillData();
        final User.UserInfo userInfo;
        // Shows the other party: a provider sees the customer's profile, a customer sees the
        // provider's.
        if (order.getProviderUid() == currentUserId) {
            userInfo = order.getUserInfo();
        } else {
            userInfo = order.getProviderUserInfo();
        }
        viewHolder.userIcon.setImageURI(userInfo.getAvatar());
        viewHolder.userNameText.setText(userInfo.getNickname());
        // The listener is rebound every time so it captures the current order and user, not those
        // of an earlier binding.
        viewHolder.userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenUserProfile(userInfo, order, v);
            }
        });
        // The order id itself is written into this field.
        viewHolder.countText.setText(String.valueOf(order.getId()));
        // payFee is held in hundredths of the currency unit, so 2550 becomes 25.5 before
        // MemberUtils formats it; multiplying by 1.0 forces floating-point division.
        final double totalPrice = order.getPayFee() * 1.0 / 100;
        String totalPriceText = MemberUtils.formatDouble(totalPrice);
        viewHolder.priceTotalText.setText(viewHolder.itemView.getContext().getString(R.string.price_format, totalPriceText));
        // Unit price, quantity, appointment date and project title are only written when skill
        // data is present; otherwise these views keep whatever they last showed.
        if (userSkillData != null) {
            double price = order.getRealPrice() * 1.0 / 100;
            String priceStr = MemberUtils.formatDouble(price);
            String qtyStr;
            // The per-unit label is picked by billing mode: hour, half hour, or any other mode
            // treated as per round, each taking the realPrice converted the same way as the total.
            if (userSkillData.getMode() == Constant.UserSkillMode.USM_HOUR) {
                qtyStr = viewHolder.itemView.getContext().getString(R.string.order_price_hour, priceStr);
            } else if (userSkillData.getMode() == Constant.UserSkillMode.USM_HALF_HOUR) {
                qtyStr = viewHolder.itemView.getContext().getString(R.string.order_price_half_hour, priceStr);
            } else {
                qtyStr = viewHolder.itemView.getContext().getString(R.string.order_price_round, priceStr);
            }

            // Combines the per-unit label with the order's quantity, e.g. "25.5 per hour" and 2
            // into one line via the order_price_format resource.
            viewHolder.timeCoreText.setText(viewHolder.itemView.getContext().getString(R.string.order_price_format, qtyStr, order.getQuantity()));

            long appointTime = order.getAppointTime();
            Date date = new Date(appointTime);
            // appointTime is passed to Date as milliseconds since the epoch and shown through the
            // shared formatter.
            viewHolder.dateText.setText(dateFormat.format(date));

            viewHolder.gameNameText.setText(userSkillData.getProjectTitle());
        }
    }

    /**
     * Each action handler below forwards to the matching OrderActionListener method when one is
     * set and records the click for analytics in every case.
     */
    private void onCommentOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onCommentClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onViewMyComment(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onCommentAgainClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPayOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onPayClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRefuseOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onRejectClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAcceptOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onAcceptClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onStartServe(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onApplyServeClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The customer's refuse button in the applying state is reported as onCompleteClick.
     */
    private void onRejectApply(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onCompleteClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The customer's confirm button in the applying state is reported as onAgreeRefundClick.
     */
    private void onConfirmApply(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onAgreeRefundClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFinishServe(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onFinishClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * History-section twin of onCommentOrder; both call onCommentClick.
     */
    private void onCommentFinishedOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onCommentClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * History-section twin of onViewMyComment; both call onCommentAgainClick.
     */
    private void onViewCommentOrder(Order.ServeOrder order, View v) {
        if (listener != null) {
            listener.onCommentAgainClick(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the other party's profile unless their status is 1, in which case a toast is shown and
     * no navigation or order event is logged, only the click tracking.
     */
    private static void onOpenUserProfile(User.UserInfo userInfo, Order.ServeOrder order, View view) {
        if (userInfo.getStatus() == 1) {
            ToastUtils.showToastRes(R.string.user_account_cancel_toast);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Navigation uses the router path and the uid from the same user info that was shown in
        // the row.
        Router.openWithUid("/app/userProfile", userInfo.getUid(), view.getContext());

        // The fourth argument is true only for canceled, finished or refunded orders; other end
        // states such as refused or refund-failed report false.
        OrderEventTrackHelper.logOrderListItemAvatarClick(
                userInfo.getNickname(),
                order.getId(),
                order.getUserSkillId(),
                order.getState() == Order.ServeOrderState.SOS_CANCELED || order.getState() == Order.ServeOrderState.SOS_FINISHED || order.getState() == Order.ServeOrderState.SOS_REFUNDED,
                null);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView ongoingText;
        TextView leftButton;
        TextView rightButton;
        TextView userNameText;
        TextView statusText;
        AvatarView userIcon;
        TextView timeCoreText;
        TextView countText;
        TextView gameNameText;
        TextView dateText;
        TextView priceTotalText;
        TextView stateHintText;

        /**
         * Every field is filled from the order_list_item layout; a view missing from that layout
         * would leave its field null and fail on first bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ongoingText = itemView.findViewById(R.id.order_ing_tv);
            leftButton = itemView.findViewById(R.id.order_left_btn);
            rightButton = itemView.findViewById(R.id.order_right_btn);
            userNameText = itemView.findViewById(R.id.order_user_name);
            statusText = itemView.findViewById(R.id.order_status_tv);
            userIcon = itemView.findViewById(R.id.order_user_icon);
            timeCoreText = itemView.findViewById(R.id.order_time_core_tv);
            countText = itemView.findViewById(R.id.order_mun_tv);
            gameNameText = itemView.findViewById(R.id.order_game_name);
            dateText = itemView.findViewById(R.id.order_date_tv);
            priceTotalText = itemView.findViewById(R.id.order_price_total_tv);
            stateHintText = itemView.findViewById(R.id.order_state_hint_tv);
        }
    }
}
