package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.DensityUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.adq;
import com.xiaomi.gamecenter.sdk.adt;
import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;

import java.util.HashMap;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\b&\u0018\0 \u00112\u00020\u0001:\u0001\u0011B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0014J\u0010\u0010\r\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH$J\b\u0010\u000e\u001a\u00020\u0007H\u0014J\b\u0010\u000f\u001a\u00020\u0007H%J\b\u0010\u0010\u001a\u00020\nH\u0014\u00a8\u0006\u0012",
   d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/UserMessageItemView;", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/MessageItemView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "bindChild", "", "item", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/MessageListItem;", "bindSubChild", "getChildLayoutId", "getSubChildLayoutId", "onLayoutChild", "Companion", "personalchat_release"}
)
public abstract class UserMessageItemView extends MessageItemView {
   public static final UserMessageItemView.Companion Companion = new UserMessageItemView.Companion((DefaultConstructorMarker)null);
   private HashMap _$_findViewCache;

   public UserMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Applies the default arguments for the parameters flagged in mask
   public UserMessageItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public UserMessageItemView(Context context) {
      this(context, null, 0, 6, null);
   }

   public UserMessageItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   protected abstract int getSubChildLayoutId();

   protected abstract void bindSubChild(MessageListItem item);

   @Override
   protected int getChildLayoutId() {
      return R.layout.layout_message_item;
   }

   @Override
   protected final void onLayoutChild() {
      inflate(this.getContext(), this.getSubChildLayoutId(), (LinearLayout)this.findChildView(R.id.messageContainer));
   }

   @Override
   protected final void bindChild(MessageListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int layoutDirection;
      if (item.isSelf) {
         layoutDirection = 1;
      } else {
         layoutDirection = 0;
      }

      this.setLayoutDirection(layoutDirection);
      User fromUser = item.message.getFromUser();
      if (fromUser != null) {
         String avatar = fromUser.getAvatar();
         if (avatar != null) {
            SimpleDraweeView avatarView = (SimpleDraweeView)this.findChildView(R.id.ivUserAvatar);
            Intrinsics.checkNotNullExpressionValue(avatarView, "ivUserAvatar");
            Intrinsics.checkNotNullExpressionValue((Object)avatar, "it");
            SimpleDraweeViewExtKt.loadAvatar(avatarView, avatar, 0);
         }
      }

      adt callback = (adt) item.callback;
      adq clickCallback = (adq)(!(callback instanceof adq) ? null : callback);
      if (clickCallback != null) {
         ((SimpleDraweeView)this.findChildView(R.id.ivUserAvatar)).setOnClickListener((View.OnClickListener)(new ClickListener(clickCallback, this, item)));
      }

      // Show a failure icon or a progress spinner next to the message depending on its send state
      View sendingView;
      View failedView;
      switch(item.message.getState()) {
      case FAILED:
         sendingView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_sending");
         if (sendingView != null) {
            sendingView.setVisibility(8);
         }

         failedView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_failed");
         if (failedView == null) {
            ImageView stateView = new ImageView(this.getContext());
            int size = DensityUtil.dpToPx(20.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(DensityUtil.dpToPx(8.0F));
            params.gravity = 16;
            stateView.setLayoutParams((ViewGroup.LayoutParams)params);
            stateView.setImageResource(R.drawable.ic_send_msg_failed);
            stateView.setTag((Object)"state_view_failed");
            ((LinearLayout)this.findChildView(R.id.messageContainer)).addView((View)stateView);
         } else {
            failedView.setVisibility(0);
         }
         break;
      case SENDING:
         failedView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_failed");
         if (failedView != null) {
            failedView.setVisibility(8);
         }

         sendingView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_sending");
         if (sendingView == null) {
            ProgressBar stateView = new ProgressBar(this.getContext());
            int size = DensityUtil.dpToPx(20.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(DensityUtil.dpToPx(8.0F));
            params.gravity = 16;
            stateView.setLayoutParams((ViewGroup.LayoutParams)params);
            stateView.setTag((Object)"state_view_sending");
            ((LinearLayout)this.findChildView(R.id.messageContainer)).addView((View)stateView);
         } else {
            sendingView.setVisibility(0);
         }
         break;
      default:
         sendingView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_sending");
         if (sendingView != null) {
            sendingView.setVisibility(8);
         }

         failedView = ((LinearLayout)this.findChildView(R.id.messageContainer)).findViewWithTag((Object)"state_view_failed");
         if (failedView != null) {
            failedView.setVisibility(8);
         }
      }

      this.bindSubChild(item);
   }

   // Caches child view lookups by id
   @Override
   public View findChildView(int id) {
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

   @Metadata(
      mv = {1, 1, 16},
      d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006",
      d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/UserMessageItemView$Companion;", "", "()V", "TAG_STATE_FAILED", "", "TAG_STATE_SENDING", "personalchat_release"}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
