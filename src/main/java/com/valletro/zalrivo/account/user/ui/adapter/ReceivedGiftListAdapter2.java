/*
 * Lists received gifts in fixed-width cells, with the same binding and null handling as the
 * single-width gift adapter. The cell width is computed only when a holder is created, from
 * whatever containerWidth holds at that moment. Recycled holders keep the width they were created
 * with.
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

/**
 * Same gift list as ReceivedGiftListAdapter, but each item is sized to a quarter of
 * containerWidth so four fit per row.
 */
public class ReceivedGiftListAdapter2 extends RecyclerView.Adapter {

  private List<Gift.Received> gifts;

  /**
   * Set by the owner, in pixels, before any items are created; if left at 0, every cell is created
   * with zero width. Changing it later affects only holders created afterwards.
   */
  public int containerWidth = 0;

  public void setData(List<Gift.Received> gifts) {
    this.gifts = gifts;
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_received_gift2, parent, false);

    // The inflated view already has layout params because it was inflated against the parent
    // without being attached, so only the width needs overriding.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Integer division; a containerWidth of 1000 gives 250 px per item and the remainder is dropped.
    params.width = containerWidth / 4;
    view.setLayoutParams(params);

    ItemViewHolder viewHolder = new ItemViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final ItemViewHolder viewHolder = (ItemViewHolder) holder;
    // With a null list getItemCount returns 0; binding then leaves the row as it is.
    if (gifts == null) {
      return;
    }

    final Gift.Received gift = gifts.get(position);
    viewHolder.ivGift.setImageURI(gift.getSnapUrl());
    if (viewHolder.tvGiftName != null) {
      viewHolder.tvGiftName.setText(gift.getName());
    }
    // Both text views are optional bindings and may be null for this layout.
    if (viewHolder.tvGiftAmount != null) {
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
