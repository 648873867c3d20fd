/*
 * Renders the shop's subscription plans as RecyclerView rows with title, description, price,
 * period, an optional current-plan marker and an optional promotion label. Views and the row
 * layout are resolved by name through ResourceUtils against Global.getContext(); the context
 * passed in only builds the inflater. Rows for plans that are not active are clickable and report
 * the plan id to the listener, while the active plan's row has no click handler. replaceData swaps
 * the whole list and redraws.
 */
package com.privonor.android.sdk.shop.subscriptions;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.milink.sdk.base.Global;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privonor.android.sdk.data.model.sellable.ADV_TYPE;
import com.privonor.android.sdk.data.model.sellable.XSubscription;
import com.privonor.android.sdk.data.model.utils.XUtils;
import com.privonor.android.sdk.util.ResourceUtils;

import java.util.List;
import java.util.Map;

/**
 * Adapter for showing a list of subscriptions
 */
class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.VHSubscription> {

    class VHSubscription extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvPrice;
        TextView tvPeriod;
        TextView tvActive;
        TextView tvLabel;

        VHSubscription(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "text1"));
            tvDescription = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "text2"));
            tvPrice = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "text3"));
            tvPeriod = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "text4"));
            tvActive = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "tvActive"));
            tvLabel = (TextView) itemView.findViewById(ResourceUtils.readId(Global.getContext(), "tvLabel"));
        }
    }

    private List<XSubscription> mItems;
    private LayoutInflater mInflater;
    private SubscriptionsListener mListener;
    /**
     * Shared by every clickable row: the plan id is the row's tag set in onBindViewHolder, turned
     * into a string, and the other three listener arguments are always zero, zero and an empty
     * string.
     */
    View.OnClickListener mOnSubscriptionSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick");
            String itemId = view.getTag().toString();
            mListener.onSubscriptionSelected(itemId, 0, 0, "");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private static final String TAG = SubscriptionsAdapter.class.getSimpleName();

    interface SubscriptionsListener {
        void onSubscriptionSelected(String id, int type, long planId, String planExtId);
    }

    SubscriptionsAdapter(Context context, List<XSubscription> items, SubscriptionsListener listener) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public VHSubscription onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(ResourceUtils.readLayout(Global.getContext(), "privonor_item_subscription"), parent, false);
        return new VHSubscription(view);
    }

    @Override
    public void onBindViewHolder(VHSubscription holder, int position) {
        XSubscription subscription = getItem(position);
        // The translation map is read once per bind for the active marker and the default labels;
        // a key it lacks yields null, which setText shows as empty text.
        Map<String, String> map = XUtils.getInstance().getTranslations();

        holder.tvTitle.setText(subscription.getTitle());
        holder.tvDescription.setText(subscription.getDescription());
        holder.tvPrice.setText(subscription.getPrice());
        holder.tvPeriod.setText(subscription.getPeriodText());

        // Clearing the listener on the active row matters because holders are recycled: a row that
        // last showed another plan would otherwise stay clickable.
        if (subscription.isActive()) {
            holder.tvActive.setText(map.get("current_subscription"));
            holder.tvActive.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.tvActive.setVisibility(View.GONE);
            // This tag is what the shared click listener turns back into the plan id.
            holder.itemView.setTag(subscription.getId());
            holder.itemView.setOnClickListener(mOnSubscriptionSelectedListener);
        }

        // Each promotion type gets its own fixed background color, and an empty offer label is
        // replaced by a type-specific translated default; for example, a BEST_DEAL plan with an
        // empty label shows the option_best_deal_default text. A type the switch does not list
        // keeps black and its own label.
        if (subscription.getAdvType() != ADV_TYPE.NONE) {
            int color = Color.BLACK;
            String label = subscription.getOfferLabel();

            holder.tvLabel.setVisibility(View.VISIBLE);
            switch (subscription.getAdvType()) {
                case RECOMMENDED:
                    if ("".equals(label)) {
                        label = map.get("option_recommended_default");
                    }
                    color = Color.parseColor("#ff809efc");
                    break;
                case BEST_DEAL:
                    if ("".equals(label)) {
                        label = map.get("option_best_deal_default");
                    }
                    color = Color.parseColor("#ff9896de");
                    break;
                case SPECIAL_OFFER:
                    if ("".equals(label)) {
                        label = map.get("option_offer");
                    }
                    color = Color.parseColor("#fffcb07f");
                    break;
            }
            holder.tvLabel.setText(label);
            holder.tvLabel.setBackgroundColor(color);
        } else {
            // Hiding here keeps a recycled row from showing the label of a plan it showed before.
            holder.tvLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private XSubscription getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Replaces the whole list and redraws every row; the given list is kept by reference.
     */
    void replaceData(List<XSubscription> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
