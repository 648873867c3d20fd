/*
 * Shows the header of one audio-track post: author avatar, nickname and age, a follow button, the
 * publish time, a description with tappable hashtags, the location, the like state, and either an
 * audio player or a picture grid. The constructor inflates the layout and attaches click handlers
 * that read the trackDetail field when clicked, so they act only after setData has stored a
 * detail. setActivity must be called to get the activity-scoped view model; without it the like
 * and follow clicks do nothing and hashtag taps stop before navigating. Like and follow responses
 * come back through view-model observers, which rebuild trackDetail with the new state and update
 * the views in place.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Topic;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.VoiceDynamic;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AphHashtagRule;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.NineGridLayout;
import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.common.widget.autolink.AutoLinkTextView;
import com.valletro.zalrivo.common.widget.autolink.ModeHashTag;
import com.valletro.zalrivo.common.widget.textmatcher.style.HashtagStyle;
import com.valletro.zalrivo.ui.audiotrackcenter.AudioTrackCenterViewModel;
import com.valletro.zalrivo.ui.topic.TopicListActivity;
import com.valletro.zalrivo.ui.widget.AudioTrackAvatarView;
import com.valletro.zalrivo.utils.AudioTrackImageViewerKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioTrackDetailHeadView extends ConstraintLayout {
    private AudioTrackAvatarView avatarView;
    private TextView nicknameView;
    private TextView ageView;
    private TextView timestampView;
    private AutoLinkTextView descView;
    private NineGridLayout nineGridLayout;
    private TextView locationView;
    private SiLottieAnimationView likeAnimView;
    private TextView likeView;
    private TextView commentView;
    private ImageView commentIconView;
    private TextView commentCountView;
    private TextView unknownView;
    private TextView attentionView;
    private ConstraintLayout contentContainer;
    private AphHashtagRule hashtagRule;
    private AudioTrackCenterViewModel viewModel;
    /**
     * The post currently shown. setData replaces it, the like and follow observers rebuild it, and
     * every click handler reads it at click time rather than at bind time.
     */
    private VoiceDynamic.VoiceTrackDetail trackDetail;
    /**
     * Created on the first play tap and reused for later taps.
     */
    AudioTrackPlayViewController playController;
    private FragmentActivity activity;
    AudioTrackPlayLayout playLayout;
    /**
     * Counter for the tags given to grid image views. It is never reset, so each registration
     * hands out tags not used before.
     */
    private long imageTagCounter = 0;
    /**
     * Maps a tag to its grid image view. registerImageViews rebuilds it, detach removes entries,
     * and each grid tap passes it to AudioTrackImageViewerKt.startImageViewer.
     */
    private Map<Long, ImageView> imageViewMap = new HashMap<>();

    public AudioTrackDetailHeadView(Context context) {
        this(context,null);
    }

    public AudioTrackDetailHeadView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioTrackDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the findViewById calls below search inside it.
        inflate(getContext(), R.layout.view_audiotrackdetailheadview,this);
        commentCountView = findViewById(R.id.tv_allcoumment_count);
        hashtagRule = new AphHashtagRule(null, new HashtagStyle(
                ContextCompat.getColor(getContext(), R.color.color_8C6BFE), false, false, null));
        avatarView = findViewById(R.id.avatarView);
        attentionView = findViewById(R.id.attentionTv);
        nicknameView = findViewById(R.id.nicknameTv);
        ageView = findViewById(R.id.userAgeTv);
        timestampView = findViewById(R.id.timestampTv);
        descView = findViewById(R.id.audioTrackDescTv);
        playLayout = findViewById(R.id.audioTrackPlayLayout);
        nineGridLayout = findViewById(R.id.audioTrackNineGridLayout);
        locationView = findViewById(R.id.locationTv);
        likeAnimView = findViewById(R.id.likeAnimView);
        likeView = findViewById(R.id.likeTv);
        commentView = findViewById(R.id.commentTv);
        commentIconView = findViewById(R.id.commentIconIv);
        contentContainer = findViewById(R.id.contentContainer);
        unknownView = findViewById(R.id.unknownTv);
        // The player starts shown as stopped, which matches the play toggle's first branch choice
        // below.
        playLayout.setPlaying(false);
        // One listener is shared by the avatar and the nickname. It opens the author's profile by
        // uid, or only records the click when no detail is set.
        OnClickListener goToUserListener = view -> {
            if(trackDetail != null){
                Router.navigateWithId("/app/userProfile", trackDetail.getUserInfo().getUid(), getContext());
            }
            // trackViewOnClick runs on every exit path of each click handler, so analytics counts
            // the click whether or not an action ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        avatarView.setOnClickListener(goToUserListener);
        nicknameView.setOnClickListener(goToUserListener);
        attentionView.setOnClickListener(view -> {
            if(viewModel != null && trackDetail != null){
                User.UserInfo userInfo = trackDetail.getUserInfo();
                if(userInfo == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A missing uid becomes -1, which the next check treats as having no one to
                // follow.
                long uid = !userInfo.hasUid() ? -1 : userInfo.getUid();
                if(uid == -1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The result comes back through the getFollowResult observer registered in
                // setActivity.
                viewModel.followUser(uid, 0, 2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        OnClickListener likeListener = view -> {
            if(viewModel != null && trackDetail != null){
                VoiceDynamic.VoiceTrackInfo voiceTrackInfo = trackDetail.getVoiceTrackInfo();
                if(voiceTrackInfo == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String trackId = voiceTrackInfo.getTrackId();
                // If the post is already liked, likeTrack gets 1 as its second argument; otherwise
                // it gets 0. The views do not change here: they change only when the like response
                // arrives.
                boolean isGreated = trackDetail.getVoiceTrackStatus() != null && trackDetail.getVoiceTrackStatus().getIsGreat();
                if(isGreated){
                    viewModel.likeTrack(trackId, 1, 0);
                }else{
                    viewModel.likeTrack(trackId, 0, 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        likeAnimView.setOnClickListener(likeListener);
        likeView.setOnClickListener(likeListener);
        // For a hashtag tap, every '#' is stripped and the first topic whose name equals the rest
        // is opened. For example, "#music" becomes "music"; if the topic at index 2 has that name,
        // TopicListActivity starts with that topic's id. The handler returns silently on empty
        // text, no detail, no match, or no activity.
        descView.setOnAutoLinkClickListener(autoLinkItem -> {
            if(TextUtils.isEmpty(autoLinkItem.getOriginalText())){
                return;
            }
            // replace removes every '#', so "#music#" also becomes "music".
            String topicName = autoLinkItem.getOriginalText().replace("#","");
            if(TextUtils.isEmpty(topicName)){
                return;
            }
            if(trackDetail == null){
                return;
            }
            if(trackDetail.getTopicInfoList() == null){
                return;
            }
            List<Topic.TopicInfo> topicInfoList = trackDetail.getTopicInfoList();
            int position = -1;
            for(int i = 0;i< topicInfoList.size();i++){
                Topic.TopicInfo topicInfo = topicInfoList.get(i);

                if(topicInfo.hasName() && topicName.equals(topicInfo.getName())) {
                    position = i;
                    break;
                }
            }
            if(position == -1){
                return;
            }
            Topic.TopicInfo topicInfo = topicInfoList.get(position);
            if(activity == null){
                return;
            }
            TopicListActivity.start(activity,topicInfo.getId(),topicName);
        });
        // Each tap toggles playback. If the controller reports playing, it is released and the
        // layout is marked stopped. Otherwise the subtitle and backgrounds are set and the audio
        // plays into the layout's container.
        playLayout.setOnClickListener(view -> {
            if(trackDetail == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            VoiceDynamic.VoiceTrackInfo voiceTrackInfo = trackDetail.getVoiceTrackInfo();
            if(voiceTrackInfo == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            String voiceUrl = voiceTrackInfo.getTrackAudioUrl();
            if(TextUtils.isEmpty(voiceUrl)){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if(playController == null){
                playController = new AudioTrackPlayViewController(getContext());
            }
            // Position 0 here is the same position that play is given below.
            if(playController.checkCurrentPlaying(0)){
                playController.release();
                playLayout.setPlaying(false);
            }else{
                playLayout.setPlaying(true);
                playController.setSubtitle(voiceTrackInfo.getTrackText());
                // Type 2 posts pass a list of background URLs together with the track duration;
                // other types pass one background URL.
                if(trackDetail.getType() == 2){
                    playController.setBgPics(voiceTrackInfo.getBackgroundUrlListList(),voiceTrackInfo.getTrackDuration());
                }else{
                    playController.setBgPic(voiceTrackInfo.getBackgroundUrl());
                }
                playController.play(playLayout.getPlayContainer(),voiceUrl,0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * ViewModelProviders.of(activity) returns the view model scoped to that activity, so this
     * header shares state with anything else in the activity that uses it. Both observers live as
     * long as the activity's lifecycle, and each call to this method adds another pair of
     * observers.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        this.viewModel = ViewModelProviders.of(activity).get(AudioTrackCenterViewModel.class);
        this.viewModel.initialize();
        this.viewModel.getLikeResult().observe(activity, likeResult -> {
            if(likeResult.success && likeResult.data != null){
                VoiceDynamic.LikeVoiceTrackRsp likeRsp = likeResult.data;
                // Only a response whose track id matches the shown track updates this header.
                // Every successful response is still broadcast below.
                if(trackDetail != null && trackDetail.getVoiceTrackInfo() != null){
                    VoiceDynamic.VoiceTrackInfo voiceTrackInfo = trackDetail.getVoiceTrackInfo();
                    if(voiceTrackInfo.hasTrackId() && voiceTrackInfo.getTrackId().equals(likeRsp.getTrackId())){
                        this.viewModel.refreshTrack(likeRsp.getTrackId());
                        // A response type of 0 is read as liked, and any other value as not liked.
                        boolean isGreat = likeRsp.getType() == 0;
                        long greatCnt = likeRsp.getLikeCnt();
                        // The stored detail is rebuilt only when it has a status. Without one, the
                        // views still update, but trackDetail keeps the old flag and count.
                        if(trackDetail.getVoiceTrackStatus() != null){
                            voiceTrackInfo = voiceTrackInfo.toBuilder().setGreatCnt(greatCnt).build();
                            trackDetail = trackDetail.toBuilder().setVoiceTrackStatus(trackDetail.getVoiceTrackStatus()
                                    .toBuilder().setIsGreat(isGreat).build()).setVoiceTrackInfo(voiceTrackInfo).build();
                        }
                        if(likeView != null){
                            likeView.setText(formatLikeCount(greatCnt));
                            likeView.setSelected(isGreat);
                        }
                        if(likeAnimView != null){
                            if(isGreat){
                                // The animation start is queued on the view rather than run
                                // directly. The unlike branch removes any queued start, so a quick
                                // unlike cannot replay the animation.
                                likeAnimView.post(playAnimationTask);
                            }else{
                                likeAnimView.cancelAnimation();
                                likeAnimView.removeCallbacks(playAnimationTask);
                                likeAnimView.setProgress(0);
                            }
                        }
                    }
                }
                // Each successful like response, whether or not it matches this track, is posted
                // on this event-bus key for its subscribers.
                LiveEventBus.get("audioTrackAttentionLikeStateChanged").post(likeRsp);
            }else{
                // A fixed message is shown when the failed result carries none.
                ToastUtils.showToast(likeResult.message == null ? "请求失败" : likeResult.message);
            }
        });

        this.viewModel.getFollowResult().observe(activity, attentionResult -> {
            if(attentionResult.success && attentionResult.data != null){
                if(attentionView != null){
                    attentionView.setVisibility(GONE);
                }
                // Marking the stored status as followed keeps later reads of trackDetail
                // consistent with the hidden button.
                if(trackDetail.getVoiceTrackStatus() != null){
                    trackDetail = trackDetail.toBuilder().setVoiceTrackStatus(trackDetail.getVoiceTrackStatus().toBuilder()
                            .setIsFollowed(true).build()).build();
                }
                ToastUtils.showToastRes(R.string.follow_succeed);
            }else{
                ToastUtils.showToast(attentionResult.message == null ? "请求失败" : attentionResult.message);
            }
        });
    }

    /**
     * The method reference is kept in a field so that the same Runnable instance can be both
     * posted and removed with removeCallbacks.
     */
    private Runnable playAnimationTask = this::playLikeAnimation;

    private void playLikeAnimation(){
        if(likeAnimView != null){
            likeAnimView.playAnimation();
        }
    }

    /**
     * Binds a detail to every view. A null detail, or a type outside 1 to 4, hides the actions and
     * shows the fallback view. Types 1 and 2 show the player (type 2 as long text), type 3 shows
     * the picture grid, and type 4 shows neither.
     */
    public void setData(VoiceDynamic.VoiceTrackDetail trackDetail){
        this.trackDetail = trackDetail;
        if(trackDetail == null){
            setActionsVisible(false);
            return;
        }
        int trackType = this.trackDetail.getType();
        // For example, a type of 0 or 5 makes hadData false and takes the early return above.
        boolean hadData = trackType == 1 || trackType == 2 || trackType == 3 || trackType == 4;
        if(!hadData){
            setActionsVisible(false);
            return;
        }
        setActionsVisible(true);
        //是否是自己发布的动态
        boolean needAttention;
        User.UserInfo userInfo = trackDetail == null ? null : trackDetail.getUserInfo();

        // The post counts as the viewer's own when the author's uid is present, is not -1, and
        // equals the current user id. The follow button shows only on someone else's post whose
        // status exists and is not yet followed, so a missing status hides it.
        boolean isSelf = userInfo != null && userInfo.hasUid() && userInfo.getUid() != -1
                && userInfo.getUid() == UserManager.getInstance().getCurrentUserId();
        needAttention = !isSelf && trackDetail != null && trackDetail.getVoiceTrackStatus() != null
                && !trackDetail.getVoiceTrackStatus().getIsFollowed();
        attentionView.setVisibility(needAttention ? VISIBLE : GONE);
        if(trackDetail.getVoiceTrackInfo() == null){
            timestampView.setVisibility(GONE);
            timestampView.setText("");
        }else{
            VoiceDynamic.VoiceTrackInfo trackInfo = trackDetail.getVoiceTrackInfo();
            timestampView.setVisibility(VISIBLE);
            String formatTime = TimeFormatter.formatTime(trackInfo.getCreateTime());
            timestampView.setText(getContext().getString(R.string.app_audio_track_publish_timestamp, formatTime));
            // A missing or zero count shows formatLikeCount's fixed word instead of a number.
            likeView.setText(formatLikeCount(trackInfo.hasGreatCnt() ? trackInfo.getGreatCnt() : 0));
            VoiceDynamic.LocationInfo locationInfo = trackInfo.getLocationInfo();
            if(trackInfo.hasLocationInfo() && locationInfo != null && locationInfo.hasCityName() && !TextUtils.isEmpty(locationInfo.getCityName())){
                locationView.setVisibility(VISIBLE);
                locationView.setText(locationInfo.getCityName());
            }else{
                locationView.setVisibility(GONE);
                locationView.setText("");
            }
            // This enables the hashtag links that the constructor's auto-link listener resolves to
            // topics.
            descView.addAutoLinkMode(ModeHashTag.INSTANCE);
            if(trackInfo.hasTrackDesc() && !TextUtils.isEmpty(trackInfo.getTrackDesc())){
                descView.setVisibility(VISIBLE);
                descView.setText(trackInfo.getTrackDesc());
            }else{
                descView.setVisibility(GONE);
                descView.setText("");
            }
            if(trackType == 1 || trackType == 2){
                boolean isLongText = trackType == 2;
                playLayout.bindData(trackInfo,isLongText);
                playLayout.setVisibility(VISIBLE);
                nineGridLayout.setVisibility(GONE);
            }else if(trackType == 3){
                playLayout.setVisibility(GONE);
                nineGridLayout.setVisibility(VISIBLE);
                //九宫格图集
                BaseAudioTrackV2Adapter.NineGridAdapter nineGridAdapter = new BaseAudioTrackV2Adapter.NineGridAdapter();
                // When the first picture has both a width and a height, the grid uses them as its
                // single-image size.
                if(trackInfo.getPicturesCount() > 0 && trackInfo.getPictures(0) != null){
                    VoiceDynamic.VoiceTrackPicture trackPicture = trackInfo.getPictures(0);
                    if(trackPicture.hasWidth() && trackPicture.hasHeight()){
                        nineGridLayout.updateSingleSize(trackPicture.getWidth(),trackPicture.getHeight());
                    }
                }
                nineGridAdapter.setList(trackInfo.getPicturesList());
                nineGridLayout.setAdapter(nineGridAdapter);
                // The grid's image views are registered again after the new adapter is set, so the
                // map passed to the viewer refers to the current children.
                registerImageViews();
                // The lambda captures this bind's trackInfo. It keeps those pictures until a later
                // type-3 bind sets a new listener.
                nineGridLayout.setOnItemClickListener((layout, itemView, position) -> {
                    AudioTrackImageViewerKt.startImageViewer(activity, layout, position, trackInfo.getPicturesList(), imageViewMap);
                });
            }else{
                playLayout.setVisibility(GONE);
                nineGridLayout.setVisibility(GONE);
            }
        }
        if(trackDetail.getUserInfo() != null){
            User.UserInfo userInfo1 = trackDetail.getUserInfo();
            // When a mate user is present, both avatars are passed, each resized to 150 by 150;
            // otherwise only the author's avatar is passed.
            if(trackDetail.hasMateUser() && trackDetail.getMateUser() != null){
                avatarView.setImageURI(URLUtils.getResizedUrl(userInfo1.getAvatar(), 150, 150),
                        URLUtils.getResizedUrl(trackDetail.getMateUser().getAvatar(), 150, 150));
            }else{
                avatarView.setImageURI(URLUtils.getResizedUrl(userInfo1.getAvatar(), 150, 150));
            }
            // The fixed default is used when the birthday is empty. Otherwise the age in years is
            // computed from the parsed birthday.
            String ageStr = "18";
            if(userInfo1.getBirthday() != null && !TextUtils.isEmpty(userInfo1.getBirthday())){
                ageStr = "" + DateUtils.getAgeInYears(DateUtils.parseDate(userInfo1.getBirthday()));
            }
            ageView.setText(ageStr);
            // The age view is selected only when the gender value equals 2.
            ageView.setSelected(userInfo1.getGender() == 2);
            nicknameView.setText(userInfo1.getNickname());
        }
        if(trackDetail.getVoiceTrackStatus() != null){
            VoiceDynamic.VoiceTrackStatus status = trackDetail.getVoiceTrackStatus();
            boolean isGreat = status.hasIsGreat() && status.getIsGreat();
            likeView.setSelected(isGreat);
            // Any running animation is cancelled and the view jumps to its last frame when liked,
            // or its first frame when not. This way a rebind shows the final state without
            // replaying the animation.
            likeAnimView.cancelAnimation();
            likeAnimView.setProgress(isGreat ? 1 : 0);
        }
    }

    /**
     * Switches all header actions together. unknownView always takes the opposite visibility, so
     * it appears only while the actions are hidden. The player and the grid are not changed here.
     */
    private void setActionsVisible(boolean visible){
        int showValue = visible ? VISIBLE : GONE;
        int isNotEmpty = visible ? GONE : VISIBLE;
        unknownView.setVisibility(isNotEmpty);
        avatarView.setVisibility(showValue);
        attentionView.setVisibility(showValue);
        nicknameView.setVisibility(showValue);
        ageView.setVisibility(showValue);
        timestampView.setVisibility(showValue);
        descView.setVisibility(showValue);
        contentContainer.setVisibility(showValue);
        locationView.setVisibility(showValue);
        likeAnimView.setVisibility(showValue);
        likeView.setVisibility(showValue);
        commentView.setVisibility(showValue);
        commentIconView.setVisibility(showValue);
    }

    /**
     * Makes the count label visible and wraps the count, formatted by StringUtils.formatCount, in
     * a fixed label.
     */
    public final void setCommentCount(long commentCount){
        commentCountView.setVisibility(VISIBLE);
        String title = "评论（"+ StringUtils.formatCount(commentCount) + "）";
        commentCountView.setText(title);
    }

    private static String formatLikeCount(long likeCount){
        // Any count of zero or below shows a fixed word instead of a number.
        return likeCount > 0 ?  StringUtils.formatCount(likeCount) : "点赞" ;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The grid views are registered again on attach because detach removed their map entries.
        registerImageViews();
    }


    /**
     * Every call gives each grid image view a new tag. Entries from earlier calls are dropped
     * first, and detach removes only the current tag.
     */
    private void registerImageViews() {
        // For example, if the counter stands at 3 and the grid has three cells with images, this
        // call tags them 4, 5 and 6, and the map then holds exactly those three.
        imageViewMap.clear();
        for (int i = 0; i < nineGridLayout.getChildCount(); i++) {
            ImageView view = nineGridLayout.getChildAt(i).findViewById(R.id.audioTrackNineGridIv);
            if (view != null) {
                imageTagCounter++;
                view.setTag(imageTagCounter);
                imageViewMap.put(imageTagCounter, view);
            }
        }
    }

    /**
     * The entries removed are those for the tags currently on the grid's image views. If all the
     * registered views are still children, the map ends up empty.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(nineGridLayout != null){
            for (int i = 0; i < nineGridLayout.getChildCount(); i++) {
                ImageView view = nineGridLayout.getChildAt(i).findViewById(R.id.audioTrackNineGridIv);
                if (view != null && view.getTag() != null) {
                    // In this class only registerImageViews sets these tags, and it always sets
                    // them as Long, so the cast holds.
                    Long tag = (Long) view.getTag();
                    if(tag != null){
                        imageViewMap.remove(tag);
                    }
                }
            }
        }
    }
}
