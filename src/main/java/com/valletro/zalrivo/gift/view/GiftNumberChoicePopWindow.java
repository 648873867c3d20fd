/*
 * A popup lists gift count options, each with a count and a name, plus a separate custom-number
 * entry. The list is held in the numbers field and shown by the inner MAdapter, which reads that
 * field on every bind; setNumbers swaps the list and refreshes the rows. Choices go out through
 * numberListener: a row tap sends the chosen GiftNumbers, and a tap on the custom entry calls
 * onCustomNumberClick.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Gift;
import com.valletro.zalrivo.gift.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GiftNumberChoicePopWindow extends PopupWindow {
    /**
     * Read directly by MAdapter; null shows an empty list.
     */
    List<Gift.GiftNumbers> numbers;
    private RecyclerView numberList;
    private MAdapter numberAdapter;
    private TextView customNumberView;
    public Context context;
    /**
     * Optional; taps are still tracked when it is null.
     */
    public OnNumberChosenListener numberListener;
    private View contentView;

    public GiftNumberChoicePopWindow(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the popup's own size settings apply, and both are set to
        // wrap content.
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.layout_pop_giftnumber_choice, null);
        this.customNumberView = contentView.findViewById(R.id.tv_custom_num);
        this.numberList = contentView.findViewById(R.id.rcv);
        this.setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        numberAdapter = new MAdapter();
        numberList.setAdapter(numberAdapter);
        numberList.setLayoutManager(new LinearLayoutManager(context));
        // Transparent background; with setFocusable(true) the popup takes focus while it is shown.
        this.setBackgroundDrawable(new ColorDrawable(0x0000000));
        this.setFocusable(true);
        customNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (null != numberListener) {
                    numberListener.onCustomNumberClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The list is kept as given, so later changes to it appear on the next refresh.
     */
    public final void setNumbers(List<Gift.GiftNumbers> numbers) {
        this.numbers = numbers;
        if (null != numberAdapter) {
            this.numberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads the outer numbers and numberListener fields instead of keeping
     * its own copies.
     */
    final class MAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            if (null == numbers) {
                return 0;
            }
            return numbers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Viewholder viewholder = (Viewholder)holder;
            // position is captured when the row is bound, so a click sends the entry that sat at
            // that index at bind time.
            viewholder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (null != numberListener) {
                        numberListener.onNumberSelected(numbers.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The count is shown through String.valueOf; for example, a count of 10 shows "10".
            viewholder.countView.setText(String.valueOf(numbers.get(position).getCount()));
            viewholder.descView.setText(numbers.get(position).getName());
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pop_giftnumber_choice_item, parent, false);

            return new Viewholder(v);
        }

        /**
         * Holds the row container, count view and description view of one inflated item.
         */
        class Viewholder extends RecyclerView.ViewHolder {

            LinearLayout itemLayout;
            TextView countView;
            TextView descView;

            public Viewholder(View v) {
                super(v);
                this.itemLayout = v.findViewById(R.id.ll_item);
                this.countView = v.findViewById(R.id.tv_num);
                this.descView = v.findViewById(R.id.tv_desc);
            }
        }
    }

    /**
     * onNumberSelected comes from list rows and onCustomNumberClick from the custom-number view.
     */
    public interface OnNumberChosenListener {
        void onNumberSelected(Gift.GiftNumbers n);

        void onCustomNumberClick();
    }
}
