/*
 * Feeds a RecyclerView with received gifts, one row per gift, showing its picture and, when the
 * item layout has them, its name and formatted amount. setGifts replaces the list and refreshes
 * every row. getItemCount and onBindViewHolder both read that list, so a null list shows zero
 * rows. View lookups happen once per holder through ButterKnife.
 */
package com.valletro.zalrivo.account.user.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.model.pb.Gift;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.R2;

import java.util.List;

public class ReceivedGiftListAdapter extends RecyclerView.Adapter {

  /**
   * Empty until the screen sets it (setGifts).
   */
  private List<Gift.Received> gifts;

  /**
   * Stores the caller's list reference, so later changes to that list show only after another
   * notify call.
   */
  public void setGifts(List<Gift.Received> gifts) {
    this.gifts = gifts;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_received_gift, parent, false));
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final ItemViewHolder viewHolder = (ItemViewHolder) holder;
    if (gifts == null) {
      return;
    }

    final Gift.Received gift = gifts.get(position);
    viewHolder.ivGift.setImageURI(gift.getSnapUrl());
    // Name and amount are optional @Nullable bindings that may be missing from the layout, so each
    // is checked before use.
    if (viewHolder.tvGiftName != null) {
      viewHolder.tvGiftName.setText(gift.getName());
    }
    if (viewHolder.tvGiftAmount != null) {
      // The amount is placed into the gift_amount_format string resource, resolved from the row's
      // own context.
      viewHolder.tvGiftAmount
          .setText(viewHolder.itemView.getContext().getString(R.string.gift_amount_format,
              gift.getAmount()));
    }
  }

  @Override
  public int getItemCount() {
    if (gifts != null) {
      return gifts.size();
    }
    return 0;
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.ivGift)
    SimpleDraweeView ivGift;

    @Nullable
    @BindView(R2.id.tvGiftName)
    TextView tvGiftName;


    @Nullable
    @BindView(R2.id.tvGiftAmount)
    TextView tvGiftAmount;

    ItemViewHolder(@NonNull View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }
}
