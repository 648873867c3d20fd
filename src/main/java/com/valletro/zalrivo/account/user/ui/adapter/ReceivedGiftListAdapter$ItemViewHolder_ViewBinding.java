/*
 * Binds the gift item layout's views into ReceivedGiftListAdapter.ItemViewHolder and clears them
 * again on unbind. ivGift is looked up as required, so a layout without it fails at bind time. The
 * name and amount views are optional and stay null when absent.
 */
package com.valletro.zalrivo.account.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;

public class ReceivedGiftListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReceivedGiftListAdapter.ItemViewHolder holder;

  @UiThread
  public ReceivedGiftListAdapter$ItemViewHolder_ViewBinding(ReceivedGiftListAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;

    holder.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", SimpleDraweeView.class);
    holder.tvGiftName = Utils.findOptionalViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
    holder.tvGiftAmount = Utils.findOptionalViewAsType(source, R.id.tvGiftAmount, "field 'tvGiftAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedGiftListAdapter.ItemViewHolder holder = this.holder;
    // unbind may run only once per binding; a second call throws because the holder reference was
    // already dropped.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivGift = null;
    holder.tvGiftName = null;
    holder.tvGiftAmount = null;
  }
}
