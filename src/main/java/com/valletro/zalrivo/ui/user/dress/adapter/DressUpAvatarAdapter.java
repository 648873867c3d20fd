/*
 * Binds image-frame items to dress-up rows: name, preview image, expiry text, a wear button whose
 * style follows the item's wearing flag, and a select marker on the row that matches selectIndex.
 * Items are immutable protocol messages, so updateWearState and cancelWear change the wearing flag
 * by building a modified copy and putting it into the list with setData.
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

public final class DressUpAvatarAdapter extends BaseDressUpAdapter {
   /**
    * The base is used as a raw type, so items arrive as Object and are cast to UserImageFrame; an
    * item of any other type throws ClassCastException here.
    */
   @Override
   public final void convert(BaseViewHolder holder, Object item) {

      holder.setText(R.id.tv_name, (CharSequence)((User.UserImageFrame)item).getName());
      TextView btnWear = (TextView)holder.getView(com.valletro.zalrivo.R.id.tv_wear);
      TextView tvOutDate = (TextView)holder.getView(com.valletro.zalrivo.R.id.tv_outdate);
      holder.getView(com.valletro.zalrivo.R.id.rl_border);
      SimpleDraweeView sdvAvatar = (SimpleDraweeView)holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar);
      // The permanent flag takes precedence. Only non-permanent frames format their end time, and
      // a negative end time would still read as permanent there.
      if (((User.UserImageFrame)item).getPermanent()) {
         tvOutDate.setText(com.valletro.zalrivo.R.string.dress_up_permanent);
      } else {
         tvOutDate.setText((CharSequence)this.outTimeToString(((User.UserImageFrame)item).getEndTime()));
      }

      sdvAvatar.setImageURI(((User.UserImageFrame)item).getStaticImageUrl());
      btnWear.setTextColor(ContextCompat.getColor(this.getContext(), com.valletro.zalrivo.R.color.color_191919));
      if (((User.UserImageFrame)item).getIsWearing()) {
         btnWear.setBackgroundResource(com.valletro.zalrivo.R.drawable.shape_dressup_wear_yes);
         btnWear.setText(com.valletro.zalrivo.R.string.dress_up_cancel_wear);
      } else {
         btnWear.setBackgroundResource(com.valletro.zalrivo.R.drawable.shape_dressup_wear_no);
         btnWear.setText(com.valletro.zalrivo.R.string.dress_up_click_wear);
      }

      // Visibility is set in both branches, so a recycled row never keeps a marker from an earlier
      // position.
      if (this.selectIndex == holder.getAdapterPosition()) {
         holder.setVisible(com.valletro.zalrivo.R.id.tv_select, true);
      } else {
         holder.setVisible(com.valletro.zalrivo.R.id.tv_select, false);
      }

   }

   @Override
   public final void updateWearState(int position, boolean isWear) {
      // getItemOrNull gives null for a position outside the list, which makes the call do nothing.
      User.UserImageFrame current = (User.UserImageFrame)this.getItemOrNull(position);
      if (current != null) {
         User.UserImageFrame item = current.toBuilder().setIsWearing(isWear).build();
         this.setData(position, item);
      }

   }

   @Override
   public final void cancelWear() {
      // Walks the whole list and clears every worn frame, not only the first, so afterwards none
      // is wearing; frames that are not worn are left untouched.
      Iterator iterator = CollectionsKt.withIndex((Iterable)this.getData()).iterator();

      while(iterator.hasNext()) {
         IndexedValue indexed = (IndexedValue)iterator.next();
         if (((User.UserImageFrame)indexed.getValue()).getIsWearing()) {
            User.UserImageFrame.Builder builder = ((User.UserImageFrame)indexed.getValue()).toBuilder();
            builder.setIsWearing(false);
            User.UserImageFrame item = builder.build();
            this.setData(indexed.getIndex(), item);
         }
      }

   }

   public DressUpAvatarAdapter() {
      super(com.valletro.zalrivo.R.layout.item_dressup_avatar);
      // Registers the wear button and the border as child-click targets, so taps on them reach the
      // adapter's child click listener.
      this.addChildClickViewIds(new int[]{com.valletro.zalrivo.R.id.tv_wear, com.valletro.zalrivo.R.id.rl_border});
   }
}
