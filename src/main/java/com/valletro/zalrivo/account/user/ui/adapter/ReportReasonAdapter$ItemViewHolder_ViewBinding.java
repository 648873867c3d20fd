/*
 * Binds the report reason row's text view and selection icon into
 * ReportReasonAdapter.ItemViewHolder and clears them on unbind. Both views are required, so an
 * item layout lacking either fails when the holder is bound.
 */
package com.valletro.zalrivo.account.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valletro.zalrivo.account.R;

public class ReportReasonAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReportReasonAdapter.ItemViewHolder holder;

  @UiThread
  public ReportReasonAdapter$ItemViewHolder_ViewBinding(ReportReasonAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;

    holder.tvReportReason = Utils.findRequiredViewAsType(source, R.id.tvReportReason, "field 'tvReportReason'", TextView.class);
    holder.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportReasonAdapter.ItemViewHolder holder = this.holder;
    // A second unbind throws, since the holder reference is cleared on the first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvReportReason = null;
    holder.ivSelected = null;
  }
}
