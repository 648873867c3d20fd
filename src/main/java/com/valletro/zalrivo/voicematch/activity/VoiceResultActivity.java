/*
 * Shows the current user's recorded voice waveform and match statistics, plays the voice clip, and
 * runs a voice-matching flow that ends by opening a chat with the matched user. On launch it
 * either starts matching at once or shows a cached waveform and then fetches fresh voice data
 * through the view model, caching or clearing it per the response. Matching installs a push
 * listener and starts a countdown whose length comes from the server; if the countdown ends first,
 * MTask queries the match result once. Both paths delay navigation so at least minWaitTime passes
 * after matching began. Player callbacks keep the playing flag, the play button and the waveform
 * animation in step, and each change is broadcast.
 */
package com.valletro.zalrivo.voicematch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Voice;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.player.AphPlayer;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.router.RouterHelper;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.push.VoiceMatchResultSignal;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.voicematch.bean.VoiceCacheBean;
import com.valletro.zalrivo.voicematch.utils.VoiceCacheUtil;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel$6;
import com.valletro.zalrivo.voicematch.widget.VoiceDataLoadingView;
import com.valletro.zalrivo.voicematch.widget.VoiceVolumeView;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.xiaomi.gamecenter.sdk.ActivityVoicematchResultBinding;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceResultActivity extends BaseViewDataActivity<ActivityVoicematchResultBinding> {

    /**
     * Read from the launch intent; when true, the back key is swallowed and the re-record entry
     * stays hidden.
     */
    private boolean isFirst = false;
    /**
     * When true, onPostInit goes straight to matching and skips both the cached waveform and the
     * voice fetch.
     */
    private boolean isStartMatch = false;

    private VoiceResultViewModel viewModel;

    private AphPlayer player;
    boolean playing;
    /**
     * Set only when a successful voice fetch is displayed; while it is empty, a play tap shows the
     * failure toast instead of playing.
     */
    String voiceUrl;

    /**
     * Set on pause so the next onPlayerStart resumes the frozen animator instead of replaying the
     * waveform from the start; cleared on stop.
     */
    boolean resumePending = false;   //是否需要播放动画

    /**
     * Guards release() so that the calls from onStop and onDestroy tear down only once.
     */
    private boolean released = false;

    /**
     * Both flags travel as intent extras under the same keys that canInitViews reads back, each
     * defaulting to false.
     */
    public static void start(Context activity, boolean isFirst, boolean isStartMatch) {
        Intent intent = new Intent(activity, VoiceResultActivity.class);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("isStartMatch", isStartMatch);
        activity.startActivity(intent);
    }

    @Override
    public boolean canInitViews(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            isFirst = getIntent().getBooleanExtra("isFirst", false);
            isStartMatch = getIntent().getBooleanExtra("isStartMatch", false);
        }
        viewModel = ViewModelProviders.of(this).get(VoiceResultViewModel.class);

        player = new AphPlayer();
        player.listener = new AphPlayer.PlayerListener() {
            @Override
            public void onPlayerLoading(AphPlayer player, String source) {
                Log.d("aphPlayer", "onPlayerLoading: ");
            }

            @Override
            public void onPlayerStart(AphPlayer player, String source) {
                Log.d("aphPlayer", "onPlayerStart: ");
                // The clip duration becomes the animation length, so the waveform sweep spans the
                // whole clip.
                long duration = player.getDuration();
                binding.vvcvComplete.setAnimDuration(duration);

                int[] data = binding.vvcvComplete.getData();

                if (resumePending) {     // 暂停重启才播放
                    resumePending = false;

                    VoiceVolumeView volumeView = binding.vvcvComplete.volumeView;
                    if (volumeView.animator.isPaused()) {
                        volumeView.animator.resume();
                    }
                    return;
                }

                // A fresh start, not a resume, replays the waveform animation over the data the
                // view already holds.
                binding.vvcvComplete.setVolumeDataWithAnim(data);
            }

            @Override
            public void onPlayerPause(AphPlayer player, String source) {
                Log.d("aphPlayer", "onPlayerPause: ");

                // Only a running animator is paused, so a later resume continues from the same
                // point.
                VoiceVolumeView volumeView = binding.vvcvComplete.volumeView;
                if (volumeView.animator.isRunning()) {
                    volumeView.animator.pause();
                }
                resumePending = true;       // 暂停中
            }

            @Override
            public void onPlayerStop(AphPlayer player, String source) {
                Log.d("aphPlayer", "onPlayerStop: ");
                // Clearing the flag here means the next start after a stop replays the animation
                // from the beginning rather than resuming.
                resumePending = false;
                playing = false;
                updatePlayButton();
                broadcastPlayState(false);
            }

            @Override
            public void onPlayerProgress(AphPlayer player, String source, long progress) {
                Log.d("aphPlayer", "onPlayerProgress: ");
            }

            @Override
            public void onPlayerComplete(AphPlayer player, String source) {
                Log.d("aphPlayer", "onPlayerComplete: ");
                playing = false;
                updatePlayButton();
                broadcastPlayState(false);
            }

            @Override
            public void onPlayerError(AphPlayer player, Throwable throwable) {
                ToastUtils.showToast("播放失败");
                // On error the playing flag and the button are reset and the state is broadcast.
                playing = false;
                updatePlayButton();
                broadcastPlayState(false);
            }
        };
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面暂停停止播放
        if (player != null) {
            player.pause();
            playing = false;
            updatePlayButton();
        }
        broadcastPlayState(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Teardown runs here only when the screen is finishing; a stop caused by another screen
        // covering this one keeps the state, and onDestroy still calls release().
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void releaseResource() {
        cancelMatch();

        super.releaseResource();
    }

    /**
     * Removes the delayed display first so it cannot touch the views after teardown, then stops
     * animations and loaders, releases the player and marks the screen released.
     */
    private void release() {
        if (released) {
            return;
        }

        cancelPendingTask();

        binding.tvUserAge.cancelAnimation();

        viewModel.onCleared();

        binding.vvcvComplete.stopAnimation();

        binding.dlvDataLoading.hideLoading();

        binding.vmlvLoading.hide();

        binding.slvBg.cancelAnimation();
        
        player.release();

        released = true;

        // Sent last so listeners learn that playback has ended once everything is down.
        broadcastPlayState(false);
    }

    /**
     * The delayed display of fetched voice data, kept so that a retry or release can remove it
     * before it runs.
     */
    Runnable pendingTask;

    @UiThread
    void cancelPendingTask() {
        if (mHandler != null && pendingTask != null) {
            mHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voicematch_result;
    }

    @Override
    public void initViews() {
        if (isFirst) {
            binding.ivClose.setVisibility(View.INVISIBLE);
            binding.vmlvAnimationLoading.setVisibility(View.INVISIBLE);
        } else {
            binding.ivClose.setVisibility(View.INVISIBLE);
            binding.vmlvAnimationLoading.setVisibility(View.VISIBLE);
        }

        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            binding.svUserIcon.setImageURI(user.getAvatar());
            binding.tvUserName.setText(StringUtils.toDisplayText(user.getNickname()));
        }
    }

    @Override
    public void initData() {
        binding.dlvDataLoading.setRetryListener(v -> {
            waitForMatch(true);
        });
        binding.vmlvLoading.setRetryListener(v -> {
            startMatching();
        });
        binding.tvMatch.setOnClickListener(v -> {
            trackClick("电波图生成页声纹匹配点击", "5.61.0.1.2066");
            // Matching starts first, then playback is paused and the button reset so the clip does
            // not keep playing behind the matching loader.
            startMatching();
            player.pause();
            playing = false;
            updatePlayButton();
        });
        binding.ivClose.setOnClickListener(v -> {
            exitPage();
        });
        binding.vmlvAnimationLoading.setOnClickListener(v -> {
            ARouter.getInstance();
            // Opens the recorder and closes this screen, so returning from the recorder does not
            // land back here.
            ARouter.getInstance().build("/app/voicerecorder").navigation(VoiceResultActivity.this);
            finish();
        });
        binding.rlTips.setOnClickListener(v -> {
            // Sent before the branch, so it also goes out when the tap stops playback.
            broadcastPlayState(true);
            if (player != null) {
                if (playing) {
                    // The flag and the button change before the player call, so the UI flips at
                    // once; stopping rather than pausing ends the clip.
                    playing = false;
                    updatePlayButton();
                    player.stop();
                } else {
                    // Without a URL only a toast is shown and the button stays in the play state.
                    if (TextUtils.isEmpty(voiceUrl)) {
                        ToastUtils.showToast("播放失败");
                    } else {
                        playing = true;
                        updatePlayButton();
                        player.play(voiceUrl);
                    }
                }
            }
        });
    }

    @Override
    public void onPostInit(@Nullable Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        
        if (isStartMatch) {
            startMatching();
        } else {
            trackView("5.61.0.1.2063");
            binding.flVoidContent.setVisibility(View.VISIBLE);
            binding.vmlvLoading.hide();

            // The cache is keyed by the current user id; with no cache the screen fetches behind a
            // spinner, otherwise it draws the cached data at once and refreshes silently.
            VoiceCacheBean cacheBean = VoiceCacheUtil.loadVoiceCache(UserManager.getInstance().getCurrentUserId());
            if (cacheBean == null) {
                waitForMatch(true);
            } else {
                binding.llVoidInfo.setVisibility(View.VISIBLE);

                String feature = cacheBean.solroVik;
                int[] data = cacheBean.voiceContent;

                binding.dlvDataLoading.hideLoading();

                binding.llVoidInfo.setVisibility(View.VISIBLE);
                binding.tvUserLocation.setVisibility(View.INVISIBLE);
                binding.tvWaitDesc.setVisibility(View.INVISIBLE);
                binding.tvVoiceDesc.setText(feature);

                binding.tvUserAge.setImageAssetsFolder("anim/voice_bg_info/images/");
                binding.tvUserAge.setAnimation("anim/voice_bg_info/anim.json");
                binding.tvUserAge.playAnimation();

                // At most 300 samples are drawn: 450 cached values show the first 300, while 120
                // values show all 120.
                int[] waveformArray = new int[Math.min(data.length, 300)];
                for (int i = 0; i < waveformArray.length; i++) {
                    Integer value = data[i];
                    if (value == null) {
                        waveformArray[i] = 0;
                    } else {
                        waveformArray[i] = value;
                    }
                }
                binding.vvcvComplete.setVolumeDataWithAnim(waveformArray);

                // A refresh without the spinner; on failure the cached view stays as it is,
                // because the error layout is shown only when the spinner was up.
                waitForMatch(false);
            }
        }
    }

    /**
     * Observes the user-voice request; on success it saves the voice to the cache, or clears the
     * cache when the response has none, then fills in the match count, match rate, voice URL and,
     * when the waveform view is empty, the waveform itself.
     */
    private void waitForMatch(boolean showLoading) {
        if (showLoading) {
            binding.llVoidInfo.setVisibility(View.GONE);
            binding.dlvDataLoading.showLoading();
        }

        // The request start time, used to keep the spinner on screen for at least three seconds.
        final long startTime = SystemClock.elapsedRealtime();
        viewModel.getUserVoice().observe(this, result -> {
            if (result != null) {
                if (result.success) {
                    Voice.GetUserVoiceRsp rsp = result.data;
                    if (rsp.hasUserVoice()) {
                        // The repeated content field becomes an Integer array sized by its count,
                        // the form the cache stores.
                        Integer[] content = rsp.getUserVoice().getVoiceContentList().toArray(new Integer[rsp.getUserVoice().getVoiceContentCount()]);
                        VoiceCacheUtil.saveVoiceCache(UserManager.getInstance().getCurrentUserId(), rsp.getUserVoice().getSolroVik(), content, false);
                    } else {
                        VoiceCacheUtil.clearVoiceCache(UserManager.getInstance().getCurrentUserId());
                    }

                    long offset = SystemClock.elapsedRealtime() - startTime;
                    // Holds the spinner for at least 3000 ms when it is shown: a response after
                    // 1200 ms posts the display with a 1800 ms delay, while one after 3500 ms, or
                    // any silent refresh, displays at once.
                    if (offset < 3000 && showLoading) {
                        // Any earlier pending display is removed first, so only the latest
                        // response is applied.
                        cancelPendingTask();
                        pendingTask = new Runnable() {
                            @Override
                            public void run() {
                                User user = UserManager.getInstance().getCurrentUser();
                                if (user != null && rsp.hasUserInfo()) {
                                    // Both avatars are resized to the same 240 by 240 form before
                                    // comparing, and the image is reloaded only when they differ.
                                    String currentAvatar = URLUtils.resizeImageUrl(user.getAvatar(), 240, 240);
                                    String newAvatar = URLUtils.resizeImageUrl(rsp.getUserInfo().getAvatar(), 240, 240);
                                    if (!TextUtils.equals(currentAvatar, newAvatar)) {
                                        binding.svUserIcon.setImageURI(newAvatar);
                                    }
                                }

                                binding.dlvDataLoading.hideLoading();
                                
                                binding.llVoidInfo.setVisibility(View.VISIBLE);
                                // The string resource is filled with the opposite-sex count from
                                // the response.
                                binding.tvUserLocation.setText(String.format(getString(R.string.voice_match_usercount), String.valueOf(rsp.getOppositeSexNum())));
                                binding.tvUserLocation.setVisibility(View.VISIBLE);
                                binding.tvWaitDesc.setText(rsp.getMatchRate() + "%");
                                binding.tvWaitDesc.setVisibility(View.VISIBLE);

                                // With no user voice in the response, the protobuf getter returns
                                // the default message, whose URL is empty, so a later play tap
                                // shows the failure toast.
                                voiceUrl = rsp.getUserVoice().getVoiceUrl();

                                // The waveform comes from the response only when the view has no
                                // data, so a cached waveform drawn in onPostInit is kept; here it
                                // is set without the entry animation.
                                if ((binding.vvcvComplete.getData() == null || binding.vvcvComplete.getData().length == 0) && rsp.hasUserVoice()) {
                                    binding.tvVoiceDesc.setText(rsp.getUserVoice().getSolroVik());

                                    binding.tvUserAge.setImageAssetsFolder("anim/voice_bg_info/images/");
                                    binding.tvUserAge.setAnimation("anim/voice_bg_info/anim.json");
                                    binding.tvUserAge.playAnimation();

                                    if (rsp.getUserVoice().getVoiceContentList() != null) {
                                        // The same 300-sample cap as the cached path.
                                        int[] waveformArray = new int[Math.min(rsp.getUserVoice().getVoiceContentCount(), 300)];
                                        for (int i = 0; i < waveformArray.length; i++) {
                                            if (rsp.getUserVoice().getVoiceContentList().get(i) == null) {
                                                waveformArray[i] = 0;
                                            } else {
                                                waveformArray[i] = rsp.getUserVoice().getVoiceContentList().get(i);
                                            }
                                        }
                                        binding.vvcvComplete.setVolumeData(waveformArray);
                                    }
                                }
                            }
                        };
                        mHandler.postDelayed(pendingTask, 3000 - offset);
                    } else {
                        // Same display as the delayed task, run immediately when the spinner
                        // already showed long enough or was never shown.
                        User user = UserManager.getInstance().getCurrentUser();
                        if (user != null && rsp.hasUserInfo()) {
                            String currentAvatar = URLUtils.resizeImageUrl(user.getAvatar(), 240, 240);
                            String newAvatar = URLUtils.resizeImageUrl(rsp.getUserInfo().getAvatar(), 240, 240);
                            if (!TextUtils.equals(currentAvatar, newAvatar)) {
                                binding.svUserIcon.setImageURI(newAvatar);
                            }
                        }

                        binding.dlvDataLoading.hideLoading();
                        
                        binding.llVoidInfo.setVisibility(View.VISIBLE);
                        binding.tvUserLocation.setText(String.format(getString(R.string.voice_match_usercount), String.valueOf(rsp.getOppositeSexNum())));
                        binding.tvUserLocation.setVisibility(View.VISIBLE);
                        binding.tvWaitDesc.setText(rsp.getMatchRate() + "%");
                        binding.tvWaitDesc.setVisibility(View.VISIBLE);

                        voiceUrl = rsp.getUserVoice().getVoiceUrl();

                        if ((binding.vvcvComplete.getData() == null || binding.vvcvComplete.getData().length == 0) && rsp.hasUserVoice()) {
                            binding.tvVoiceDesc.setText(rsp.getUserVoice().getSolroVik());

                            binding.tvUserAge.setImageAssetsFolder("anim/voice_bg_info/images/");
                            binding.tvUserAge.setAnimation("anim/voice_bg_info/anim.json");
                            binding.tvUserAge.playAnimation();

                            if (rsp.getUserVoice().getVoiceContentList() != null) {
                                int[] waveformArray = new int[Math.min(rsp.getUserVoice().getVoiceContentCount(), 300)];
                                for (int i = 0; i < waveformArray.length; i++) {
                                    if (rsp.getUserVoice().getVoiceContentList().get(i) == null) {
                                        waveformArray[i] = 0;
                                    } else {
                                        waveformArray[i] = rsp.getUserVoice().getVoiceContentList().get(i);
                                    }
                                }
                                binding.vvcvComplete.setVolumeData(waveformArray);
                            }
                        }
                    }
                } else {
                    // Only the spinner path shows the error: the loading layout is swapped for the
                    // error layout with the server message, and its retry button calls
                    // waitForMatch(true) again.
                    if (showLoading) {
                        binding.llVoidInfo.setVisibility(View.GONE);
                        VoiceDataLoadingView loadingView = binding.dlvDataLoading;
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.loadingAnimView.cancelAnimation();
                        loadingView.loadingLayout.setVisibility(View.GONE);
                        loadingView.errorLayout.setVisibility(View.VISIBLE);
                        loadingView.errorText.setText(result.message);
                    }
                }
            }
        });
    }

    /**
     * One push-signal instance for the whole screen; each startMatching replaces its listener, and
     * cancelMatch and MTask release it.
     */
    private VoiceMatchResultSignal matchSignal = new VoiceMatchResultSignal();

    /**
     * matchStartTime is stamped when a match request goes out, and minWaitTime defaults to 2000 ms
     * until the server supplies its own value; together they set the navigation delay.
     */
    long matchStartTime = 0;
    long minWaitTime = 2000;

    /**
     * Returns 10 random values in the range 0 to 150, seeded with the current time.
     */
    public static List<Double> generateWaveform() {
        Random random = new Random(System.currentTimeMillis());
        List<Double> data = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            data.add(random.nextDouble() * 150.0);
        }
        return data;
    }

    /**
     * Hides the voice content, cancels any earlier countdown and listener, shows the matching
     * loader, installs the push listener and then requests a match.
     */
    private void startMatching() {
        // Exposure is tracked only when the voice content was still on screen, so a retry from the
        // matching loader is not counted again.
        if (binding.flVoidContent.getVisibility() == View.VISIBLE) {
            trackExpose("电波匹配页曝光", "5.63.0.1.2068");
        }

        binding.flVoidContent.setVisibility(View.GONE);
        binding.tvUserAge.cancelAnimation();
        cancelMatch();

        binding.vmlvLoading.showLoading(true);

        // 开始轮询，开始读秒
        matchSignal.voiceMatchResultListener = new VoiceMatchResultSignal.VoiceMatchResultListener() {
            @Override
            public void receiveResult(PushMsg.VoiceMatchMessage message) {
                // The first-time flag is posted on the event bus before the work moves to the
                // handler.
                if (message.hasIsFirstTime()) {
                    LiveEventBus.get("first_voice_result").post(message.getIsFirstTime());
                }

                // Cancelling and navigating are posted to mHandler, where the @UiThread
                // cancelMatch and the activity calls run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 取消轮询，取消读秒
                        cancelMatch();

                        Voice.VoiceMatchInfo finalInfo = message.getMatchInfo();
                        long time = SystemClock.elapsedRealtime();
                        long adjust = 0;
                        // Delays navigation for the rest of the minimum wait: with minWaitTime
                        // 2000 and a result at 500 ms the delay is 1500 ms, and at 2500 ms it is
                        // 0; the check time > matchStartTime skips this when no start was stamped.
                        if (minWaitTime > 0 && time > matchStartTime && time - matchStartTime < minWaitTime) {
                            adjust = minWaitTime - (time - matchStartTime);
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 进入IM页
                                Bundle data = new Bundle();
                                data.putSerializable("im_voice_match", finalInfo);
                                // With a main screen already present the chat opens directly;
                                // otherwise MainActivity is launched with the route URL and bundle
                                // so it can open the chat itself.
                                if (AppActivityManager.getInstance().hasMainActivity) {
                                    Router.toChat(finalInfo.getMatchUid(), data);
                                } else {
                                    String url = RouterHelper.buildUrl("enter_im", "userId", String.valueOf(finalInfo.getMatchUid()));
                                    Intent intent = new Intent(VoiceResultActivity.this, MainActivity.class);
                                    intent.putExtra("route_url", url);
                                    intent.putExtra("route_bundle", data);
                                    startActivity(intent);
                                }

                                finish();
                            }
                        }, adjust);
                    }
                });
            }
        };
        matchSignal.startListener();

        // Stamped after the listener starts and before the request, so the minimum wait counts
        // from the request.
        matchStartTime = SystemClock.elapsedRealtime();
        viewModel.getVoiceMatch().observe(VoiceResultActivity.this, result -> {
            if (result != null) {
                if (result.success) {
                    // The server's minimum wait replaces the default, and its maximum wait becomes
                    // the countdown whose end triggers the one-off result query.
                    minWaitTime = result.data.getMinWaitTime();

                    matchTimer = new MTask(this, result.data.getMaxWaitTime());
                    matchTimer.active = true;
                    matchTimer.start();
                } else {
                    // An audit failure shows a fixed message, code 16003 opens the answer list
                    // after 500 ms, and any other failure shows the server message; cancelMatch
                    // runs after every failure and also after a null result.
                    if (result.code == Constant.RetCode.USER_VOICE_AUDIT_NOT_PASS.getNumber()) {
                        binding.vmlvLoading.showError("此语音包含敏感内容不可用！");
                        cancelMatch();
                    } else if (result.code == 16003) {      // 测评未测试完
                        mHandler.postDelayed(() -> openAnswerList(), 500);
                    } else {
                        binding.vmlvLoading.showError(result.message);
                        cancelMatch();
                    }
                    // 取消轮询，取消读秒
                    cancelMatch();
                }
            } else {
                cancelMatch();
            }
        });
    }

    /**
     * Opens the answer list and closes this screen.
     */
    private void openAnswerList() {
        ARouter.getInstance();
        ARouter.getInstance().build("/personalchat/answerlist").navigation();
        finish();
    }

    @UiThread
    void updatePlayButton() {
        binding.ivClipArrow.cancelAnimation();
        binding.ivClipArrow.setProgress(0.0f);
        if (playing) {
            binding.ivClipArrow.playAnimation();
            binding.tvWaitTips.setImageResource(R.drawable.voice_result_pause);
        } else {
            binding.tvWaitTips.setImageResource(R.drawable.voice_result_play);
        }
    }

    /**
     * Ensures a main screen exists beneath this one before finishing, so leaving never ends with
     * no screen behind.
     */
    private void exitPage() {
        if (!AppActivityManager.getInstance().hasMainActivity) {
            startActivity(new Intent(VoiceResultActivity.this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!isFirst)
            exitPage();
    }

    /**
     * Non-null only while a countdown from a successful match request is live; MTask checks it
     * together with its active flag to ignore late results.
     */
    MTask matchTimer;

    @UiThread
    void cancelMatch() {
        // 取消轮询，取消读秒
        if (matchTimer != null) {
            matchTimer.deactivate();
            matchTimer = null;
        }
        if (matchSignal != null) {
            matchSignal.release();
        }
    }

    /**
     * Countdown whose tick interval equals its total length, so the ticks only check the activity
     * is still alive and the timeout itself is handled in onFinish.
     */
    static class MTask extends CountDownTimer {
        boolean active = true;
        /**
         * A weak reference, so a pending countdown does not keep a closed activity alive.
         */
        private WeakReference<VoiceResultActivity> activityRef;

        public MTask(VoiceResultActivity activity, long millisInFuture) {
            super(millisInFuture, millisInFuture);

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
            // Stops the countdown once the activity is gone, finishing or destroyed, or the task
            // was deactivated.
            if (activityRef == null
                    || activityRef.get() == null
                    || activityRef.get().isFinishing()
                    || activityRef.get().isDestroyed()
                    || !active) {

                deactivate();
            }
        }

        @Override
        public void onFinish() {
            // The same checks as onTick; a dead or deactivated task just stops without querying.
            if (activityRef == null
                    || activityRef.get() == null
                    || activityRef.get().isFinishing()
                    || activityRef.get().isDestroyed()
                    || !active) {

                deactivate();
                return;
            }

            // 倒计时结束，取消推送监听
            VoiceResultActivity activity = activityRef.get();
            // The push listener is released before querying, so the push path and the query cannot
            // both navigate.
            VoiceMatchResultSignal signal = activity.matchSignal;
            signal.release();

            // 尝试拉取一次结果查询
            VoiceResultViewModel viewModel = activity.viewModel;

            // A one-off LiveData fed by a single match-result request for the current user; the
            // view model's subscriber posts the outcome into it and registers with the view
            // model's disposables.
            MutableLiveData<DataResult<Voice.GetVoiceMatchResultRsp>> liveData = new MutableLiveData<>();
            RxUtil.subscribe(NetObservable.create(Voice.GetVoiceMatchResultReq.newBuilder()
                            .setUid(UserManager.getInstance().getCurrentUserId())
                            .setVoiceMatchVersion(100)
                            .setNeedCombine(true)
                            .build(), "zalrivo.voice.getvoicematchresult",
                    Voice.GetVoiceMatchResultRsp.PARSER),
                    new VoiceResultViewModel$6(viewModel, viewModel.disposables, liveData));

            liveData.observe(activity, result -> {
                // Acts only while this timer is still the current, active one; cancelMatch nulls
                // matchTimer, so a result arriving after a cancel is ignored.
                if (result != null && activity.matchTimer != null && activity.matchTimer.active) {
                    if (result.success) {
                        if (result.data.hasIsFirstTime()) {
                            LiveEventBus.get("first_voice_result").post(result.data.getIsFirstTime());
                        }

                        Voice.VoiceMatchInfo finalInfo = result.data.getMatchInfo();
                        long time = SystemClock.elapsedRealtime();
                        long adjust = 0;
                        // The same minimum-wait delay as the push path, read from the activity's
                        // fields.
                        if (activity.minWaitTime > 0 && time > activity.matchStartTime && time - activity.matchStartTime < activity.minWaitTime) {
                            adjust = activity.minWaitTime - (time - activity.matchStartTime);
                        }
                        activity.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 进入IM页
                                Bundle data = new Bundle();
                                data.putSerializable("im_voice_match", finalInfo);
                                if (AppActivityManager.getInstance().hasMainActivity) {
                                    Router.toChat(finalInfo.getMatchUid(), data);
                                } else {
                                    String url = RouterHelper.buildUrl("enter_im", "userId", String.valueOf(finalInfo.getMatchUid()));
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.putExtra("route_url", url);
                                    intent.putExtra("route_bundle", data);
                                    activity.startActivity(intent);
                                }

                                activity.finish();
                            }
                        }, adjust);
                    } else {
                        activity.binding.vmlvLoading.showError(result.message);

                        // 取消轮询，取消读秒
                        activity.cancelMatch();
                    }
                }
                // 取消轮询，取消读秒
                activity.cancelMatch();
            });
        }

        /**
         * Releases the activity's push signal when the activity is still reachable, cancels the
         * countdown and marks the task inactive.
         */
        public final void deactivate() {
            if (activityRef != null && activityRef.get() != null) {
                VoiceMatchResultSignal signal = activityRef.get().matchSignal;
                signal.release();
            }
            cancel();
            active = false;
        }
    }

    /**
     * Sends an action.PLAY_VOICE broadcast whose boolean extra is true on play-area taps and false
     * on stop, completion, error, pause and release.
     */
    private void broadcastPlayState(boolean playAll) {
        Intent intent = new Intent();
        intent.putExtra("extra_play_state", playAll);
        intent.setAction("action.PLAY_VOICE");
        sendBroadcast(intent);
    }
}
