/*
 * Shows a bottom-sheet purchase dialog for one dress-up catalogue item, listing its duration/price
 * options in a horizontal RecyclerView and enabling a buy button once an option is chosen. The
 * constructor inflates the layout, styles the window and wires the close, buy and list views;
 * show() then stores the item, preselects its first price and calls updateUi(). The item held in
 * dressUpToBuyEventBus and the chosen selectPrice are shared state read by the dialog, its adapter
 * and the click handlers. Picking an option in the adapter updates selectPrice and refreshes the
 * buy button through updateBuyUi(), and tapping buy hands item, type and price to
 * buyClickListener.
 */
package com.valletro.zalrivo.ui.user.dress.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Dressup;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.bean.DressUpToBuyEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.ajq;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;

import java.text.SimpleDateFormat;

public final class DressUpStorePayDialog extends AppCompatDialog {
   /**
    * Item being offered; null until show() runs, and every view update reads the item and its type
    * through it.
    */
   private DressUpToBuyEventBus dressUpToBuyEventBus;
   private ajq binding;
   private LifecycleOwner lifecycleOwner;
   private DressUpStorePayDialog.MAdapter adapter;
   private LinearLayoutManager layoutManager;
   /**
    * Price option currently chosen; null keeps the buy button disabled and makes a buy tap do
    * nothing, and the adapter compares each option against it to pick the highlighted background.
    */
   private Dressup.ItemDurationPrice selectPrice;
   /**
    * Must be assigned by the caller; while it is null a buy tap only records the click and nothing
    * is purchased.
    */
   public DressUpStorePayDialog.OnBuyClickListener buyClickListener;

   /**
    * Shows the dialog, then replaces the item and recomputes the selection before redrawing, so
    * calling it again with another item reuses the same dialog and views.
    */
   public final void show(DressUpToBuyEventBus dressUpToBuyEventBus) {
      Intrinsics.checkNotNullParameter(dressUpToBuyEventBus, "dressUpToBuyEventBus");
      super.show();
      // Cleared first so an option chosen for a previously shown item cannot stay selected; for an
      // item with no prices it stays null and the buy button ends up disabled.
      this.selectPrice = null;
      this.dressUpToBuyEventBus = dressUpToBuyEventBus;
      DressUpToBuyEventBus bus = this.dressUpToBuyEventBus;
      Dressup.CatalogueItem item = bus != null ? bus.catalogueItem : null;
      // Preselect the first price option
      if (item != null && item.getPriceCount() > 0) {
         Dressup.ItemDurationPrice firstPrice = item.getPrice(0);
         this.selectPrice = firstPrice;
      }

      this.updateUi();
   }

   /**
    * Redraws the price list, title and buy button from the current item; it is a no-op while no
    * item is set, and it dereferences adapter and layoutManager, so both must be assigned before
    * an item exists.
    */
   private final void updateUi() {
      if (this.dressUpToBuyEventBus != null) {
         ajq currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         if (currentBinding != null) {
            DressUpToBuyEventBus bus = this.dressUpToBuyEventBus;
            Dressup.CatalogueItem item = bus != null ? bus.catalogueItem : null;
            if (item != null) {
               Integer priceCount = item.getPriceCount();
               if (priceCount == null) {
                  Intrinsics.throwNpe();
               }

               if (priceCount > 0) {
                  String title;
                  Dressup.ItemDurationPrice firstPrice;
                  TextView titleView;
                  titleLookup: {
                     DressUpStorePayDialog.MAdapter currentAdapter = this.adapter;
                     if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                     }

                     // Rebinding every row lets the highlight follow the freshly preselected first
                     // price.
                     currentAdapter.notifyDataSetChanged();
                     currentAdapter = this.adapter;
                     if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                     }

                     if (currentAdapter.getItemCount() > 0) {
                        LinearLayoutManager currentLayoutManager = this.layoutManager;
                        if (currentLayoutManager == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                        }

                        // Scrolls back to the first option so a reused dialog does not open
                        // part-way along a list from an earlier item.
                        currentLayoutManager.scrollToPositionWithOffset(0, 0);
                     }

                     bus = this.dressUpToBuyEventBus;
                     item = bus != null ? bus.catalogueItem : null;
                     if (item == null) {
                        Intrinsics.throwNpe();
                     }

                     // Only drives the discount label appended to the title; the selected option
                     // may be a different one.
                     firstPrice = item.getPrice(0);
                     currentBinding = this.binding;
                     if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                     }

                     titleView = currentBinding.h;
                     Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvTitle");
                     bus = this.dressUpToBuyEventBus;
                     Dressup.DressupItemType itemType = bus != null ? bus.itemType : null;
                     // Each of the three listed types takes its name from its own info message,
                     // and if that message is null the title is null with no fallback; a null type
                     // or any other type falls through to the chat bubble name below.
                     if (itemType != null) {
                        switch(itemType) {
                        case DIT_ENTRY_ANIMATION:
                           bus = this.dressUpToBuyEventBus;
                           if (bus != null) {
                              item = bus.catalogueItem;
                              if (item != null) {
                                 Dressup.EffectsInfo effectsInfo = item.getEffectsInfo();
                                 if (effectsInfo != null) {
                                    title = effectsInfo.getEffectsName();
                                    break titleLookup;
                                 }
                              }
                           }

                           title = null;
                           break titleLookup;
                        case DIT_AVATAR_FRAME:
                           bus = this.dressUpToBuyEventBus;
                           if (bus != null) {
                              item = bus.catalogueItem;
                              if (item != null) {
                                 Dressup.AvatarFrameInfo avatarFrameInfo = item.getAvatarFrameInfo();
                                 if (avatarFrameInfo != null) {
                                    title = avatarFrameInfo.getName();
                                    break titleLookup;
                                 }
                              }
                           }

                           title = null;
                           break titleLookup;
                        case DIT_MOUNT:
                           bus = this.dressUpToBuyEventBus;
                           if (bus != null) {
                              item = bus.catalogueItem;
                              if (item != null) {
                                 Dressup.MountInfo mountInfo = item.getMountInfo();
                                 if (mountInfo != null) {
                                    title = mountInfo.getMountName();
                                    break titleLookup;
                                 }
                              }
                           }

                           title = null;
                           break titleLookup;
                        default:
                           break;
                        }
                     }

                     // Every other type is shown by its chat bubble name
                     bus = this.dressUpToBuyEventBus;
                     if (bus != null) {
                        item = bus.catalogueItem;
                        if (item != null) {
                           Dressup.ChatBubbleInfo chatBubbleInfo = item.getChatBubbleInfo();
                           if (chatBubbleInfo != null) {
                              title = chatBubbleInfo.getBubbleName();
                              break titleLookup;
                           }
                        }
                     }

                     title = null;
                  }

                  // A null title leaves the view without text.
                  titleView.setText((CharSequence)title);
                  // The label depends on the first option only, e.g. original 1000 and discount
                  // 800 appends the fixed label, while 800 and 800 or 800 and 900 add nothing.
                  if (firstPrice.getOriginalPrice() > firstPrice.getDiscountPrice()) {
                     ajq titleBinding = this.binding;
                     if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                     }

                     titleBinding.h.append((CharSequence)"限时折扣");
                  }

                  // The buy button state is refreshed here when the item has prices; an item with
                  // no prices refreshes it in the branch below.
                  this.updateBuyUi();
               } else {
                  // No price options: the list is emptied because getItemCount() returns 0, and
                  // the title is cleared.
                  DressUpStorePayDialog.MAdapter currentAdapter = this.adapter;
                  if (currentAdapter == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  }

                  currentAdapter.notifyDataSetChanged();
                  currentBinding.h.setText((CharSequence)null);
                  this.updateBuyUi();
               }
            }
         }
      }

   }

   /**
    * Enables the buy view exactly when an option is selected; called from updateUi() and after
    * each option tap.
    */
   private final void updateBuyUi() {
      if (this.selectPrice != null) {
         ajq currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView buyView = currentBinding.f;
         Intrinsics.checkNotNullExpressionValue(buyView, "binding.tvBuy");
         buyView.setEnabled(true);
      } else {
         ajq currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView buyView = currentBinding.f;
         Intrinsics.checkNotNullExpressionValue(buyView, "binding.tvBuy");
         buyView.setEnabled(false);
      }

   }

   /**
    * Builds the whole view tree once; the order matters because the adapter and layout manager are
    * created before the closing updateUi() call.
    */
   public DressUpStorePayDialog(final Context context, LifecycleOwner lifecycleOwner) {
      super(context);
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      this.lifecycleOwner = lifecycleOwner;
      ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.dialog_dressupstore_pay, (ViewGroup)null, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…          false\n        )");
      this.binding = (ajq)inflated;
      ajq currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      currentBinding.a(this.lifecycleOwner);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      this.setContentView(currentBinding.c);
      this.setCancelable(true);
      Window window = this.getWindow();
      if (window == null) {
         Intrinsics.throwNpe();
      }

      // Dims the content behind the dialog to 60%.
      window.setDimAmount(0.6F);
      View decorView = window.getDecorView();
      decorView.setBackgroundResource(R.color.transparent);
      decorView.setPadding(0, 0, 0, 0);
      // Show as a full-width sheet at the bottom of the screen
      window.setGravity(80);
      // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), applied back through setAttributes
      // so the sheet spans the screen and grows with its content.
      WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null) {
         attributes.height = -2;
         attributes.width = -1;
         attributes.gravity = 80;
         window.setAttributes(attributes);
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Tapping this view only dismisses the dialog; the click is recorded for analytics
      // afterwards.
      currentBinding.g.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            DressUpStorePayDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         }
      }));
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      currentBinding.f.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Nothing is bought unless a price, an item and a listener are all present; in every
            // case the click is still recorded below.
            if (DressUpStorePayDialog.this.selectPrice != null && DressUpStorePayDialog.this.dressUpToBuyEventBus != null && DressUpStorePayDialog.this.buyClickListener != null) {
               DressUpStorePayDialog.OnBuyClickListener listener = DressUpStorePayDialog.this.buyClickListener;
               if (listener != null) {
                  DressUpToBuyEventBus bus = DressUpStorePayDialog.this.dressUpToBuyEventBus;
                  Dressup.CatalogueItem item = bus != null ? bus.catalogueItem : null;
                  if (item == null) {
                     Intrinsics.throwNpe();
                  }

                  bus = DressUpStorePayDialog.this.dressUpToBuyEventBus;
                  Dressup.DressupItemType itemType = bus != null ? bus.itemType : null;
                  if (itemType == null) {
                     Intrinsics.throwNpe();
                  }

                  Dressup.ItemDurationPrice price = DressUpStorePayDialog.this.selectPrice;
                  if (price == null) {
                     Intrinsics.throwNpe();
                  }

                  // The dialog is not dismissed here, so closing it after a purchase is left to
                  // the listener.
                  listener.buyClick(item, itemType, price);
               }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         }
      }));
      // Assigned before updateUi() and the adapter callbacks can dereference it.
      this.adapter = new MAdapter();
      RecyclerView recyclerView = currentBinding.e;
      Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rcv");
      DressUpStorePayDialog.MAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      recyclerView.setAdapter((RecyclerView.Adapter)currentAdapter);
      // Orientation 0 is horizontal and the list is not reversed, so the first price sits at the
      // left edge.
      this.layoutManager = new LinearLayoutManager(context, 0, false);
      recyclerView = currentBinding.e;
      Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rcv");
      LinearLayoutManager currentLayoutManager = this.layoutManager;
      if (currentLayoutManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
      }

      recyclerView.setLayoutManager((RecyclerView.LayoutManager)currentLayoutManager);
      currentBinding.e.addItemDecoration((RecyclerView.ItemDecoration)(new RecyclerView.ItemDecoration() {
         // Ten density-independent pixels converted to pixels and rounded, e.g. 30 px at density
         // 3.0 or 28 px at 2.75.
         private final int spacing = Math.round(10 * context.getResources().getDisplayMetrics().density);

         @Override
         public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Space between price options, none before the first one
            if (parent.getChildAdapterPosition(view) == 0) {
               outRect.left = 0;
            } else {
               outRect.left = this.spacing;
            }

         }
      }));
      // No item is set yet at construction, so this call leaves the views unchanged until show()
      // provides one.
      this.updateUi();
   }

   /**
    * Adapter over the current item's price list; it holds no data of its own and reads the item
    * and selection from the enclosing dialog on every bind.
    */
   public final class MAdapter extends RecyclerView.Adapter<MAdapter.Viewholder> {
      /**
       * Formats the discount end time as year/month/day in the device default time zone.
       */
      private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd");

      @Override
      public void onBindViewHolder(Viewholder holder, int position) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         DressUpToBuyEventBus bus = DressUpStorePayDialog.this.dressUpToBuyEventBus;
         Dressup.CatalogueItem item = bus != null ? bus.catalogueItem : null;
         if (item == null) {
            Intrinsics.throwNpe();
         }

         // The position indexes the item's price list directly, which matches getItemCount()
         // returning the same list's size.
         final Dressup.ItemDurationPrice price = item.getPrice(position);
         // Uses equals(), so two entries that compare equal would both show the selected
         // background.
         if (Intrinsics.areEqual(DressUpStorePayDialog.this.selectPrice, price)) {
            holder.flContent.setBackgroundResource(R.drawable.shape_corner_35_stroke_ffcd1c_6);
         } else {
            holder.flContent.setBackgroundResource(R.drawable.shape_corner_35_stroke_f5f5f5_6);
         }

         holder.flContent.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // Selecting stores the option, rebinds every row so only the matching one stays
               // highlighted, then enables the buy button.
               DressUpStorePayDialog.this.selectPrice = price;
               MAdapter.this.notifyDataSetChanged();
               DressUpStorePayDialog.this.updateBuyUi();
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
         }));
         // A duration of -1 means the item never expires
         if (price.getDuration() == -1L) {
            holder.tvDay.setText((CharSequence)"永久");
         } else {
            // Any other duration is shown as the number followed by a fixed suffix, e.g. 30 gives
            // "30" plus the suffix.
            holder.tvDay.setText((CharSequence)(String.valueOf(price.getDuration()) + "天"));
         }

         // Not discounted when the original price is at most the discount price; shown values are
         // divided by 10 with integer division, e.g. 1005 shows 100.
         if (price.getOriginalPrice() <= price.getDiscountPrice()) {
            holder.tvPrice.setText((CharSequence)String.valueOf(price.getOriginalPrice() / (long)10));
            // INVISIBLE (4) rather than GONE keeps each row the same height whether or not it is
            // discounted.
            holder.tvOriginPrice.setVisibility(4);
            holder.tvTime.setVisibility(4);
         } else {
            // Discounted case: original 1000 and discount 800 show 80 as the price and 100 in the
            // struck-through original price.
            holder.tvPrice.setText((CharSequence)String.valueOf(price.getDiscountPrice() / (long)10));
            holder.tvOriginPrice.setText((CharSequence)("原价：" + price.getOriginalPrice() / (long)10 + "喵币"));
            holder.tvOriginPrice.setVisibility(0);
            holder.tvTime.setVisibility(0);
            // The end time is formatted as epoch milliseconds.
            holder.tvTime.setText((CharSequence)("【截止】" + this.timeFormat.format(Long.valueOf(price.getDiscountEndTime()))));
         }

      }

      @Override
      public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dressupstore_price, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…ore_price, parent, false)");
         return new Viewholder(view);
      }

      @Override
      public int getItemCount() {
         DressUpToBuyEventBus bus = DressUpStorePayDialog.this.dressUpToBuyEventBus;
         Dressup.CatalogueItem item = bus != null ? bus.catalogueItem : null;
         return item != null ? item.getPriceCount() : 0;
      }

      /**
       * Caches the five views of an option row so binding does no lookups.
       */
      public final class Viewholder extends RecyclerView.ViewHolder {
         FrameLayout flContent;
         TextView tvDay;
         TextView tvPrice;
         TextView tvOriginPrice;
         TextView tvTime;

         public Viewholder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View found = itemView.findViewById(com.valletro.zalrivo.account.personal.chat.R.id.fl_content);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.fl_content)");
            this.flContent = (FrameLayout)found;
            found = itemView.findViewById(R.id.tv_day);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_day)");
            this.tvDay = (TextView)found;
            found = itemView.findViewById(R.id.tv_price);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_price)");
            this.tvPrice = (TextView)found;
            found = itemView.findViewById(R.id.tv_origin_price);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_origin_price)");
            this.tvOriginPrice = (TextView)found;
            found = itemView.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_time)");
            this.tvTime = (TextView)found;
            // Strike through the original price
            TextPaint paint = this.tvOriginPrice.getPaint();
            Intrinsics.checkNotNullExpressionValue(paint, "tvOriginPrice.paint");
            paint.setFlags(16);
         }
      }
   }

   /**
    * Receives the purchase request; the three arguments are the item, its type and the chosen
    * price, all non-null when called from the buy handler.
    */
   public interface OnBuyClickListener {
      void buyClick(Dressup.CatalogueItem catalogueItem, Dressup.DressupItemType selectType, Dressup.ItemDurationPrice selectPrice);
   }
}
