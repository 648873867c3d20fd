/*
 * Binds chat-bubble items to dress-up rows: bubble name, picture, expiry text, a wear button
 * styled by the wearing flag, and a select marker on the row at selectIndex. Bubbles are immutable
 * protocol messages, so the wear-state overrides rebuild an item with a changed wearing flag and
 * swap it in with setData, leaving the other entries as they are.
 */
package com.valletro.zalrivo.ui.user.dress.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.im.R;
import kotlin.collections.CollectionsKt;

import java.util.Iterator;

import kotlin.collections.IndexedValue;

public final class DressUpBubbleAdapter extends BaseDressUpAdapter {
   /**
    * Each raw item is cast to UserChatBubbleInfo, so only bubble messages may be put in this
    * adapter's data.
    */
   @Override
   public final void convert(BaseViewHolder holder, Object item) {

      holder.setText(R.id.tv_name, (CharSequence)((User.UserChatBubbleInfo)item).getBubbleName());
      TextView btnWear = (TextView)holder.getView(com.valletro.zalrivo.R.id.tv_wear);
      TextView tvOutDate = (TextView)holder.getView(com.valletro.zalrivo.R.id.tv_outdate);
      holder.getView(com.valletro.zalrivo.R.id.rl_border);
      SimpleDraweeView sdvAvatar = (SimpleDraweeView)holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar);
      // The preview image comes from the bubble's picture field.
      sdvAvatar.setImageURI(((User.UserChatBubbleInfo)item).getPic());
      // Permanent bubbles always show the permanent text; other bubbles pass their end time to
      // outTimeToString, which reports expired once that time has passed.
      if (((User.UserChatBubbleInfo)item).getPermanent()) {
         tvOutDate.setText(com.valletro.zalrivo.R.string.dress_up_permanent);
      } else {
         tvOutDate.setText((CharSequence)this.outTimeToString(((User.UserChatBubbleInfo)item).getEndTime()));
      }

      btnWear.setTextColor(ContextCompat.getColor(this.getContext(), com.valletro.zalrivo.R.color.color_191919));
      if (((User.UserChatBubbleInfo)item).getIsWearing()) {
         btnWear.setBackgroundResource(com.valletro.zalrivo.R.drawable.shape_dressup_wear_yes);
         btnWear.setText(com.valletro.zalrivo.R.string.dress_up_cancel_wear);
      } else {
         btnWear.setBackgroundResource(com.valletro.zalrivo.R.drawable.shape_dressup_wear_no);
         btnWear.setText(com.valletro.zalrivo.R.string.dress_up_click_wear);
      }

      // Setting visibility in both branches clears a marker left on a recycled row.
      if (this.selectIndex == holder.getAdapterPosition()) {
         holder.setVisible(com.valletro.zalrivo.R.id.tv_select, true);
      } else {
         holder.setVisible(com.valletro.zalrivo.R.id.tv_select, false);
      }

   }

   @Override
   public final void updateWearState(int position, boolean isWear) {
      // An out-of-range position gives null and the update is skipped.
      User.UserChatBubbleInfo current = (User.UserChatBubbleInfo)this.getItemOrNull(position);
      if (current != null) {
         User.UserChatBubbleInfo item = current.toBuilder().setIsWearing(isWear).build();
         this.setData(position, item);
      }

   }

   @Override
   public final void cancelWear() {
      // Clears the wearing flag on every bubble that has it set, by index, so more than one worn
      // entry is also reset.
      Iterator iterator = CollectionsKt.withIndex((Iterable)this.getData()).iterator();

      while(iterator.hasNext()) {
         IndexedValue indexed = (IndexedValue)iterator.next();
         if (((User.UserChatBubbleInfo)indexed.getValue()).getIsWearing()) {
            User.UserChatBubbleInfo.Builder builder = ((User.UserChatBubbleInfo)indexed.getValue()).toBuilder();
            builder.setIsWearing(false);
            User.UserChatBubbleInfo item = builder.build();
            this.setData(indexed.getIndex(), item);
         }
      }

   }

   public DressUpBubbleAdapter() {
      super(com.valletro.zalrivo.R.layout.item_dressup_bubble);
      // Taps on the wear button and the border are delivered as child clicks, which is where
      // wearing and selecting are handled.
      this.addChildClickViewIds(new int[]{com.valletro.zalrivo.R.id.tv_wear, com.valletro.zalrivo.R.id.rl_border});
   }
}
