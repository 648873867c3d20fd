package com.valletro.zalrivo.ui.audiotrackcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.VoiceDynamic;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter;
import com.valletro.zalrivo.ui.widget.AudioTrackAvatarView;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J(\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\fH\u0016J\b\u0010\u0010\u001a\u00020\fH\u0016J\b\u0010\u0011\u001a\u00020\fH\u0016J\b\u0010\u0012\u001a\u00020\fH\u0016J\b\u0010\u0013\u001a\u00020\fH\u0016J\u0012\u0010\u0014\u001a\u00020\u00152\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0002\u00a8\u0006\u0016", d2 = {"Lcom/valletro/zalrivo/ui/audiotrackcenter/AudioTrackNewestAdapter;", "Lcom/valletro/zalrivo/ui/user/BaseAudioTrackV2Adapter;", "ctx", "Landroidx/activity/ComponentActivity;", "rv", "Landroidx/recyclerview/widget/RecyclerView;", "(Landroidx/activity/ComponentActivity;Landroidx/recyclerview/widget/RecyclerView;)V", "convertChild", "", "holder", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "itemType", "", "item", "Lcom/zalrivo/model/pb/VoiceDynamic$VoiceTrackDetail;", "position", "getMultiAudioTrackLayoutRes", "getPictureTextLayoutRes", "getSimpleAudioTrackLayoutRes", "getTextLayoutRes", "isFollowed", "", "app_release"})
public final class AudioTrackNewestAdapter extends BaseAudioTrackV2Adapter {
    public AudioTrackNewestAdapter(ComponentActivity componentActivity, RecyclerView recyclerView) {
        super(componentActivity, recyclerView, "最新");
        addChildClickViewIds(R.id.avatarView, R.id.likeTv, R.id.likeAnimView, R.id.attentionTv, R.id.reportTv, R.id.deleteTv, R.id.commentTv, R.id.commentIconIv);
    }

    @Override // com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
    public final void convertChild(BaseViewHolder baseViewHolder, VoiceDynamic.VoiceTrackDetail voiceTrackDetail, int position) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.attentionTv);
        boolean isItemFromCurrentUser = isItemFromCurrentUser(voiceTrackDetail);
        boolean isOwnTrack = true;
        boolean isGreat = false;
        boolean hideAttention;
        // The follow button is hidden for own tracks and for users already followed
        if (!isItemFromCurrentUser) {
            VoiceDynamic.VoiceTrackStatus followStatus;
            boolean isFollowed;
            if (voiceTrackDetail != null && (followStatus = voiceTrackDetail.getVoiceTrackStatus()) != null) {
                isFollowed = followStatus.getIsFollowed();
            } else {
                isFollowed = true;
            }
            hideAttention = isFollowed;
        } else {
            hideAttention = true;
        }
        textView.setVisibility(hideAttention ? View.INVISIBLE : View.VISIBLE);
        TextView timestampView = (TextView) baseViewHolder.getView(R.id.timestampTv);
        VoiceDynamic.VoiceTrackInfo timeInfo = voiceTrackDetail.getVoiceTrackInfo();
        if (timeInfo != null) {
            timestampView.setVisibility(View.VISIBLE);
            String timeSpan = TimeFormatter.getFriendlyTimeSpanByNow(timeInfo.getCreateTime());
            timestampView.setText(getCtx().getString(R.string.app_audio_track_publish_timestamp, timeSpan));
        } else {
            timestampView.setVisibility(View.GONE);
            timestampView.setText("");
        }
        VoiceDynamic.VoiceTrackInfo locationTrackInfo = voiceTrackDetail.getVoiceTrackInfo();
        if (locationTrackInfo != null) {
            VoiceDynamic.LocationInfo locationInfo = locationTrackInfo.getLocationInfo();
            if (locationInfo != null) {
                if (locationInfo.hasCityName() && !TextUtils.isEmpty(locationInfo.getCityName())) {
                    baseViewHolder.setText(R.id.locationTv, locationInfo.getCityName());
                    ((TextView) baseViewHolder.getView(R.id.locationTv)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) baseViewHolder.getView(R.id.locationTv)).setVisibility(View.GONE);
                }
            }
        }
        User.UserInfo userInfo = voiceTrackDetail.getUserInfo();
        if (userInfo != null) {
            if (voiceTrackDetail.hasMateUser() && voiceTrackDetail.getMateUser() != null) {
                AudioTrackAvatarView audioTrackAvatarView = (AudioTrackAvatarView) baseViewHolder.getView(R.id.avatarView);
                String avatarUrl = URLUtils.resizeUrl(userInfo.getAvatar(), 150, 150);
                User.UserInfo mateUser = voiceTrackDetail.getMateUser();
                audioTrackAvatarView.setImageURI(avatarUrl, URLUtils.resizeUrl(mateUser.getAvatar(), 150, 150));
            } else {
                ((AudioTrackAvatarView) baseViewHolder.getView(R.id.avatarView))
                        .setImageURI(URLUtils.resizeUrl(userInfo.getAvatar(), 150, 150));
            }
            baseViewHolder.setText(R.id.nicknameTv, userInfo.getNickname());
            TextView ageView = (TextView) baseViewHolder.getView(R.id.userAgeTv);
            String birthday = userInfo.getBirthday();
            if (birthday != null) {
                if (birthday.length() > 0) {
                    ageView.setText(String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(birthday))));
                } else {
                    ageView.setText("18");
                }
            } else {
                ageView.setText("18");
            }
            ageView.setSelected(userInfo.getGender() == 2);
            long uid = userInfo.getUid();
            UserManager instance = UserManager.getInstance();
            if (uid != instance.getCurrentUserId()) {
                isOwnTrack = false;
            }
            baseViewHolder.setVisible(R.id.reportTv, !isOwnTrack);
            baseViewHolder.setVisible(R.id.deleteTv, isOwnTrack);
        }
        TextView likeView = (TextView) baseViewHolder.getView(R.id.likeTv);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) baseViewHolder.getView(R.id.likeAnimView);
        VoiceDynamic.VoiceTrackInfo countInfo = voiceTrackDetail.getVoiceTrackInfo();
        if (countInfo != null) {
            likeView.setText(likeCountString(countInfo.hasGreatCnt() && countInfo.getGreatCnt() > 0L
                    ? countInfo.getGreatCnt() : 0L));
            baseViewHolder.setText(R.id.commentTv,
                    cmtCountString(countInfo.hasCommentCnt() && countInfo.getCommentCnt() > 0L
                    ? countInfo.getCommentCnt() : 0L));
        }
        VoiceDynamic.VoiceTrackStatus voiceTrackStatus = voiceTrackDetail.getVoiceTrackStatus();
        if (voiceTrackStatus != null) {
            if (voiceTrackStatus.hasIsGreat()) {
                isGreat = voiceTrackStatus.getIsGreat();
            }
            likeView.setSelected(isGreat);
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(isGreat ? 1.0f : 0.0f);
        }
    }

    @Override // com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
    public final int getMultiAudioTrackLayoutRes() {
        return R.layout.item_audio_track_newest;
    }

    @Override // com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
    public final int getSimpleAudioTrackLayoutRes() {
        return R.layout.item_audio_track_newest;
    }

    @Override // com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
    public final int getPictureTextLayoutRes() {
        return R.layout.item_audio_track_newest_picture;
    }

    @Override // com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
    public final int getTextLayoutRes() {
        return R.layout.item_audio_track_newest_text;
    }
}
