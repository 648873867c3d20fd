package com.valletro.zalrivo.ui.user;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;


import java.util.HashMap;

@Metadata(
   mv = {1, 1, 16},
   d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0014\u0010\u000b\u001a\u00020\f2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u000f0\u000eJ\b\u0010\u0010\u001a\u00020\fH\u0002R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011"},
   d2 = {"Lcom/valletro/zalrivo/ui/user/GiftWallLayout;", "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "giftReceivedAdapter", "Lcom/valletro/zalrivo/ui/user/GiftReceivedAdapter;", "bind", "", "list", "", "Lcom/zalrivo/model/pb/Gift$Received;", "initView", "app_release"}
)
public final class GiftWallLayout extends LinearLayout {
   private HashMap _$_findViewCache;
   private GiftReceivedAdapter giftReceivedAdapter;

   private View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public GiftWallLayout(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public GiftWallLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public GiftWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      inflate(context, R.layout.layout_gift_wall, (ViewGroup)this);
      this.giftReceivedAdapter = new GiftReceivedAdapter();
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_gift_receive);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_gift_receive");
      GiftReceivedAdapter adapter = this.giftReceivedAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("giftReceivedAdapter");
      }

      recyclerView.setAdapter((RecyclerView.Adapter)adapter);
      recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_gift_receive);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_gift_receive");
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(this.getContext(), 3)));
      ((RecyclerView)this._$_findCachedViewById(R.id.rv_gift_receive)).setHasFixedSize(true);
   }

   // Fills in default values for the arguments whose bits are set in mask.
   public GiftWallLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }
}
