/*
 * Lists report reasons as a single-choice RecyclerView. selectedPosition tracks the chosen row,
 * and each bind sets the row icon's selected state from it. A tap forwards the reason to
 * itemClickListener, moves the selection and rebinds every row, so the previous choice is cleared.
 */
package com.valletro.zalrivo.account.user.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.model.pb.FeedBack;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.ItemClickListener;

import java.util.List;

public class ReportReasonAdapter extends RecyclerView.Adapter {

  /**
   * -1 means nothing is chosen; it is not reset when reasons is replaced.
   */
  private int selectedPosition = -1;
  /**
   * Public and assigned directly, so whoever sets it must call a notify method for the list to
   * redraw.
   */
  public List<FeedBack.ReportReason> reasons;

  public ItemClickListener<FeedBack.ReportReason> itemClickListener;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_report_reason, parent, false));
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final ItemViewHolder viewHolder = (ItemViewHolder) holder;
    if (reasons == null) {
      return;
    }

    final FeedBack.ReportReason reason = reasons.get(position);
    final boolean selected = position == selectedPosition;

    viewHolder.tvReportReason.setText(reason.getName());
    viewHolder.ivSelected.setSelected(selected);
    // The click lambda captures this bind's position; it stays correct because every selection
    // change rebinds all rows through notifyDataSetChanged.
    viewHolder.itemView
        .setOnClickListener((v) -> onReasonClicked(reason, position, v));
  }

  private void onReasonClicked(FeedBack.ReportReason reason, int position, View view) {
    // itemClickListener must be set before any row is tapped, because it is called without a null
    // check.
    itemClickListener.onItemClick(reason);
    selectedPosition = position;
    notifyDataSetChanged();
    // Reports the click to the analytics helper after the selection has been updated.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public int getItemCount() {
    return reasons != null ? reasons.size() : 0;
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tvReportReason)
    TextView tvReportReason;

    @BindView(R2.id.ivSelected)
    ImageView ivSelected;

    ItemViewHolder(@NonNull View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }
}
