/*
 * Binds anchor recommendation items to home-feed cards: skill title, nickname, avatar, price by
 * billing mode, location, serve count and an optional voice-intro row. At most one voice is
 * tracked as playing, through playingPosition and three references to that card's play icon,
 * Lottie animation and wave image. When convert rebinds the playing position it moves these
 * references to the new views and restarts their animations. stopAudioAnim returns the tracked
 * views to idle. playingPosition is package-visible, and this class only ever resets it to -1.
 */
package com.valletro.zalrivo.ui.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.NumberFormatKt;
import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;

import java.util.List;
import java.util.Map;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

public final class HomeRecommendAdapter extends BaseQuickAdapter<Feed.AnchorRecommendItem, BaseViewHolder> {
    /**
     * Play/pause icon of the card marked as playing; null until a bind meets playingPosition.
     */
    ImageView playingIconIv;

    LottieAnimationView playingAnimLav;

    SimpleDraweeView playingDraweeView;

    /**
     * -1 means no card is playing; any other value is compared with holder.getLayoutPosition() in
     * convert.
     */
    int playingPosition = -1;

    public HomeRecommendAdapter() {
        super(R.layout.item_home_recommend, null);
        // Clicks on the voice play icon reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_voice_play);
    }

    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        SimpleDraweeView sdvAvatar = holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar);

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                parent.getResources());
        builder.setRoundingParams(RoundingParams.fromCornersRadii(30, 30, 0, 0));
        sdvAvatar.setHierarchy(builder.build());
        return holder;
    }

    @Override
    public final void convert(BaseViewHolder holder, Feed.AnchorRecommendItem item) {
        View clRoot = holder.getView(R.id.cl_root);
        Folme.a(new View[]{clRoot}).a().a(0).a(clRoot, new AnimConfig[0]);

        View rootView = holder.itemView;
        Context context = rootView.getContext();
        Skill.SkillUserItem bizItems = item.getBizItems();
        // An early return leaves every remaining view as a previous bind of this recycled holder
        // left it.
        if (bizItems == null) {
            return;
        }
        ((TextView) holder.getView(R.id.tv_skill)).setText(bizItems.getProjectTitle());

        User.UserInfo user = bizItems.getUser();
        if (user == null) {
            return;
        }
        ((TextView) holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.tv_nickname)).setText(user.getNickname());
        SimpleDraweeView sdvAvatar = holder.getView(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar);
        SimpleDraweeViewExtKt.loadUrl(sdvAvatar, user.getAvatar(), false, 390);


        double price = bizItems.getPrice();
        // The price is held in hundredths, so 1500 becomes 15.0 before MemberUtils formats it.
        price = price * 1.0d / 100;
        String priceStr = MemberUtils.formatDouble(price);
        final TextView tvSkillPrice = holder.getView(R.id.tv_skill_price);
        // Hourly and half-hourly modes get their own string; any other mode, and a null mode, use
        // the per-round string.
        Constant.UserSkillMode mode = bizItems.getMode();
        if (mode != null) {
            switch (mode) {
                case USM_HOUR:
                    tvSkillPrice.setText(context.getString(R.string.order_price_hour, priceStr));
                    break;
                case USM_HALF_HOUR:
                    tvSkillPrice.setText(context.getString(R.string.order_price_half_hour, priceStr));
                    break;
                default:
                    tvSkillPrice.setText(context.getString(R.string.order_price_round, priceStr));
                    break;
            }
        } else {
            tvSkillPrice.setText(context.getString(R.string.order_price_round, priceStr));
        }

        ImageView ivVoicePlay = holder.getView(R.id.iv_voice_play);
        LottieAnimationView lavVoiceAnim = holder.getView(R.id.lav_voice_anim);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tvSkillServeTime = holder.getView(R.id.tv_skill_serve_times);

        String address = user.getAddress();
        // A null or empty address shows the location_empty string instead.
        boolean addressEmpty =  TextUtils.isEmpty(address);
        tvLocation.setText(addressEmpty? context.getString(R.string.location_empty): user.getAddress());

        // 服务次数
        tvSkillServeTime.setText(context.getString(R.string.home_service_number_str,
                NumberFormatKt.formatCount(bizItems.getRoundQuantity(), false, null, 3)));

        Group groupVoice = holder.getView(R.id.group_voice);
        Group groupLocation = holder.getView(R.id.group_location);
        SimpleDraweeView sdvWave = holder.getView(R.id.sdv_voice_wave);

        // Only the first speech intro counts. Audited status 1 shows the voice row and hides
        // location; any other status shows location and returns before touching the play controls.
        List<User.SpeechIntro> speechIntroList = user.getSpeechIntroList();
        if (!speechIntroList.isEmpty()) {
            User.SpeechIntro speechIntro = user.getSpeechIntroList().get(0);
            if (speechIntro.getAuditedStatus() == 1) {
                groupVoice.setVisibility(View.VISIBLE);
                groupLocation.setVisibility(View.GONE);
            } else {
                groupVoice.setVisibility(View.GONE);
                groupLocation.setVisibility(View.VISIBLE);
                return;
            }
            User.SpeechAudio speechAudioInfo = speechIntro.getSpeechAudio();
            // Duration stays 0 when there is no audio and is shown after integer division by 1000,
            // so 15800 shows as "15".
            long duration = 0;
            if (speechAudioInfo != null) {
                duration = speechAudioInfo.getDuration();
            }
            TextView tvVoiceDuration = holder.getView(R.id.tv_voice_duration);
            tvVoiceDuration.setText(holder.itemView.getContext().getString(
                    R.string.duration_format, String.valueOf(duration / 1000)));
            // Builds a local-resource URI from the drawable id so Fresco can load the animated
            // wave from the app's own resources.
            Uri uri = new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.drawable.ic_dynamic_wave_anim))
                    .build();
            FrescoUtils.loadAnimatedImage(sdvWave, uri, false);

            // The tracked references may still point at views of a holder that now shows another
            // item. They are stopped first without clearing playingPosition, then replaced by this
            // card's views, which get the pause icon and running animations.
            if (playingPosition == holder.getLayoutPosition()) {
                stopAudioAnim(false);
                playingAnimLav = lavVoiceAnim;
                playingIconIv = ivVoicePlay;
                playingDraweeView = sdvWave;
                if (playingIconIv != null) {
                    playingIconIv.setImageResource(R.drawable.ic_home_recommend_pause);
                }
                if (playingAnimLav != null) {
                    playingAnimLav.playAnimation();
                }
                if (playingDraweeView != null) {
                    FrescoUtils.startAnimation(playingDraweeView);
                }
            } else {
                ivVoicePlay.setImageResource(R.drawable.ic_home_recommend_play);
                lavVoiceAnim.pauseAnimation();
                lavVoiceAnim.setFrame(0);
                FrescoUtils.stopAnimation(sdvWave);
            }

            // This exposure event fires on every bind of a card with an audited voice, rebinds
            // included.
            Map<String, String> map = new ArrayMap<>();
            map.put("element_name", "声音曝光");
            AppEventTrack.getInstance().trackExpose("5.49.1.1.682", map);
        } else {
            groupVoice.setVisibility(View.GONE);
            groupLocation.setVisibility(View.VISIBLE);
            ivVoicePlay.setImageResource(R.drawable.ic_home_recommend_play);
            ivVoicePlay.setEnabled(true);
            lavVoiceAnim.pauseAnimation();
            lavVoiceAnim.setFrame(0);
            FrescoUtils.stopAnimation(sdvWave);
        }

    }

    /**
     * Checks each reference for null because none is set until a bind has matched playingPosition.
     * The references themselves are kept, so later calls act on the same views. Only resetPosition
     * true clears playingPosition, so that no card rebinds as playing.
     */
    private void stopAudioAnim (boolean resetPosition) {
        if (playingIconIv != null) {
            playingIconIv.setImageResource(R.drawable.ic_home_recommend_play);
            playingIconIv.setEnabled(true);
        }

        if (playingAnimLav != null) {
            playingAnimLav.pauseAnimation();
            playingAnimLav.setFrame(0);
        }

        if (playingDraweeView != null) {
            FrescoUtils.stopAnimation(playingDraweeView);
        }

        if (resetPosition) {
            playingPosition = -1;
        }
    }

    /**
     * The call form with default arguments: bit 1 of mask leaves resetPosition out, which then
     * means true, so a stopped voice no longer marks any item as playing.
     */
    static void stopAudioAnimOf(HomeRecommendAdapter adapter, boolean resetPosition, int mask) {
        // For example, mask 1 with false still passes true, while mask 0 with false passes false.
        adapter.stopAudioAnim((mask & 1) != 0 || resetPosition);
    }
}
