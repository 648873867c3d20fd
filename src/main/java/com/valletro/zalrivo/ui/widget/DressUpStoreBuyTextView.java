/*
 * Shows a store buy bar that stays hidden until setSelectData gets a catalogue item and item type.
 * It then shows one of three layouts: a fixed label when a nobility award id is present, a
 * discounted price with a struck-through original price and an end date, or a plain price. Prices
 * come from the item's first duration price. The selection is kept in fields so the click handler
 * on the inner buy row can pass the same item, award id, type and asset id to the registered
 * OnClickPayListener.
 */
package com.valletro.zalrivo.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.Dressup;
import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class DressUpStoreBuyTextView extends LinearLayout {
    private OnClickPayListener clickPayListener;

    private LinearLayout llBuy;
    private LinearLayout llDiscount;
    private LinearLayout llPrice;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvDiscountTime;

    /**
     * Selection state is written only by setSelectData and read by both the click handler and
     * isDiscount, so the bar and the click payload always reflect the last call.
     */
    private Dressup.CatalogueItem selectItem;
    private Dressup.DressupItemType selectType;
    private Long selectNobilityAwardsId;
    private String assetId;
    private final SimpleDateFormat timeFormat;

    private final void initData() {
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById lookups that follow rely on.
        LinearLayout.inflate(this.getContext(), R.layout.view_dressupstore_buy, (ViewGroup)this);
        this.llDiscount = (LinearLayout)this.findViewById(R.id.ll_discount);
        this.tvDiscountTime = (TextView)this.findViewById(R.id.tv_discount_time);
        this.llBuy = (LinearLayout)this.findViewById(R.id.ll_buy);
        this.llPrice = (LinearLayout)this.findViewById(R.id.ll_price);
        this.tvPrice1 = (TextView)this.findViewById(R.id.tv_price_1);
        this.tvPrice2 = (TextView)this.findViewById(R.id.tv_price_2);
        TextPaint paint = this.tvPrice2.getPaint();
        // strike-through for the original price
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The bar starts hidden, and only setSelectData makes it visible.
        this.setVisibility(View.GONE);
        this.llBuy.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without a listener, item and type, the click does nothing beyond tracking. The
                // award id and asset id may be null and are passed through as they are.
                if (DressUpStoreBuyTextView.this.getClickPayListener() != null
                        && DressUpStoreBuyTextView.this.selectItem != null
                        && DressUpStoreBuyTextView.this.selectType != null) {
                    OnClickPayListener listener = DressUpStoreBuyTextView.this.getClickPayListener();
                    listener.onClick(DressUpStoreBuyTextView.this.selectItem,
                            DressUpStoreBuyTextView.this.selectNobilityAwardsId,
                            DressUpStoreBuyTextView.this.selectType,
                            DressUpStoreBuyTextView.this.assetId);
                }
                // Tracking runs on every click, including those that reach no listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }));
    }

    /**
     * Stores the selection first, so a later click uses these values even when the bar ends up
     * hidden.
     */
    public final void setSelectData(Dressup.CatalogueItem selectItem, Long selectNobilityAwardsId, Dressup.DressupItemType selectType, String assetId) {
        this.selectItem = selectItem;
        this.selectNobilityAwardsId = selectNobilityAwardsId;
        this.selectType = selectType;
        this.assetId = assetId;
        Dressup.ItemDurationPrice price;
        if (this.selectItem != null && selectType != null) {
            // A non-null award id takes priority over pricing. The discount row and original price
            // are hidden and only the fixed label is shown.
            if (this.selectNobilityAwardsId != null) {
                this.llDiscount.setVisibility(View.GONE);
                this.tvPrice1.setText("购买爵位");
                this.llPrice.setGravity(Gravity.CENTER);
                this.llPrice.setPadding(0, 0, 0, 0);
                this.tvPrice2.setVisibility(View.GONE);
            } else {
                // An empty price list hides the bar and returns before the final VISIBLE. This
                // also lets later getPrice(0) calls assume at least one entry.
                if (this.selectItem != null && this.selectItem.getPriceCount() == 0) {
                    this.setVisibility(View.GONE);
                    return;
                }

                if (this.isDiscount()) {
                    this.llPrice.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    Context context = this.getContext();
                    // Bottom gravity plus bottom padding lifts the price text above the bottom
                    // edge by this dimension. The plain branch resets padding to zero, so
                    // switching items restores the layout.
                    this.llPrice.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_33));
                    this.tvPrice2.setVisibility(View.VISIBLE);
                    this.llDiscount.setVisibility(View.VISIBLE);
                    if (this.selectItem != null) {
                        price = this.selectItem.getPrice(0);
                        if (price != null) {
                            long discountEndTime = price.getDiscountEndTime();
                            // The end time is read as epoch milliseconds and shown as a
                            // year-month-day date.
                            this.tvDiscountTime.setText((CharSequence)this.timeFormat.format(new Date(discountEndTime)));
                            // Stored prices are divided by 10 with integer division, so an
                            // original price of 1995 shows as 199.
                            String originalPriceText = String.format("(原价：%s)",
                                    Arrays.copyOf(new Object[]{price.getOriginalPrice() / (long)10}, 1));
                            this.tvPrice2.setText((CharSequence)originalPriceText);
                            SpannableStringBuilder content = new SpannableStringBuilder();
                            // For duration 30 and discount price 1200, the text becomes "30天/",
                            // then "120" at the larger size, then the unit suffix.
                            content.append((CharSequence)(String.valueOf(price.getDuration()) + "天/"));
                            SpannableString span = new SpannableString((CharSequence)String.valueOf(price.getDiscountPrice() / (long)10));
                            Context sizeContext = this.getContext();
                            int textSize = sizeContext.getResources().getDimensionPixelSize(R.dimen.view_dimen_60);
                            // Exclusive at both ends, so text typed at either edge does not take
                            // the larger size.
                            span.setSpan(new AbsoluteSizeSpan(textSize), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            content.append((CharSequence)span);
                            content.append((CharSequence)"喵币");
                            this.tvPrice1.setText((CharSequence)content);
                        }
                    }
                } else {
                    this.llPrice.setGravity(Gravity.CENTER);
                    this.llPrice.setPadding(0, 0, 0, 0);
                    this.llDiscount.setVisibility(View.GONE);
                    this.tvPrice2.setVisibility(View.GONE);
                    if (this.selectItem != null) {
                        price = this.selectItem.getPrice(0);
                        if (price != null) {
                            // The same divide-by-10 rule applies, so 800 gives "80" followed by
                            // the suffix, all at one enlarged size.
                            String text = String.valueOf(price.getDiscountPrice() / (long)10) + "喵币获取";
                            SpannableString content = new SpannableString((CharSequence)text);
                            Context context = this.getContext();
                            int textSize = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_48);
                            content.setSpan(new AbsoluteSizeSpan(textSize), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            this.tvPrice1.setText((CharSequence)content);
                        }
                    }
                }
            }

            // Reached only with a non-null item and type, and either an award id or a non-empty
            // price list.
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false whenever an award id is set, the type is null, or the item is missing or has
     * no prices, so callers need not check these first.
     */
    private final boolean isDiscount() {
        if (this.selectNobilityAwardsId == null && this.selectType != null) {
            if (this.selectItem == null || this.selectItem.getPriceCount() <= 0) {
                return false;
            }

            Dressup.ItemDurationPrice itemPrice = this.selectItem.getPrice(0);
            // Only a strictly lower discount price counts. For example, original 1500 and discount
            // 1200 gives true, while equal prices give false.
            if (itemPrice.getOriginalPrice() > itemPrice.getDiscountPrice()) {
                return true;
            }
        }

        return false;
    }

    public final OnClickPayListener getClickPayListener() {
        return this.clickPayListener;
    }

    public final void setClickPayListener(OnClickPayListener clickPayListener) {
        this.clickPayListener = clickPayListener;
    }

    public DressUpStoreBuyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initData();
        // The pattern formats dates in the device's default time zone and locale.
        this.timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public DressUpStoreBuyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DressUpStoreBuyTextView(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    /**
     * Receives the exact values last passed to setSelectData when the buy row is tapped.
     */
    public interface OnClickPayListener {
        void onClick(Dressup.CatalogueItem catalogueItem, Long nobilityAwardsId, Dressup.DressupItemType selectType, String assetId);
    }
}
