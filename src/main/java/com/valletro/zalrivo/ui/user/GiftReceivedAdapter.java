/*
 * Binds each Gift.Received into the item_gift_received row. BaseQuickAdapter inflates the row and
 * calls convert for every item it binds.
 */
package com.valletro.zalrivo.ui.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.zalrivo.model.pb.Gift;

/**
 * The gift wall: each received gift's picture, name and how many arrived.
 */
public final class GiftReceivedAdapter extends BaseQuickAdapter<Gift.Received, BaseViewHolder> {
    public GiftReceivedAdapter() {
        super(R.layout.item_gift_received);
    }

    @Override
    protected void convert(BaseViewHolder holder, Gift.Received item) {
        ((SimpleDraweeView) holder.getView(R.id.sdvGift)).setImageURI(item.getSnapUrl());
        holder.setText(R.id.tvGiftName, item.getName());
        // The amount is prefixed with an x, so an amount of 3 shows as x3.
        holder.setText(R.id.tvGiftAmount, "x" + item.getAmount());
    }
}
