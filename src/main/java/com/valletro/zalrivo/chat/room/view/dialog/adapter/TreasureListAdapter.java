/*
 * Binds each treasure from the list to a row layout, showing name, price, count and a picture.
 * Gift type 5 is drawn with its price merged in front of the name instead of in separate type and
 * price views.
 */
package com.valletro.zalrivo.chat.room.view.dialog.adapter;

import com.zalrivo.model.pb.TreasureHunt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;

public final class TreasureListAdapter extends CommonAdapter<TreasureHunt.Treasure, BaseViewHolder> {
    public TreasureListAdapter() {
        super(R.layout.treasure_list_item);
    }

    @Override
    public final void convert(BaseViewHolder holder, TreasureHunt.Treasure item) {
        holder.itemView.getContext();
        // Both branches set the visibility of the type and price views because rows are recycled;
        // a hidden view from a type 5 row would otherwise carry over to the next item.
        if (item.getGiftType() != 5) {
            holder.setVisible(R.id.tv_type_name, true);
            holder.setVisible(R.id.tv_price, true);
            holder.setText(R.id.tv_type_name, item.getGiftTypeName());
            holder.setText(R.id.tv_name, item.getGiftName());
            // The stored price is divided by ten before formatting, so a value of 125 becomes
            // 12.5.
            holder.setText(R.id.tv_price, MemberUtils.formatDouble(item.getPrice() / 10.0).toString());
        }else {
            holder.setVisible(R.id.tv_type_name, false);
            holder.setVisible(R.id.tv_price, false);
            holder.setText(R.id.tv_name,MemberUtils.formatDouble(item.getPrice() / 10.0)+item.getGiftName());
        }
        // Count is prefixed with "x", so 3 shows as "x3".
        holder.setText(R.id.tv_num, "x"+item.getCount());

        SimpleDraweeView sdView = holder.getView(R.id.sd_icon);
        GenericDraweeHierarchy hierarchy = sdView.getHierarchy();
        // FIT_START scales the picture to fit and aligns it to the start edge of the view.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        SimpleDraweeViewExtKt.loadImageByWidth(sdView,item.getSnapUrl(),144);

    }
}
