/*
 * Lets the user compose a post from text, images and an optional recorded voice with subtitles,
 * then publish it through NewPublishAudioViewModel. The post lives in one NewPublishDataBean.
 * canInitViews restores it from saved instance state or a stored draft and seeds it from intent
 * extras, and onPostInit renders it into the views. Every later edit writes back into it and calls
 * updatePublishButton. Typing a hashtag drives a debounced topic search through
 * PublishAudioTrackViewModel, and tapping a topic in either list inserts topic text at the cursor.
 * An optional location and a square-visibility flag are sent with the post, and on exit a post
 * with content can be saved as a draft.
 */
package com.valletro.zalrivo.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Topic;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.VoiceDynamic;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.common.imagepicker.AphImagePicker;
import com.valletro.zalrivo.common.imagepicker.handler.ResultTypeAdapter;
import com.valletro.zalrivo.common.location.LocationManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AphHashtagRule;
import com.valletro.zalrivo.common.utils.InputManagerUtils;
import com.valletro.zalrivo.common.utils.KeyboardUtils;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.valletro.zalrivo.common.widget.textmatcher.CommonsKt;
import com.valletro.zalrivo.common.widget.textmatcher.style.HashtagStyle;
import com.qingmei2.rximagepicker.entity.Result;
import com.xiaomi.gamecenter.sdk.ActivityNewpublishAudioBinding;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版动态发布页
 */

public class NewPublishAudioActivity extends BaseViewDataActivity<ActivityNewpublishAudioBinding> {

    private NewPublishAudioViewModel viewModel;
    /**
     * Current post. It may be null until getPublishData creates it, so canPublish and
     * onSaveInstanceState read the field directly to avoid creating one.
     */
    NewPublishDataBean publishData;
    /**
     * Uid of the other user when the screen was opened by startFromStarMate with both users, else
     * -1. It is passed to publishDynamic and helps choose the page opened after success.
     */
    long targetUid;

    /**
     * Created in initViews; handleExit sets its save and discard actions.
     */
    private NewPublishDraftDialog draftDialog;
    User.UserInfo leftUser;
    private User.UserInfo rightUser;
    /**
     * Topic taken from the intent or tapped in a list. While the typed keyword equals its name,
     * the match listener starts no new search, and it is cleared once the keyword changes.
     */
    Topic.TopicInfo topicInfo;
    /**
     * Keyword typed after '#', with every '#' stripped. SearchTopicAdapter uses its length to
     * insert only the rest of a chosen topic name.
     */
    String searchKeyword = "";
    private PublishAudioTrackViewModel trackViewModel;
    private LocationClient locationClient;
    /**
     * Location sent with the post. It is null while the switch is off, while a lookup is pending,
     * or after a null result.
     */
    private VoiceDynamic.LocationInfo locationInfo;
    /**
     * True while the location switch is on. The listener ignores results that arrive after it has
     * been turned off.
     */
    private boolean locating;
    private BDAbstractLocationListener locationListener;
    /**
     * Posted 200 ms after a keyword change. The match listener removes any pending run first, so
     * fast typing leads to a single search for the last keyword.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            trackViewModel.searchTopic(searchKeyword);
        }
    };
    /**
     * True while a publish request is in flight; onBackPressed does nothing meanwhile.
     */
    boolean publishing = false;
    /**
     * Both adapters are created with the activity, so the observers set up in canInitViews can
     * fill them before initViews attaches them to their lists.
     */
    private RecommendTopicAdapter recommendAdapter = new RecommendTopicAdapter();
    private SearchTopicAdapter searchAdapter = new SearchTopicAdapter();

    /**
     * The topic is used to prefill the text only when no restored draft has content.
     */
    public static void startWithTopic(Context context, Topic.TopicInfo topic) {
        Intent intent = new Intent(context, NewPublishAudioActivity.class);
        intent.putExtra("keyTopicInfo", topic);
        context.startActivity(intent);
    }

    /** Opens the screen with a recorded voice (its subtitles and file) and its length in ms. */
    public static void startWithVoice(Context context, SubtitleBean voice, long duration) {
        Intent intent = new Intent(context, NewPublishAudioActivity.class);
        intent.putExtra("keyVoice", voice);
        intent.putExtra("keyVoiceDuration", duration);
        context.startActivity(intent);
    }

    /**
     * canInitViews uses both users to pick the publish target, and initViews shows both avatars.
     */
    public static void startFromStarMate(Context context, User.UserInfo leftUser, User.UserInfo rightUser, boolean starMate) {
        Intent intent = new Intent(context, NewPublishAudioActivity.class);
        intent.putExtra("keyLeftUser", leftUser);
        intent.putExtra("keyRightUser", rightUser);
        intent.putExtra("keyFromStarMate", true);
        context.startActivity(intent);
    }

    @Override
    public boolean canInit(Bundle savedInstanceState) {
        // The status bar mode is set before the base class decides whether initialization goes
        // ahead.
        StatusBarUtils.setDarkMode(this);
        return super.canInit(savedInstanceState);
    }

    /**
     * Builds state before the views exist. It restores the post, applies intent extras, resolves
     * targetUid, wires both ViewModels' observers and creates the location listener.
     */
    @Override
    public boolean canInitViews(Bundle savedInstanceState) {
        String savedJson = null;
        if (savedInstanceState != null) {
            savedJson = savedInstanceState.getString("saveInstance");
        }

        // Instance state from a recreation wins. The stored draft is read only when there is none.
        if (TextUtils.isEmpty(savedJson)) {
            savedJson = SharedPreferenceUtils.getString(this, "newpublish_draft", "draft", null);
            if (!TextUtils.isEmpty(savedJson)) {
                // Once read, the stored draft is overwritten with an empty string, so it is
                // restored once; it returns only if the user saves again on exit.
                SharedPreferenceUtils.put(this, "newpublish_draft", "draft", "");
            }
        }
        if (!TextUtils.isEmpty(savedJson)) {
            // Result needs ResultTypeAdapter. handleExit and onSaveInstanceState build the same
            // Gson when writing this JSON.
            Gson msgGson = new GsonBuilder().registerTypeAdapter(Result.class, new ResultTypeAdapter()).create();
            publishData = msgGson.fromJson(savedJson, NewPublishDataBean.class);
            if (publishData != null && publishData.hasContent()) {
                // A voice whose file no longer exists is dropped, so the post never refers to a
                // missing recording.
                if (publishData.subtitle != null && !TextUtils.isEmpty(publishData.subtitle.getFilePath())) {
                    File subtitleFile = new File(publishData.subtitle.getFilePath());
                    if (!subtitleFile.exists() || !subtitleFile.isFile()) {
                        publishData.subtitle = null;
                    }
                }
                if (publishData.images != null && publishData.images.size() > 0) {
                    try {
                        List<String> imagePaths = AphImagePicker.getFilePathList(publishData.images);
                        // Paths must pair one-to-one with images. If the sizes differ, or reading
                        // the paths throws, every image is dropped.
                        if (imagePaths != null && imagePaths.size() == publishData.images.size()) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                File file = new File(imagePaths.get(i));
                                // A missing file is removed from both lists at the same index, and
                                // i steps back so the element shifted into slot i is checked too.
                                // With paths [a, b, c] and b missing, i takes 0, then 1 (b
                                // removed), then 1 again (now c), and the loop ends at 2.
                                if (!file.exists() || !file.isFile()) {
                                    imagePaths.remove(i);
                                    publishData.images.remove(i);
                                    i--;
                                }
                            }
                        } else {
                            publishData.images = null;
                        }
                    } catch (Exception e) {
                        publishData.images = null;
                    }
                }
            }
        }

        // 没有草稿时，用传入的话题预填文字
        if (publishData == null || !publishData.hasContent()) {
            // For a topic named Music the text becomes "#Music ". Keeping topicInfo stops the
            // match listener from searching for that topic again.
            topicInfo = (Topic.TopicInfo) getIntent().getSerializableExtra("keyTopicInfo");
            if (topicInfo != null) {
                getPublishData().text = "#" + topicInfo.getName() + " ";
            }
        }

        SubtitleBean voice = getIntent().getParcelableExtra("keyVoice");
        // A voice passed in replaces any restored one. Its duration in ms becomes the timestamp,
        // or 0 when the extra is missing.
        if (voice != null) {
            getPublishData().subtitle = voice;
            getPublishData().timestamp = getIntent().getLongExtra("keyVoiceDuration", 0);
        }

        leftUser = (User.UserInfo) getIntent().getSerializableExtra("keyLeftUser");
        rightUser = (User.UserInfo) getIntent().getSerializableExtra("keyRightUser");
        // The target is whichever user is not the current one. With left uid 10 and right uid 20,
        // a current uid of 10 gives 20, and any other current uid gives 10.
        if (getIntent().getBooleanExtra("keyFromStarMate", false) && leftUser != null && rightUser != null) {
            long myUid = UserManager.getInstance().getCurrentUserId();
            targetUid = leftUser.getUid() == myUid ? rightUser.getUid() : leftUser.getUid();
        } else {
            targetUid = -1;
        }

        // ViewModelProvider hands back the same ViewModel instance when the activity is recreated.
        viewModel = new ViewModelProvider(this).get(NewPublishAudioViewModel.class);
        viewModel.clearDisposables();

        trackViewModel = new ViewModelProvider(this).get(PublishAudioTrackViewModel.class);
        trackViewModel.clearDisposables();
        // A successful list from this provider replaces the horizontal recommend list, and a
        // successful empty one clears it. A failed or null result leaves the list unchanged.
        trackViewModel.getMessageProvider().observe(this, new Observer<DataResult<List<Topic.TopicInfo>>>() {
            @Override
            public void onChanged(DataResult<List<Topic.TopicInfo>> result) {
                if (result != null && result.success) {
                    List<Topic.TopicInfo> topics = result.data;
                    recommendAdapter.topics.clear();
                    if (topics != null && topics.size() > 0) {
                        recommendAdapter.topics.addAll(topics);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        });
        // A successful list replaces the search list. Its container is shown only when the list
        // has items.
        trackViewModel.getRecommendTopicLiveData().observe(this, new Observer<DataResult<List<Topic.TopicInfo>>>() {
            @Override
            public void onChanged(DataResult<List<Topic.TopicInfo>> result) {
                if (result != null && result.success) {
                    searchAdapter.setTopics(result.data);
                    if (result.data != null && result.data.size() > 0) {
                        binding.searchContainer.setVisibility(View.VISIBLE);
                    } else {
                        binding.searchContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 定位
        locationClient = LocationManager.newLocationClient();
        // Field and view updates are posted to mHandler. A null location clears locationInfo and
        // still refreshes the location view.
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void a(BDLocation location) {
                // The field is checked because onDestroy sets it to null.
                if (locationClient != null) {
                    locationClient.b();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (location == null) {
                            locationInfo = null;
                            updateLocationView();
                            return;
                        }
                        // A result that arrives after the switch was turned off is dropped, so no
                        // location is attached to the post.
                        if (locating) {
                            // Null address parts become empty strings. Latitude and longitude are
                            // sent in their decimal string form.
                            locationInfo = VoiceDynamic.LocationInfo.newBuilder()
                                    .setUid(UserManager.getInstance().getCurrentUserId())
                                    .setCityName(location.n.d == null ? "" : location.n.d)
                                    .setCountryName(location.n.a == null ? "" : location.n.a)
                                    .setProvinceName(location.n.c == null ? "" : location.n.c)
                                    .setCityName(location.n.d == null ? "" : location.n.d)
                                    .setDistrictName(location.n.f == null ? "" : location.n.f)
                                    .setTown(location.n.k == null ? "" : location.n.k)
                                    .setStreet(location.n.g == null ? "" : location.n.g)
                                    .setLatitude(String.valueOf(location.c))
                                    .setLongitude(String.valueOf(location.d))
                                    .build();
                            updateLocationView();
                        }
                    }
                });
            }
        };
        locationClient.a(locationListener);

        return super.canInitViews(savedInstanceState);
    }

    /**
     * Creates an empty post on first use, so callers of this method never get null.
     */
    public NewPublishDataBean getPublishData() {
        if (publishData == null) {
            publishData = new NewPublishDataBean();
        }
        return publishData;
    }

    /**
     * Sets up both topic lists, hashtag highlighting with a length cap on input, and the avatar
     * area.
     */
    @Override
    public void initViews() {
        draftDialog = new NewPublishDraftDialog(this);

        // 指定式推荐
        binding.recommendList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recommendList.setAdapter(recommendAdapter);

        // 联想搜索
        binding.searchList.setLayoutManager(new LinearLayoutManager(this));
        binding.searchList.setAdapter(searchAdapter);

        // 输入框
        HashtagStyle hashtagStyle = new HashtagStyle(
                ContextCompat.getColor(this, R.color.color_8C6BFE),
                false,
                false,
                null
        );
        binding.editText.addRule(new AphHashtagRule(null, hashtagStyle));
        // The cap is 200 characters and also applies to topic text inserted through the Editable.
        binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        // The avatar pair is shown whenever either user is set; startFromStarMate passes both
        // together.
        if (leftUser == null && rightUser == null) {
            binding.avatarPair.setVisibility(View.GONE);
            binding.defaultAvatar.setVisibility(View.VISIBLE);
        } else {
            binding.avatarPair.setVisibility(View.VISIBLE);
            binding.defaultAvatar.setVisibility(View.GONE);
            binding.avatarPair.setImageURI(leftUser.getAvatar(), rightUser.getAvatar());
        }
    }

    /**
     * Wires every click and text listener. Each change writes into the post and then refreshes the
     * publish button.
     */
    @Override
    public void initData() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("返回点击", "5.74.0.1.7026");
                handleExit();
            }
        });

        binding.editView.setDataListener(new NewPublishEditView.PublishEditListener() {
            @Override
            public void onVoiceAdd() {
                trackClick("添加语音点击", "5.74.0.1.7025");
                // Launched with request code 1, which onActivityResult handles when result code 17
                // comes back. The recorder is also told whether the post already has images.
                NewPublishAudioRecordActivity.start(NewPublishAudioActivity.this, getPublishData().images != null && getPublishData().images.size() != 0, 1);
            }

            @Override
            public void onAddPictures(final ArrayList<Result> selected) {
                trackClick("添加图片点击", "5.74.0.1.7024");
                // The picker opens only after storage permission is granted. It starts from the
                // current selection, and its result replaces the post's images as a whole.
                MoPermission.requestNecessaryPermission(NewPublishAudioActivity.this,
                        "权限申请", "为了完成接下来操作，请授权我们使用读写权限，请在“设置-应用-Heyy-权限设置”中开启存储权限", "取消", new OnRequestNecessaryPermissionListener() {
                            @Override
                            public void success(List<String> list) {
                                AphImagePicker.pickMultipleImage(NewPublishAudioActivity.this, 9, true, selected)
                                        .subscribe(new Consumer<ArrayList<Result>>() {
                                            @Override
                                            public void accept(ArrayList<Result> results) throws Exception {
                                                getPublishData().images = results;
                                                binding.editView.setData(getPublishData().images, getPublishData().subtitle, getPublishData().timestamp);
                                                updatePublishButton();
                                            }
                                        });
                            }

                            @Override
                            public void fail(List<String> list) {

                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            @Override
            public void onPictureClick(ArrayList<Result> selected) {
                AphImagePicker.previewSelected(NewPublishAudioActivity.this, selected);
            }

            @Override
            public void onPictureRemoved() {
                updatePublishButton();
            }

            @Override
            public void onVoiceEdit(ArrayList<Result> selected, SubtitleBean subtitle) {
                // Preview needs an existing post and a voice. It is launched with request code 2,
                // and onActivityResult handles result code 34 carrying an edited subtitle.
                if (publishData == null || subtitle == null) {
                    return;
                }
                // 字幕文件合法
                trackClick("动态预览点击", "5.74.0.1.7049");
                PublishAudioTrackPreviewActivity.start(NewPublishAudioActivity.this, subtitle, selected, publishData.timestamp, 2);
            }

            @Override
            public void onVoiceClear() {
                // Clearing the voice also zeroes its duration. This can enable publishing again,
                // because images are then no longer required.
                getPublishData().subtitle = null;
                getPublishData().timestamp = 0;
                updatePublishButton();
            }
        });

        binding.hashtagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 插入话题
                int start = binding.editText.getSelectionStart();
                // '#' is inserted at the cursor, or appended when the cursor is at the end or not
                // set. Text "hi" with the cursor at 2 becomes "hi#" with the cursor at 3.
                Editable editable = binding.editText.getEditableText();
                if (editable != null) {
                    if (start >= 0 && start < editable.length()) {
                        editable.insert(start, "#");
                    } else {
                        editable.append("#");
                    }
                }
                // The cursor moves only when start + 1 fits the new length.
                if (start + 1 <= binding.editText.getText().length()) {
                    binding.editText.setSelection(start + 1);
                }
                KeyboardUtils.showKeyboardDelayed(NewPublishAudioActivity.this, binding.editText);
            }
        });

        binding.locationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch off clears the location right away. Turning it on asks for
                // both location permissions, shows a pending text, and leaves the listener to fill
                // locationInfo.
                if (locating) {
                    trackClick("不允许", "5.74.0.1.7037");
                    locating = false;
                    updateLocationView();
                    locationInfo = null;
                } else {
                    MoPermission.requestNecessaryPermission(NewPublishAudioActivity.this,
                            "需要获取定位权限", "取消", new OnRequestNecessaryPermissionListener() {
                                @Override
                                public void success(List<String> list) {
                                    trackClick("允许", "5.74.0.1.7037");
                                    locating = true;
                                    locationInfo = null;
                                    updateLocationView();
                                    binding.locationText.setText("定位中...");
                                    if (locationClient != null) {
                                        locationClient.a();
                                    }
                                }

                                @Override
                                public void fail(List<String> list) {
                                    ToastUtils.showToast("请申请相关权限后开启");
                                }
                            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                }
            }
        });

        binding.squareSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles square visibility. After a successful publish, this flag decides whether
                // the square tab opens.
                getPublishData().enabled = !getPublishData().enabled;
                trackClick(getPublishData().enabled ? "广场可见" : "广场不可见", "5.74.0.1.7034");
                updateSquareVisibilityView();
            }
        });

        binding.editText.addTextChangedListener(new TextWatcher() {

            // Set just before the setText call below. That call fires a nested afterTextChanged,
            // which returns at once, and the outer call then stores the text.
            private Boolean ignoreChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    getPublishData().text = null;
                    return;
                }

                if (ignoreChange) {
                    ignoreChange = false;
                    return;
                }

                String text = s.toString();
                // Each "\n\n" pair becomes a single newline, so "a\n\nb" becomes "a\nb". The
                // cursor returns to its old offset, or to the end if the text is now shorter.
                if (text.contains("\n\n")) {
                    // 去掉重复两次回车
                    int selection = binding.editText.getSelectionStart();
                    ignoreChange = true;
                    binding.editText.setText(text.replace("\n\n", "\n"));
                    text = binding.editText.getText().toString();

                    if (text == null) {
                        text = "";
                    }
                    if (text.length() >= selection) {
                        binding.editText.setSelection(selection);
                    } else {
                        binding.editText.setSelection(text.length());
                    }
                }
                // The text is read back from the view, so the collapsed version is the one
                // published.
                getPublishData().text = binding.editText.getText().toString();
                updatePublishButton();
            }
        });

        binding.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputManagerUtils.hideKeyboard((View) binding.editText);
                // Same check that updatePublishButton uses to enable the button.
                if (!canPublish()) {
                    ToastUtils.showToast("空的内容哦~");
                } else {
                    trackClick("动态发布点击", "5.74.0.1.7040");
                    showLoading();
                    // Back presses are ignored until the response arrives. Hashtags are taken from
                    // the input field's matches, not from the stored text.
                    publishing = true;
                    List<String> hashTags = CommonsKt.findHashTagMatches(binding.editText);
                    // The LiveData is observed with this activity as owner, so results are not
                    // delivered after it is destroyed.
                    viewModel.publishDynamic(publishData, hashTags, locationInfo, targetUid).observe(NewPublishAudioActivity.this, new Observer<DataResult<VoiceDynamic.PublishVoiceTrackRsp>>() {
                        @Override
                        public void onChanged(DataResult<VoiceDynamic.PublishVoiceTrackRsp> result) {
                            publishing = false;
                            hideLoading();
                            // On success the new track id is posted on the event bus and one page
                            // opens. It is the square tab if the post is square-visible, else the
                            // other user's page if a target is set, else the current user's
                            // profile; then the activity finishes.
                            if (result.success) {
                                UserManager.getInstance().refreshMomentCount();
                                LiveEventBus.get("publish_audio_track_success").post(result.data.getTrackId());
                                if (publishData != null && publishData.enabled) {
                                    Router.openPageWithTab("audio_track_center", "square");
                                } else if (targetUid != -1 && leftUser != null) {
                                    Router.openUserPage(targetUid);
                                } else {
                                    Router.openPageWithUid("/app/userProfile", UserManager.getInstance().getCurrentUserId(), NewPublishAudioActivity.this);
                                }
                                NewPublishAudioActivity.this.finish();
                            } else {
                                ToastUtils.showToast(result.message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A post needs content to publish, and a voice with a file path also needs at least one image.
     * A voice with text but no images gives false.
     */
    private boolean canPublish() {
        if (publishData != null && publishData.hasContent()) {
            // 有语音时必须同时有图片
            return publishData.subtitle == null || TextUtils.isEmpty(publishData.subtitle.getFilePath())
                    || (publishData.images != null && publishData.images.size() != 0);
        }
        return false;
    }

    private void updatePublishButton() {
        if (canPublish()) {
            binding.publishButton.setEnabled(true);
            binding.publishButton.setAlpha(1.0f);
        } else {
            binding.publishButton.setEnabled(false);
            binding.publishButton.setAlpha(0.5f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newpublish_audio;
    }

    /**
     * Renders the post into the views once they exist, puts the cursor at the end of the text, and
     * requests topics through getRecommendTopic. The match listener is attached 500 ms after the
     * text is set.
     */
    @Override
    public void onPostInit(Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);

        binding.editText.setText(getPublishData().text);
        mHandler.postDelayed(() -> setupHashtagMatch(), 500);
        binding.editText.setSelection(binding.editText.getText().toString().length());
        binding.editView.setData(getPublishData().images, getPublishData().subtitle, getPublishData().timestamp);
        updatePublishButton();
        updateLocationView();
        updateSquareVisibilityView();

        trackViewModel.getRecommendTopic();
    }

    /**
     * Reacts to the hashtag being edited. An empty match hides the search list and cancels any
     * pending search. A lone '#' shows recommended topics if there are any. A new keyword that
     * differs from the chosen topic starts a search after 200 ms, so typing "#ca" then "#cat"
     * within 200 ms searches only "cat". A keyword equal to the chosen topic's name does nothing.
     */
    private void setupHashtagMatch() {
        binding.editText.setOnMatchListener(new Function2<Object, Object, Object>() {
            @Override
            public Object invoke(Object view, Object match) {
                // 输入变化时回调，关键字非空时延迟发起话题搜索
                String text = (String) match;
                if (TextUtils.isEmpty(text)) {
                    searchKeyword = "";
                    // 关键字为空，恢复到推荐热点
                    searchAdapter.setTopics(recommendAdapter.topics);
                    binding.searchContainer.setVisibility(View.GONE);
                    mHandler.removeCallbacks(searchRunnable);
                } else {
                    // Every '#' is stripped, so "#" and "##" both count as empty.
                    String trimKeyword = text.replace("#", "");
                    if (trimKeyword.isEmpty()) {
                        searchKeyword = "";
                        topicInfo = null;
                        searchAdapter.setTopics(recommendAdapter.topics);
                        // 关键字为空，恢复到推荐热点
                        if (recommendAdapter.topics != null && recommendAdapter.topics.size() > 0) {
                            binding.searchContainer.setVisibility(View.VISIBLE);
                        }
                    } else if (topicInfo == null || !TextUtils.equals(topicInfo.getName(), trimKeyword)) {
                        topicInfo = null;
                        // 更新关键字匹配
                        searchKeyword = trimKeyword;
                        mHandler.removeCallbacks(searchRunnable);
                        mHandler.postDelayed(searchRunnable, 200);
                    }
                }
                return null;
            }
        });
    }

    /**
     * When on, shows the enabled icon, hides the pin, and shows the city name or a fallback text.
     * When off, shows the disabled icon and the prompt text.
     */
    private void updateLocationView() {
        if (locating) {
            binding.locationSwitch.setImageResource(R.drawable.icon_newpublish_state_enable);
            binding.locationIcon.setVisibility(View.GONE);
            if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCityName())) {
                binding.locationText.setText("未知");
            } else {
                binding.locationText.setText(locationInfo.getCityName());
            }
        } else {
            binding.locationSwitch.setImageResource(R.drawable.icon_newpublish_state_disable);
            binding.locationIcon.setVisibility(View.VISIBLE);
            binding.locationText.setText("你在哪里");
        }
    }

    private void updateSquareVisibilityView() {
        if (getPublishData().enabled) {
            binding.squareSwitch.setImageResource(R.drawable.icon_newpublish_state_enable);
        } else {
            binding.squareSwitch.setImageResource(R.drawable.icon_newpublish_state_disable);
        }
    }

    /**
     * Request and result codes pair with the launches. 1 with 17 comes from the recorder and sets
     * voice and duration. 2 with 34 comes from the preview and replaces the subtitle but keeps the
     * duration. 1201 with RESULT_OK replaces the images via AphImagePicker. Each branch re-renders
     * the edit view and refreshes the button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 17) {
            // 语音录制success返回
            if (data != null) {
                SubtitleBean subtitle = data.getParcelableExtra("data");
                long timestamp = data.getLongExtra("duration", 0);
                getPublishData().subtitle = subtitle;
                getPublishData().timestamp = timestamp;
                binding.editView.setData(getPublishData().images, getPublishData().subtitle, getPublishData().timestamp);
                updatePublishButton();
            }
        } else if (requestCode == 2 && resultCode == 34) {
            if (data != null) {
                SubtitleBean subtitle = data.getParcelableExtra("data");
                getPublishData().subtitle = subtitle;
                binding.editView.setData(getPublishData().images, getPublishData().subtitle, getPublishData().timestamp);
                updatePublishButton();
            }
        } else if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Result> results = AphImagePicker.handlePreviewSelectedResult(requestCode, resultCode, data);
                if (results != null) {
                    // 回显图片
                    getPublishData().images = results;
                    binding.editView.setData(getPublishData().images, getPublishData().subtitle, getPublishData().timestamp);
                    updatePublishButton();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        binding.editView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.editView.release();
        if (locationClient != null) {
            locationClient.b(locationListener);
            locationClient.b();
            // Clearing the field also makes a late listener callback skip its client call.
            locationClient = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored during a publish, so the result can still route and finish the activity.
        if (publishing) {
            return;
        }
        trackClick("返回点击", "5.74.0.1.7026");
        handleExit();
    }

    /**
     * Finishes at once when the post has no content. Otherwise it sets the draft dialog's actions.
     * Saving writes the post as JSON under the preferences key canInitViews reads, so the next
     * open restores it.
     */
    private void handleExit() {
        // 收起键盘，有内容时询问是否保存草稿
        InputManagerUtils.hideKeyboard((View) binding.editText);
        if (getPublishData() == null || !getPublishData().hasContent()) {
            finish();
            return;
        }

        trackExpose("保存草稿弹窗曝光", "5.74.1.1.7066");
        draftDialog.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("保存草稿", "5.74.1.1.7028");
                // 保存草稿
                Gson msgGson = new GsonBuilder().registerTypeAdapter(Result.class, new ResultTypeAdapter()).create();
                SharedPreferenceUtils.put(NewPublishAudioActivity.this, "newpublish_draft", "draft", msgGson.toJson(getPublishData()));
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("不保存", "5.74.1.1.7028");

                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a post with content is saved. On recreation, canInitViews uses this JSON ahead of
        // the stored draft.
        if (publishData == null || !publishData.hasContent()) {
            return;
        }

        Gson msgGson = new GsonBuilder().registerTypeAdapter(Result.class, new ResultTypeAdapter()).create();
        String saveJson = msgGson.toJson(publishData);
        outState.putString("saveInstance", saveJson);
    }

    /**
     * Horizontal list of recommended topics. Tapping a topic removes it from the list and inserts
     * its formatted text at the cursor.
     */
    final class RecommendTopicAdapter extends RecyclerView.Adapter {
        List<Topic.TopicInfo> topics = new ArrayList<>();

        @Override
        public int getItemCount() {
            return topics == null ? 0 : topics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_newpublish_recommendtopic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder viewholder = (Viewholder) holder;
            final Topic.TopicInfo info = topics.get(position);
            viewholder.titleView.setText("#" + info.getName());
            if (info.getHot() == 1) {
                viewholder.hotIcon.setVisibility(View.INVISIBLE);
            } else {
                viewholder.hotIcon.setVisibility(View.GONE);
            }

            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 移除这一项
                    if (topics.contains(info)) {
                        topics.remove(info);
                        notifyDataSetChanged();
                    }

                    // 填入编辑框
                    topicInfo = info;
                    String tempText = getString(R.string.app_publish_audio_track_topic, info.getName());
                    int start = binding.editText.getSelectionStart();
                    Editable editable = binding.editText.getEditableText();
                    if (editable != null) {
                        if (start >= 0 && start < editable.length()) {
                            editable.insert(start, tempText);
                        } else {
                            editable.append(tempText);
                        }
                    }
                }
            });
        }

        final class Viewholder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView hotIcon;

            public Viewholder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_content);
                hotIcon = view.findViewById(R.id.iv_hot);
            }
        }
    }

    /**
     * Vertical list of search results. Tapping one clears and hides the list and completes the
     * typed keyword with the rest of the topic name.
     */
    class SearchTopicAdapter extends RecyclerView.Adapter {

        /**
         * One decimal place, used for counts shown in units of 10,000.
         */
        private DecimalFormat percentFormat = new DecimalFormat("0.0");

        List<Topic.TopicInfo> topics = new ArrayList<>();

        public void setTopics(List<Topic.TopicInfo> trackTopics) {
            topics.clear();
            if (trackTopics != null && trackTopics.size() > 0) {
                topics.addAll(trackTopics);
            }
            notifyDataSetChanged();
        }

        public SearchTopicAdapter() {
            // Rounding down means 19,999 shows as "1.9w", not "2.0w".
            percentFormat.setRoundingMode(RoundingMode.FLOOR);
        }

        @Override
        public int getItemCount() {
            return topics == null ? 0 : topics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_newpublish_searchtopic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder viewholder = (Viewholder) holder;
            final Topic.TopicInfo info = topics.get(position);
            viewholder.titleView.setText(info.getName());
            if (info.getHot() == 1) {
                viewholder.hotIcon.setVisibility(View.INVISIBLE);
            } else {
                viewholder.hotIcon.setVisibility(View.GONE);
            }

            if (info.hasUsedCount()) {
                viewholder.countView.setVisibility(View.VISIBLE);
                // Counts of 10,000 or more are shifted four decimal places and formatted, so
                // 12,345 becomes 1.2345 and then "1.2w". Smaller counts print as they are, such as
                // 9999.
                viewholder.countView.setText((info.getUsedCount() >= 10000 ? (percentFormat.format(BigDecimal.valueOf(info.getUsedCount(), 4)) + "w") : info.getUsedCount()) + "次使用");
            } else {
                viewholder.countView.setVisibility(View.GONE);
            }

            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is emptied and hidden before the text is edited.
                    topics.clear();
                    notifyDataSetChanged();
                    binding.searchContainer.setVisibility(View.GONE);

                    // 填入编辑框，只补全关键字之后的部分
                    topicInfo = info;
                    // Only the part of the name past the typed keyword is inserted, followed by a
                    // space. With keyword "ca" and topic "cats" this inserts "ts ", and a keyword
                    // as long as the name or longer inserts just " ".
                    int keywordLength = searchKeyword == null ? 0 : searchKeyword.length();
                    String record = keywordLength < topicInfo.getName().length() ? topicInfo.getName().substring(keywordLength, topicInfo.getName().length()) : "";
                    record = record + " ";

                    int start = binding.editText.getSelectionStart();
                    Editable editable = binding.editText.getEditableText();
                    if (editable != null) {
                        if (start >= 0 && start < editable.length()) {
                            editable.insert(start, record);
                        } else {
                            editable.append(record);
                        }
                    }
                }
            });
        }

        final class Viewholder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView hotIcon;
            TextView countView;

            public Viewholder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_content);
                hotIcon = view.findViewById(R.id.iv_hot);
                countView = view.findViewById(R.id.tv_count);
            }
        }
    }
}
