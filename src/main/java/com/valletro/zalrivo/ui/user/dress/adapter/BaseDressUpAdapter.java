/*
 * Base for dress-up item lists. It holds the selected row index that subclasses compare against
 * when binding, formats an item's expiry time into display text, and declares empty wear-state
 * hooks. Subclasses override those hooks to change the wearing flag of one item or of all items.
 */
package com.valletro.zalrivo.ui.user.dress.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;

import java.util.Arrays;

public abstract class BaseDressUpAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
   /**
    * Position of the highlighted row; subclasses show their select marker on the row whose adapter
    * position equals it. Nothing in this class assigns it.
    */
   public int selectIndex;
   private User currentUserInfo;

   /**
    * A negative time means permanent and a time at or before now means expired. Otherwise the
    * remaining milliseconds are truncated to whole units of the largest scale that fits. Example:
    * 90,000 ms left is under an hour, so 90000 / 60000 gives 1 with the minutes suffix, while
    * 59,999 ms gives 59 with the seconds suffix.
    */
   public final String outTimeToString(long outDate) {
      String remainder;
      if (outDate < 0L) {
         remainder = this.getContext().getResources().getString(R.string.dress_up_permanent);
         return remainder;
      } else if (outDate <= System.currentTimeMillis()) {
         return "过期";
      } else {
         long pastTime = outDate - System.currentTimeMillis();
         String remainderStr;
         if (pastTime < 60000L) {
            remainder = this.getContext().getResources().getString(R.string.dress_up_outdate);
            String amount = String.valueOf(pastTime / 1000L);
            // The number with its unit suffix fills the single placeholder in dress_up_outdate;
            // each branch below does the same at a larger scale.
            remainderStr = String.format(remainder, Arrays.copyOf(new Object[]{amount + "秒"}, 1));
         } else {
            if (pastTime < 3600000L) {
               remainder = this.getContext().getResources().getString(R.string.dress_up_outdate);
               String amount = String.valueOf(pastTime / 60000L);
               remainderStr = String.format(remainder, Arrays.copyOf(new Object[]{amount + "分钟"}, 1));
            } else if (pastTime < 86400000L) {
               remainder = this.getContext().getResources().getString(R.string.dress_up_outdate);
               String amount = String.valueOf(pastTime / 3600000L);
               remainderStr = String.format(remainder, Arrays.copyOf(new Object[]{amount + "小时"}, 1));
            } else {
               remainder = this.getContext().getResources().getString(R.string.dress_up_outdate);
               String amount = String.valueOf(pastTime / 86400000L);
               remainderStr = String.format(remainder, Arrays.copyOf(new Object[]{amount + "天"}, 1));
            }
         }

         return remainderStr;
      }
   }

   /**
    * Does nothing by default; subclasses rebuild the item at position with the given wearing flag.
    */
   public void updateWearState(int position, boolean isWear) {
   }

   public void cancelWear() {
   }

   public BaseDressUpAdapter(int layoutResId) {
      // Passes a null initial list (the library's constructor with the list left out).
      super(layoutResId);
      // The current user is read once, at construction.
      UserManager userManager = UserManager.getInstance();
      this.currentUserInfo = userManager.getCurrentUser();
   }
}
