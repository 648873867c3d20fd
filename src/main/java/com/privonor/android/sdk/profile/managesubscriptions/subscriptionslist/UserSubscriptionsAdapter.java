/*
 * Binds a list of the user's subscriptions into RecyclerView rows, each with a title, an optional
 * next-charge line, an optional status or payment line and a details button. The owner passes the
 * list and a listener at construction, and replaceData later swaps the list and redraws every row.
 * All view and layout ids are looked up by name through ResourceUtils with the context kept in
 * mContext, so these names must match the shipped resources. A tap on a row's button reads the
 * subscription id back from the button's tag and hands it to the listener.
 */
package com.privonor.android.sdk.profile.managesubscriptions.subscriptionslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privonor.android.sdk.data.model.sellable.XUserSubscription;
import com.privonor.android.sdk.data.model.utils.XUtils;
import com.privonor.android.sdk.util.ResourceUtils;

import java.util.List;

/**
 * Adapter for showing a list of user subscriptions
 */
class UserSubscriptionsAdapter extends RecyclerView.Adapter<UserSubscriptionsAdapter.VHUserSubscription> {

    private Context mContext;
    /**
     * Holds the four views of one row; their ids are resolved through the enclosing adapter's
     * mContext, so a holder can only be built after the adapter's constructor has set that field.
     */
    class VHUserSubscription extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvGreen;
        TextView tvGray;
        Button btnDetails;

        VHUserSubscription(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(ResourceUtils.readId(UserSubscriptionsAdapter.this.mContext, "tvTitle"));
            tvGreen = (TextView) itemView.findViewById(ResourceUtils.readId(UserSubscriptionsAdapter.this.mContext, "tvNextCharge"));
            tvGray = (TextView) itemView.findViewById(ResourceUtils.readId(UserSubscriptionsAdapter.this.mContext, "tvPaymentMethod"));
            btnDetails = (Button) itemView.findViewById(ResourceUtils.readId(UserSubscriptionsAdapter.this.mContext, "btnDetails"));
        }
    }

    private LayoutInflater mInflater;
    private List<XUserSubscription> mItems;
    private UserSubscriptionsListener mListener;
    /**
     * One listener is shared by every row's details button; it depends on onBindViewHolder having
     * stored the subscription id as the button tag, because the cast unboxes that tag and so it
     * must hold a Long.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long id = (long) v.getTag();
            mListener.onClickSubscription(id);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    interface UserSubscriptionsListener {
        void onClickSubscription(long id);
    }

    /**
     * mContext is set before anything else because every holder created later reads its view ids
     * through it.
     */
    UserSubscriptionsAdapter(Context context, List<XUserSubscription> items, UserSubscriptionsListener listener) {
        this.mContext = context;
        mItems = items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
    }

    @Override
    public VHUserSubscription onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(ResourceUtils.readLayout(mContext, "privonor_item_user_subscription"), parent, false);
        return new VHUserSubscription(view);
    }

    @Override
    public void onBindViewHolder(VHUserSubscription holder, int position) {
        XUserSubscription subscription = getItem(position);

        holder.tvTitle.setText(subscription.getTitle());

        // An empty string marks a line as absent: the checks below hide any view whose text stayed
        // empty, so a status the switch does not match shows neither line.
        String green = "";
        String gray = "";
        String purple = (String) XUtils.getInstance().getTranslations().get("user_subscription_to_details");

        // ACTIVE fills both lines from the next charge and payment method; NON_RENEWING and FREEZE
        // fill only the gray line from a translated template, replacing {{date}} with the next
        // charge, so a template "Ends {{date}}" and a next charge X give "Ends X".
        switch (subscription.getStatus()) {
            case ACTIVE:
                green = subscription.getNextCharge();
                gray = subscription.getPaymentMethod();
                break;
            case NON_RENEWING:
                gray = (String) XUtils.getInstance().getTranslations().get("user_subscription_non_renewing");
                gray = gray.replace("{{date}}", subscription.getNextCharge());
                break;
            case FREEZE:
                gray = (String) XUtils.getInstance().getTranslations().get("user_subscription_hold_to");
                gray = gray.replace("{{date}}", subscription.getNextCharge());
                break;
        }

        // green is non-empty only in the ACTIVE case, where it already equals getNextCharge, so
        // the text set here is the same value.
        if (!"".equals(green)) {
            holder.tvGreen.setText(subscription.getNextCharge());
            holder.tvGreen.setVisibility(View.VISIBLE);
        } else {
            holder.tvGreen.setVisibility(View.GONE);
        }

        if (!"".equals(gray)) {
            holder.tvGray.setText(gray);
            holder.tvGray.setVisibility(View.VISIBLE);
        } else {
            holder.tvGray.setVisibility(View.GONE);
        }

        holder.btnDetails.setText(purple);
        // The tag and listener are set on every bind so a recycled button always carries the id of
        // the subscription it now shows.
        holder.btnDetails.setTag(subscription.getId());
        holder.btnDetails.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private XUserSubscription getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Replaces the whole list and redraws all rows; the caller's list is kept by reference, so
     * later changes to it are seen on the next bind.
     */
    void replaceData(List<XUserSubscription> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
