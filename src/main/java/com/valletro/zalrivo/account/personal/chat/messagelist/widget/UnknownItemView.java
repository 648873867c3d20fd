package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;
import java.util.HashMap;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0014J\b\u0010\r\u001a\u00020\u0007H\u0014\u00a8\u0006\u000e",
   d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/UnknownItemView;", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/UserMessageItemView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "bindSubChild", "", "item", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/MessageListItem;", "getSubChildLayoutId", "personalchat_release"}
)
public final class UnknownItemView extends UserMessageItemView {
   private HashMap _$_findViewCache;

   public UnknownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Applies the default arguments for the parameters flagged in mask
   public UnknownItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public UnknownItemView(Context context) {
      this(context, null, 0, 6, null);
   }

   public UnknownItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @Override
   protected final int getSubChildLayoutId() {
      return R.layout.layout_message_item_unknown;
   }

   @Override
   protected final void bindSubChild(MessageListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      TextView messageText = (TextView)this.findChildView(R.id.tvUnknownMessageText);
      Intrinsics.checkNotNullExpressionValue(messageText, "tvUnknownMessageText");
      messageText.setSelected(item.isSelf);
   }

   // Caches child view lookups by id
   @Override
   public final View findChildView(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
