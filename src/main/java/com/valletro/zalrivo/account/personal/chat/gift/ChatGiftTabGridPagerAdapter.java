/*
 * Binds each gift into one grid cell: selected state, icon, name, price and a label that appears
 * only for negative attraction. Fields missing from the protobuf message fall back to empty text
 * or 0. A selection change only flips the cell's selected flag, so the image and text are not
 * bound again.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrivo.model.pb.Gift;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.utils.URLUtils;

public final class ChatGiftTabGridPagerAdapter extends BaseChatGiftTabGridPagerAdapter<Gift.GiftInfo> {
    public ChatGiftTabGridPagerAdapter(@NonNull ViewPager2 viewPager2) {
        super(viewPager2);
    }

    @Override
    public final int getChildLayoutRes() {
        return R.layout.item_pager_chat_gift_child;
    }

    @Override
    public final void onBindData(@NonNull BaseViewHolder holder, @NonNull Gift.GiftInfo item, int position) {
        // The selected state is reset on every bind from the base adapter's isSelected, so a
        // recycled cell does not keep an old highlight.
        holder.itemView.setSelected(isSelected(position));
        // A missing snap URL becomes "". It is then resized to a 200 by 200 request through
        // URLUtils.getResizedUrl.
        String icon = item.hasSnapUrl() ? item.getSnapUrl() : "";
        ((SimpleDraweeView) holder.getView(R.id.gift_icon_sdv))
                .setImageURI(
                        URLUtils.getResizedUrl(icon, 200, 200));
        TextView nameTv = (TextView) holder.getView(R.id.gift_name_tv);
        TextView priceTv = (TextView) holder.getView(R.id.gift_price_tv);
        TextView tv_xingdong = (TextView) holder.getView(R.id.tv_xingdong);
        String name = item.hasName() ? item.getName() : "";
        nameTv.setText(name);
        //礼物价格
        long realPrice = item.hasRealPrice() ? item.getRealPrice() : 0;
        // The price shown is realPrice divided by 10 using integer division. For example, 1250
        // shows 125 and 9 shows 0; a missing price shows 0.
        priceTv.setText(priceTv.getContext().getString(R.string.pchat_gift_price, realPrice / 10));
        //魅力值
        if (item.hasAttraction()) {
            // Only a negative value is shown, so -5 appears as "-5". Zero, a positive value or a
            // missing value sets the label to GONE, so it takes no space.
            if (item.getAttraction() < 0) {
                tv_xingdong.setText(String.valueOf(item.getAttraction()));
                tv_xingdong.setVisibility(View.VISIBLE);
            } else {
                tv_xingdong.setVisibility(View.GONE);
            }
        } else {
            tv_xingdong.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSelectionChanged(@NonNull BaseViewHolder holder, @NonNull Gift.GiftInfo item, boolean isSelected) {
        // Only the selected flag changes here, which redraws the highlight without touching the
        // image or text.
        holder.itemView.setSelected(isSelected);
    }
}
