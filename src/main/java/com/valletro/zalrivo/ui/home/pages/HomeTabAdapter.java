package com.valletro.zalrivo.ui.home.pages;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.ui.home.HomeDataReport;
import kotlin.Metadata;

import java.util.List;
import java.util.Map;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00032\u0006\u0010\u0010\u001a\u00020\u0002H\u0014J\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u0005J\u000e\u0010\u0014\u001a\u00020\u000e2\u0006\u0010\u0013\u001a\u00020\u0005J\u0010\u0010\u0015\u001a\u00020\u000e2\u0006\u0010\u0007\u001a\u00020\bH\u0002J\u0012\u0010\u0016\u001a\u00020\u000e2\b\b\u0002\u0010\u0017\u001a\u00020\u0018H\u0007R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\u0006R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019",
   d2 = {"Lcom/valletro/zalrivo/ui/home/pages/HomeTabAdapter;", "Lcom/valletro/zalrivo/common/base/adapter/CommonAdapter;", "Lcom/zalrivo/model/pb/Skill$SkillUserItem;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "projectId", "", "(I)V", "playingAnimLav", "Lcom/airbnb/lottie/LottieAnimationView;", "playingPosition", "getPlayingPosition", "()I", "setPlayingPosition", "convert", "", "holder", "item", "getSpeechAudio", "Lcom/zalrivo/model/pb/User$SpeechAudio;", "position", "playAudioAnim", "playAudioAnimOnBindViewHolder", "stopAudioAnim", "resetPosition", "", "app_release"}
)
public final class HomeTabAdapter extends CommonAdapter {
   private final int projectId;
   int playingPosition;
   LottieAnimationView playingAnimation;

   @Override
   public final void convert(BaseViewHolder holder, Object o) {
      Skill.SkillUserItem item = (Skill.SkillUserItem) o;
      HomeDataReport.reportAnchorClick(this.projectId, (long) holder.getAdapterPosition(), item.getUser().getUid());
      TextView tvSkillLevel = holder.getView(R.id.tv_skill_level);
      if (TextUtils.isEmpty((CharSequence)item.getLevel())) {
         tvSkillLevel.setVisibility(View.GONE);
      } else {
         tvSkillLevel.setVisibility(View.VISIBLE);
         tvSkillLevel.setText((CharSequence)item.getLevel());
      }

      ((SimpleDraweeView)holder.getView(R.id.sdv_skill_icon)).setImageURI(URLUtils.getResizedUrl(item.getProjectPicUrl(), 310));
      ImageView ivOnline = (ImageView)holder.getView(R.id.iv_online);
      if (item.getOnline()) {
         ivOnline.setVisibility(View.VISIBLE);
      } else {
         ivOnline.setVisibility(View.GONE);
      }

      User.UserInfo userInfo = item.getUser();
      AvatarView avatarView = holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar);
      avatarView.setImageURI(userInfo.getAvatar());
      TextView tvNickname = holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.tv_nickname);
      tvNickname.setText((CharSequence)userInfo.getNickname());
      TextView tvCity = holder.getView(R.id.tv_city);
      CharSequence address = (CharSequence)userInfo.getAddress();
      CharSequence city;
      if (address == null || address.length() == 0) {
         city = (CharSequence)this.getContext().getString(R.string.location_empty);
      } else {
         city = (CharSequence)userInfo.getAddress();
      }

      tvCity.setText(city);
      String price = this.getContext().getString(R.string.price_format, new Object[]{MemberUtils.formatDouble((double)item.getPrice() * 1.0 / (double)100)});
      SpannableStringBuilder priceBuilder = new SpannableStringBuilder((CharSequence)price);
      priceBuilder.setSpan(new AbsoluteSizeSpan(36, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      ((TextView)holder.getView(R.id.tv_price)).setText((CharSequence)priceBuilder);
      ((TextView)holder.getView(R.id.tv_serve_times)).setText((CharSequence)holder.itemView.getContext().getString(R.string.home_service_number, new Object[]{item.getRoundQuantity()}));
      TextView tvSkillMode = holder.getView(R.id.tv_skill_mode);
      Constant.UserSkillMode mode = item.getMode();
      if (mode != null) {
         switch (mode) {
            case USM_HOUR:
               tvSkillMode.setText(R.string.appoint_mode_hour2);
               break;
            case USM_HALF_HOUR:
               tvSkillMode.setText(R.string.appoint_mode_half_hour2);
               break;
            default:
               tvSkillMode.setText(R.string.appoint_mode_round2);
         }
      } else {
         tvSkillMode.setText(R.string.appoint_mode_round2);
      }

      TextView tvAge = holder.getView(R.id.tv_age);
      if (userInfo.hasGender()) {
         tvAge.setVisibility(View.VISIBLE);
         if (userInfo.getGender() == 1) {
            tvAge.setBackgroundResource(R.drawable.home_tab_boy_corner_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0, 0, 0);
         } else {
            tvAge.setBackgroundResource(R.drawable.home_tab_girl_corner_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0, 0, 0);
         }

         String birthday = userInfo.getBirthday();
         if (birthday != null && ((CharSequence)birthday).length() > 0) {
            tvAge.setText((CharSequence)String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(birthday))));
         } else {
            tvAge.setText("");
         }
      } else {
         tvAge.setVisibility(View.GONE);
      }

      LottieAnimationView lavVoiceAnim = holder.getView(R.id.lav_voice_anim);
      TextView tvVoiceDuration = holder.getView(R.id.tv_voice_duration);
      ImageView ivVoiceBg = holder.getView(R.id.iv_voice_bg);
      List<User.SpeechIntro> speechIntroList = userInfo.getSpeechIntroList();
      if (!speechIntroList.isEmpty()) {
         // 只看第一条语音介绍, 未审核通过时隐藏语音条并直接结束绑定
         User.SpeechIntro speechIntro = userInfo.getSpeechIntroList().get(0);
         if (speechIntro.getAuditedStatus() != 1) {
            lavVoiceAnim.setVisibility(View.GONE);
            tvVoiceDuration.setVisibility(View.GONE);
            ivVoiceBg.setVisibility(View.GONE);
            Map<String, String> hiddenVoiceListParams = new ArrayMap<>();
            hiddenVoiceListParams.put("element_name", "列表曝光");
            hiddenVoiceListParams.put("position", String.valueOf(holder.getAdapterPosition()));
            AppEventTrack.getInstance().trackExpose("5.49.2.1.683", hiddenVoiceListParams);
            return;
         }

         lavVoiceAnim.setVisibility(View.VISIBLE);
         tvVoiceDuration.setVisibility(View.VISIBLE);
         ivVoiceBg.setVisibility(View.VISIBLE);
         User.SpeechAudio speechAudio = speechIntro.getSpeechAudio();
         long duration;
         if (speechAudio != null) {
            duration = speechAudio.getDuration();
         } else {
            duration = 0L;
         }

         tvVoiceDuration.setText((CharSequence)holder.itemView.getContext().getString(R.string.duration_format, new Object[]{String.valueOf(duration / (long)1000)}));
         if (this.playingPosition == holder.getAdapterPosition()) {
            stopAudioAnim(false);
            this.playingAnimation = lavVoiceAnim;
            if (lavVoiceAnim != null) {
               lavVoiceAnim.playAnimation();
            }
         } else {
            lavVoiceAnim.cancelAnimation();
            lavVoiceAnim.setProgress(0.0F);
         }

         Map<String, String> voiceParams = new ArrayMap<>();
         voiceParams.put("element_name", "语音条曝光");
         voiceParams.put("position", String.valueOf(holder.getAdapterPosition()));
         AppEventTrack.getInstance().trackExpose("5.49.2.1.685", voiceParams);
      } else {
         lavVoiceAnim.setVisibility(View.GONE);
         tvVoiceDuration.setVisibility(View.GONE);
         ivVoiceBg.setVisibility(View.GONE);
         lavVoiceAnim.cancelAnimation();
         lavVoiceAnim.setProgress(0.0F);
      }

      Map<String, String> listParams = new ArrayMap<>();
      listParams.put("element_name", "列表曝光");
      listParams.put("position", String.valueOf(holder.getAdapterPosition()));
      AppEventTrack.getInstance().trackExpose("5.49.2.1.683", listParams);
   }

   private void stopAudioAnim(boolean resetPosition) {
      LottieAnimationView animation = this.playingAnimation;
      if (animation != null) {
         animation.cancelAnimation();
         animation.setProgress(0.0F);
      }

      if (resetPosition) {
         this.playingPosition = -1;
      }

   }

   // the extra arguments are ignored; the playing position is always reset
   public static void stopAudioAnimDefault(HomeTabAdapter adapter, boolean resetPosition, int mask) {
      adapter.stopAudioAnim(true);
   }

   public final void stopPlayback() {
      stopAudioAnim(true);
   }

   public HomeTabAdapter(int projectId) {
      super(R.layout.item_home_tab);
      this.projectId = projectId;
      this.playingPosition = -1;
      this.addChildClickViewIds(new int[]{R.id.iv_voice_bg});
   }
}
