package com.valletro.zalrivo.account.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;

public class ReceivedGiftListAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private ReceivedGiftListAdapter2.ItemViewHolder holder;

  @UiThread
  public ReceivedGiftListAdapter2$ItemViewHolder_ViewBinding(ReceivedGiftListAdapter2.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    // ivGift is required; tvGiftName and tvGiftAmount fall back to null when the layout omits
    // them.
    holder.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", SimpleDraweeView.class);
    holder.tvGiftName = Utils.findOptionalViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
    holder.tvGiftAmount = Utils.findOptionalViewAsType(source, R.id.tvGiftAmount, "field 'tvGiftAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedGiftListAdapter2.ItemViewHolder holder = this.holder;
    // A second unbind throws instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulls every bound field so the holder no longer references the views.
    holder.ivGift = null;
    holder.tvGiftName = null;
    holder.tvGiftAmount = null;
  }
}
