/*
 * Displays a list of Bill records in a RecyclerView as one row per bill plus a single trailing
 * footer row. The layout resource ids also serve as view types. getItemViewType marks the last
 * position as the footer, onCreateViewHolder inflates whatever layout id it receives, and
 * onBindViewHolder fills only the bill rows. Each bill row gets a label, an amount text and an
 * icon chosen from its bill type, then its time formatted with a shared pattern. Callers assign
 * bills and billCategory directly, and the adapter reads both on every call, so changes show only
 * once RecyclerView is told to rebind.
 */
package com.valletro.zalrivo.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.pay.data.model.Bill;
import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Holders cache no child views; every bind finds children with findViewById on the row root. The
 * item layout must therefore contain tvBillType, tvGold, ivBillState and tvBillDate.
 */
public final class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The backing data, read directly by getItemCount and onBindViewHolder on each call rather
     * than held as a snapshot. Both null and an empty list give zero rows, so no footer appears
     * either.
     */
    public List<Bill> bills;

    /**
     * Layout id for a bill row. It is also returned as that row's view type, which is why
     * onCreateViewHolder can pass viewType straight to inflate.
     */
    private final int billItemLayout = R.layout.item_bill;
    /**
     * Layout id for the trailing footer row, used the same way as billItemLayout. Android resource
     * ids are distinct, so the two ids also work as distinct view types.
     */
    private final int
            footerLayout = R.layout.item_footer;

    /**
     * Selects which family of amount strings tvGold uses: BTC_NORMAL gives the coin strings and
     * any other category gives the food strings. INCOME_EXCHANGE rows ignore this field and decide
     * by the bill's goods type instead. It starts as BTC_NORMAL until a caller assigns another
     * value.
     */
    public Constant.BillTypeCategory billCategory = Constant.BillTypeCategory.BTC_NORMAL;

    /**
     * A single formatter is reused for every row, with its locale fixed when the adapter is built.
     * SimpleDateFormat keeps internal state between calls, so sharing it relies on all binding
     * running on the one RecyclerView thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Holder for the footer row. It carries nothing, and onBindViewHolder leaves it exactly as
     * inflated.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for a bill row. onBindViewHolder checks only its type to decide whether a row gets
     * filled.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Chooses the holder by comparing the view type with billItemLayout, and any other value
     * becomes a footer holder. A new row type therefore needs its own branch here, or it is built
     * as a footer. Inflating with attachToRoot false lets RecyclerView attach the view itself
     * while the parent's layout params still apply.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == billItemLayout) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
            return new ItemViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
            return new FooterViewHolder(footerView);
        }
    }

    // One extra row for the footer when there is at least one bill
    @Override
    public final int getItemCount() {
        // For example, three bills give four rows: positions 0 to 2 hold the bills and position 3
        // holds the footer. A null or empty list returns zero, so a lone footer never shows.
        if (this.bills == null || this.bills.size() <= 0) {
            return 0;
        }
        return this.bills.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is the row at getItemCount() - 1. With 3 bills that is position 3, and
        // positions 0 to 2 get billItemLayout. The returned value is a layout id, which
        // onCreateViewHolder inflates as is.
        return position == getItemCount() + -1 ? footerLayout : billItemLayout;
    }

    /**
     * Fills a bill row from the element of bills at the same position. Footer holders fail the
     * instanceof check and are left alone. Every path through the type switch writes tvBillType,
     * tvGold and ivBillState, and the date follows the switch. A recycled row therefore never
     * keeps text or an icon from the bill it showed before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            int textRes;
            // The field is read into a local once, so the null check and the lookup below see the
            // same list.
            List<Bill> list = this.bills;
            if (list != null) {
                // getOrNull returns null instead of throwing when the position lies outside the
                // list. In that case nothing is written and the row keeps its current content.
                Bill bill = CollectionsKt.getOrNull(list, position);
                if (bill != null) {
                    View view = viewHolder.itemView;
                    Constant.BillType billType = bill.type;
                    // A null bill type takes the same path as an unrecognised one: both texts show
                    // the unknown string and the icon is cleared.
                    if (billType != null) {
                        // amount holds the raw bill amount as a double, and every tvGold text
                        // divides it by 10. The cast comes before the division so the fraction
                        // survives: 255 becomes 25.5, not 25.
                        double amount;
                        // Each case sets the label and icon for its bill type and then the tvGold
                        // text. For tvGold it chooses between income and outcome strings, and
                        // billCategory picks the food or coin form, except in INCOME_EXCHANGE. The
                        // two billCategory branches in each case differ only in the string
                        // resource.
                        switch (billType) {
                            // The three recharge sources share one branch. Their label and icon
                            // come from the order state rather than the bill type.
                            case APP_RECHARGE:
                            case H5_RECHARGE:
                            case WEB_RECHARGE:
                                Constant.OrderState orderState = bill.orderState;
                                if (orderState != null) {
                                    // OUTSTANDING and PROCESSING share the processing label and
                                    // icon. A state not listed here falls to the default, which
                                    // shows the unknown label with the failed icon. A null state
                                    // does the same in the else branch.
                                    switch (orderState) {
                                        case SUCCEED:
                                            ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_recharge_succeed);
                                            ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_bill_state_succeed);
                                            break;
                                        case OUTSTANDING:
                                        case PROCESSING:
                                            ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_recharge_processing);
                                            ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_bill_state_processing);
                                            break;
                                        case FAILED:
                                            ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_recharge_failed);
                                            ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_bill_state_failed);
                                            break;
                                        default:
                                            ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.unknown);
                                            ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_bill_state_failed);
                                            break;
                                    }
                                } else {
                                    ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.unknown);
                                    ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_bill_state_failed);
                                }
                                // Recharges use the income strings, and only the food or coin
                                // variant depends on billCategory. For example, an amount of 120
                                // under BTC_NORMAL formats 12.0 into income_miao_coin.
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    // The amount is divided by 10 and handed to
                                    // MemberUtils.formatAmount, and the result fills the single
                                    // placeholder of the chosen string. For example, 75 under a
                                    // non-normal category gives 7.5 in income_miao_food.
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                break;
                            // A refund row shows the bill_type_recharge_outstanding label with the
                            // refund icon, and its amount uses the outcome strings.
                            case APP_REFUND:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_recharge_outstanding);
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_refound);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                break;
                            // Service consumption uses the outcome strings. Here the icon is set
                            // after the amount text, and the order does not matter because the two
                            // views are independent.
                            case SERVE_CONSUME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_service_consume);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            // Service income and the service refund case below both use the income
                            // strings. They differ only in label and icon.
                            case SERVE_INCOME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_service_income);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_service_income);
                                break;
                            // A service refund reuses the refund icon that app refunds and gift
                            // refunds also show.
                            case SERVE_REFUND:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_service_refund);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_refound);
                                break;
                            // Single and batch gift sends share the send_gift label, the outcome
                            // strings and the consume icon, so the two cases render identically.
                            case GIFT_CONSUME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_send_gift);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            case GIFT_BATCH_CONSUME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_send_gift);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            // Gift income and the gift refund case below use the income strings.
                            // The refund shows the refund icon, while gift income reuses the
                            // consume icon.
                            case GIFT_INCOME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_gift_income);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            case GIFT_REFUND:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_gift_refund);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_refound);
                                break;
                            // Income settlement uses the outcome strings and its own settle icon.
                            // Diamond recharge consumption and raffle consumption below also use
                            // the outcome strings, but with the consume icon.
                            case INCOME_SETTLE:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_income_setle);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_settle);
                                break;
                            // Shown with the same consume icon and outcome strings as gift sends,
                            // only with its own label.
                            case DIAMOND_RECHARGE_CONSUME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_diamond_recharge_consume);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            // Raffle consumption follows the same pattern as diamond recharge
                            // consumption above.
                            case RAFFLE_CONSUME:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.bill_type_raffle_consume);
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_gift_bill_consume);
                                break;
                            // Here the label itself carries the amount:
                            // bill_type_exchange_recharge is formatted with amount / 10. For
                            // example, 300 shows 30.0 in the label, and tvGold repeats the same
                            // value in an income string.
                            case EXCHANGE_RECHARGE:
                                TextView exchangeTypeView = (TextView) view.findViewById(R.id.tvBillType);
                                Context exchangeContext = view.getContext();
                                textRes = R.string.bill_type_exchange_recharge;
                                Object[] exchangeArgs = new Object[1];
                                exchangeArgs[0] = MemberUtils.formatAmount(((double) bill.amount) / 10.0d);
                                exchangeTypeView.setText(exchangeContext.getString(textRes, exchangeArgs));
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_exchange_recharge);
                                break;
                            // As in EXCHANGE_RECHARGE, the label carries amount / 10, but the
                            // tvGold string is picked by goodsType rather than billCategory.
                            // GT_GOLD gives outcome_miao_coin. Any other goods type, including
                            // null since the comparison uses ==, gives outcome_miao_food.
                            case INCOME_EXCHANGE:
                                TextView incomeExchangeTypeView = (TextView) view.findViewById(R.id.tvBillType);
                                Context incomeExchangeContext = view.getContext();
                                textRes = R.string.bill_type_income_exchange1;
                                Object[] incomeExchangeArgs = new Object[1];
                                incomeExchangeArgs[0] = MemberUtils.formatAmount(((double) bill.amount) / 10.0d);
                                incomeExchangeTypeView.setText(incomeExchangeContext.getString(textRes, incomeExchangeArgs));
                                if (bill.goodsType == Constant.GoodsType.GT_GOLD) {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_income_exchange);
                                break;
                            // The withdrawal label divides by 100 while tvGold still divides by
                            // 10. An amount of 2500 therefore shows 25.0 in the label and 250.0 in
                            // tvGold.
                            case PERSONAL_INCOME_WITHDRAW:
                                TextView withdrawTypeView = (TextView) view.findViewById(R.id.tvBillType);
                                Context withdrawContext = view.getContext();
                                textRes = R.string.bill_type_personal_income_withdraw;
                                Object[] withdrawArgs = new Object[1];
                                withdrawArgs[0] = MemberUtils.formatAmount(((double) bill.amount) / 100.0d);
                                withdrawTypeView.setText(withdrawContext.getString(textRes, withdrawArgs));
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.outcome_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.outcome_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_person_income);
                                break;
                            // The withdrawal reversal formats its label like the withdrawal, with
                            // amount / 100, but uses the income strings for tvGold and its own
                            // back icon.
                            case PERSONAL_INCOME_WITHDRAW_BACK:
                                TextView withdrawBackTypeView = (TextView) view.findViewById(R.id.tvBillType);
                                Context withdrawBackContext = view.getContext();
                                textRes = R.string.bill_type_personal_income_withdraw_back;
                                Object[] withdrawBackArgs = new Object[1];
                                withdrawBackArgs[0] = MemberUtils.formatAmount(((double) bill.amount) / 100.0d);
                                withdrawBackTypeView.setText(withdrawBackContext.getString(textRes, withdrawBackArgs));
                                if (this.billCategory != Constant.BillTypeCategory.BTC_NORMAL) {
                                    textRes = R.string.income_miao_food;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                } else {
                                    textRes = R.string.income_miao_coin;
                                    amount = (double) bill.amount;
                                    TextView goldView = (TextView) view.findViewById(R.id.tvGold);
                                    Context context = view.getContext();
                                    goldView.setText(context.getString(textRes, new Object[]{MemberUtils.formatAmount(amount / 10.0d)}));
                                }
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageResource(R.drawable.ic_person_income_back);
                                break;
                            // Any other bill type shows the unknown string in both text views.
                            // Setting a null drawable clears the icon, so no image from the row's
                            // previous bill remains.
                            default:
                                ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.unknown);
                                ((TextView) view.findViewById(R.id.tvGold)).setText(R.string.unknown);
                                ((ImageView) view.findViewById(R.id.ivBillState)).setImageDrawable(null);
                                break;
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.tvBillType)).setText(R.string.unknown);
                        ((TextView) view.findViewById(R.id.tvGold)).setText(R.string.unknown);
                        ((ImageView) view.findViewById(R.id.ivBillState)).setImageDrawable(null);
                    }
                    // The date is written for every bound bill, whatever its type or state. The
                    // shared pattern gives text of the form year-month-day hours:minutes:seconds
                    // in the default locale.
                    TextView dateView = (TextView) view.findViewById(R.id.tvBillDate);
                    dateView.setText(this.dateFormat.format(bill.time));
                }
            }
        }
    }
}
