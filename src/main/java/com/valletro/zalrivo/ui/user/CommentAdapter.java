package com.valletro.zalrivo.ui.user;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.OrderComment;
import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import kotlin.Metadata;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Metadata(
   mv = {1, 1, 16},
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0002H\u0014\u00a8\u0006\t"},
   d2 = {"Lcom/valletro/zalrivo/ui/user/CommentAdapter;", "Lcom/valletro/zalrivo/common/base/adapter/CommonAdapter;", "Lcom/zalrivo/model/pb/OrderComment$CommentItem;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "()V", "convert", "", "holder", "item", "app_release"}
)
public final class CommentAdapter extends CommonAdapter<OrderComment.CommentItem, BaseViewHolder> {
   public CommentAdapter() {
      super(R.layout.item_comment_tab);
   }

   @Override
   protected void convert(BaseViewHolder holder, OrderComment.CommentItem item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      User.UserInfo userInfo = item.getUserInfo();
      SimpleDraweeView evaluateView = (SimpleDraweeView)holder.getView(R.id.sdv_evaluate);
      ((AvatarView)holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar)).setImageURI(userInfo.getAvatar());
      ((TextView)holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.tv_nickname)).setText((CharSequence)userInfo.getNickname());
      LevelTextView levelView = (LevelTextView)holder.getView(2131297811);
      User.UserLevel level = userInfo.getLevel();
      Intrinsics.checkNotNullExpressionValue(level, "userInfo.level");
      levelView.setRank(level.getLevel());
      String dateText = (new SimpleDateFormat("yyyy.M.dd", Locale.getDefault())).format(new Date(item.getCreateTime()));
      StringBuilder builder = new StringBuilder();
      builder.append(dateText);
      builder.append(" | ");
      builder.append(item.getProjectName());
      dateText = builder.toString();
      if (item.getOrderQuantity() > 0) {
         builder = new StringBuilder();
         builder.append(dateText);
         builder.append(" x ");
         builder.append(item.getOrderQuantity());
         dateText = builder.toString();
      }

      ((TextView)holder.getView(R.id.tv_order_date_skillname)).setText((CharSequence)dateText);
      if (item.getStatus() == 2) {
         ((TextView)holder.getView(R.id.tv_comment_content)).setText(R.string.comment_status_close);
      } else {
         ((TextView)holder.getView(R.id.tv_comment_content)).setText((CharSequence)item.getContent());
      }

      if (item.getGrade() == 1) {
         evaluateView.setActualImageResource(R.drawable.icon_comment_good);
      } else {
         evaluateView.setActualImageResource(R.drawable.icon_comment_bad);
      }

      TextView ageView = (TextView)holder.getView(R.id.tv_age);
      if (userInfo.hasGender()) {
         ageView.setVisibility(View.VISIBLE);
         if (userInfo.getGender() == 1) {
            ageView.setBackgroundResource(R.drawable.home_tab_boy_corner_bg);
            ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0, 0, 0);
         } else {
            ageView.setBackgroundResource(R.drawable.home_tab_girl_corner_bg);
            ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0, 0, 0);
         }

         ageView.setText("");
         String birthday = userInfo.getBirthday();
         if (birthday != null) {
            CharSequence birthdayText = (CharSequence)birthday;
            if (birthdayText.length() <= 0) {
               return;
            }

            ageView.setText((CharSequence)String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(birthday))));
         }
      } else {
         ageView.setVisibility(View.GONE);
      }

   }
}
