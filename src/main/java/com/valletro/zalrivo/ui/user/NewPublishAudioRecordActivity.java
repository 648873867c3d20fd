/*
 * Drives a full-screen screen that records up to one minute of speech through IFlyTekAudioManager,
 * lets the user play it back, and returns the result to the caller. The manager's record listener
 * and the AphPlayer listener move the shared recordState field through four values: init,
 * recording, stopped and playing. The single record button reads that field to decide whether to
 * start, stop, preview or pause. RecordCountDownTimer writes the elapsed time into the duration
 * field, which the stop callback and the finish button use to accept or reject the take. The take
 * is returned to the caller with result code 17, and every exit runs through exit() so that the
 * closing animation plays first.
 */
package com.valletro.zalrivo.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.valletro.zalrivo.common.player.AphPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.audioengine.IFlyTekAudioManager;
import com.xiaomi.gamecenter.sdk.ActivityNewpublishAudiorecordBinding;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewPublishAudioRecordActivity extends BaseViewDataActivity<ActivityNewpublishAudiorecordBinding> {


    /**
     * State values for recordState: idle, recording, stopped with a usable take, and playing the
     * take back.
     */
    private final static int RECORD_STATE_INIT = 1;
    private final static int RECORD_STATE_START = 2;
    private final static int RECORD_STATE_STOP = 3;
    private final static int RECORD_STATE_PLAY = 4;

    private Animation animIn;
    private Animation animOut;

    /**
     * Both dialogs are created in initViews and used only by the finish button and onBackPressed.
     */
    private NewPublishConfirmDialog confirmDialog;
    private NewPublishCreateVoiceDialog createVoiceDialog;

    /**
     * Pads each minute and second field to two digits, so 5 is formatted as "05".
     */
    private DecimalFormat timeFormat = new DecimalFormat("00");

    /**
     * Non-null only while a timed recording is running. onStop uses this to tell a real recording
     * stop from any other stop.
     */
    RecordCountDownTimer countDownTimer;

    /**
     * Read from the launching intent. When it is true, the finish button asks for confirmation
     * before returning.
     */
    private boolean hasPics;//是否有图片选中
    /**
     * Elapsed recording time in milliseconds, written by the timer on each tick. It is compared
     * with the 5-second minimum and sent back with the result.
     */
    long duration;
    /**
     * Set only when a recording stops and passes every check. It is cleared whenever a new
     * recording starts or a take is rejected.
     */
    SubtitleBean recordResult;
    int recordState = RECORD_STATE_INIT;

    private AphPlayer player;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_newpublish_audiorecord;
    }

    /**
     * Opens the screen with request code 1 and no transition animation. The caller receives the
     * take through the result code 17 set by the finish button.
     */
    public static void start(Activity activity, boolean hasPics, int musicId) {
        Intent intent = new Intent(activity, NewPublishAudioRecordActivity.class);
        intent.putExtra("hasPics", hasPics);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Reads the intent extra, loads both animations and registers the recorder and player
     * listeners before the base class builds the views. This order means no callback can arrive
     * before its handler exists.
     */
    @Override
    public final boolean canInitViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            hasPics = intent.getBooleanExtra("hasPics", false);
        }
        animIn = AnimationUtils.loadAnimation(this, R.anim.anim_newpublish_audiorecord_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.anim_newpublish_audiorecord_out);
        IFlyTekAudioManager.INSTANCE.init(this, new IFlyTekAudioManager.OnRecordListener() {
            @Override
            public void onStart() {
                // Recording has begun, so a fresh 60-second timer is started. Any old timer is
                // cancelled first, so two timers never write to duration at the same time.
                recordState = RECORD_STATE_START;
                binding.rerecordButton.setVisibility(View.INVISIBLE);
                binding.finishButton.setVisibility(View.INVISIBLE);
                binding.recordingAnimation.playAnimation();
                binding.recordingAnimation.setVisibility(View.VISIBLE);
                binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_2);
                binding.stateText.setText(R.string.activity_newpublish_audiorecord_2);
                cancelTimer();
                countDownTimer = new RecordCountDownTimer(60 * 1000, NewPublishAudioRecordActivity.this);
                countDownTimer.start();
            }

            @Override
            public void onStop(boolean isLocal) {
                // A stop flagged as local before 55 seconds is treated as a silence timeout and
                // throws the take away. At 55 seconds or later, the code falls through to the
                // normal checks below.
                if (isLocal) {
                    if (duration < 55 * 1000) {
                        ToastUtils.showToast("由于您长时间不说话，录音自动停止啦!");
                        cancelTimer();
                        //说明是因为长时间无声音被停止的
                        //重置一切 待录制状态
                        resetUi();
                        duration = 0;
                        recordResult = null;
                        binding.progressView.setCurProgress(duration);
                        return;
                    }
                }
                // The timer is only null here if it was already cancelled, so a stop without a
                // running timer just resets the screen. When the 60-second timer finishes on its
                // own, it leaves the field set, so that stop is still validated here.
                if (countDownTimer != null) {
                    cancelTimer();
                    if (IFlyTekAudioManager.INSTANCE.getResult() == null) {
                        ToastUtils.showToast("无效录音哦~");
                        //重置一切 待录制状态
                        resetUi();
                        duration = 0;
                        recordResult = null;
                        binding.progressView.setCurProgress(duration);
                        return;
                    }
                    // Example: a stop at 4,200 ms is rejected, and a stop at 5,000 ms is kept.
                    if (duration < 5 * 1000) {
                        ToastUtils.showToast("录制时间不少于5秒~");
                        //重置一切 待录制状态
                        resetUi();
                        duration = 0;
                        recordResult = null;
                        binding.progressView.setCurProgress(duration);
                        return;
                    }
                    //获取文本
                    recordResult = IFlyTekAudioManager.INSTANCE.getResult();
                    recordState = RECORD_STATE_STOP;
                    binding.rerecordButton.setVisibility(View.VISIBLE);
                    binding.finishButton.setVisibility(View.VISIBLE);
                    binding.recordingAnimation.pauseAnimation();
                    binding.recordingAnimation.setVisibility(View.GONE);
                    binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_3);
                    binding.stateText.setText(R.string.activity_newpublish_audiorecord_3);
                    // Shows the recorded length against the full minute. For example, 12,300 ms is
                    // shown as 00:13 of 01:00.
                    binding.timeText.setText(String.format(getResources().getString(R.string.activity_newpublish_audiorecord_time),
                            formatTime(duration), formatTime(60 * 1000)));
                    binding.progressView.setCurProgress(duration);
                } else {
                    //重置一切 待录制状态
                    resetUi();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
                //重置一切 待录制状态
                cancelTimer();
                resetUi();
            }

            @Override
            public void onDynamicResult(String result) {
                //动态获取文本
            }
        });

        player = new AphPlayer();
        player.setLooping(false);
        player.listener = new AphPlayer.PlayerListener() {
            @Override
            public void onProgress(AphPlayer aphPlayer, String s, long l) {

            }

            @Override
            public void onPlayStart(AphPlayer aphPlayer, String s) {
                // Playback uses the same animation as recording but shows the fourth icon and
                // text, so a press now pauses the preview.
                recordState = RECORD_STATE_PLAY;
                binding.rerecordButton.setVisibility(View.VISIBLE);
                binding.finishButton.setVisibility(View.VISIBLE);
                binding.recordingAnimation.playAnimation();
                binding.recordingAnimation.setVisibility(View.VISIBLE);
                binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_4);
                binding.stateText.setText(R.string.activity_newpublish_audiorecord_4);
            }

            // A pause is handled exactly like a stop, so the record button's pause in the playing
            // state returns the screen to the stopped state.
            @Override
            public void onPaused(AphPlayer aphPlayer, String s) {
                //播放暂停
                onStopped(aphPlayer, s);
            }

            @Override
            public void onCompletion(AphPlayer aphPlayer, String s) {
                //播放到结尾
                recordState = RECORD_STATE_STOP;
                binding.rerecordButton.setVisibility(View.VISIBLE);
                binding.finishButton.setVisibility(View.VISIBLE);
                binding.recordingAnimation.pauseAnimation();
                binding.recordingAnimation.setVisibility(View.GONE);
                binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_3);
                binding.stateText.setText(R.string.activity_newpublish_audiorecord_3);
            }

            @Override
            public void onStopped(AphPlayer aphPlayer, String s) {
                //播放停止
                recordState = RECORD_STATE_STOP;
                binding.rerecordButton.setVisibility(View.VISIBLE);
                binding.finishButton.setVisibility(View.VISIBLE);
                binding.recordingAnimation.pauseAnimation();
                binding.recordingAnimation.setVisibility(View.GONE);
                binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_3);
                binding.stateText.setText(R.string.activity_newpublish_audiorecord_3);
            }

            @Override
            public void onPrepared(AphPlayer aphPlayer, String s) {

            }

            @Override
            public void onError(AphPlayer aphPlayer, Throwable throwable) {
                //播放异常
                toast("播放异常");
                recordState = RECORD_STATE_STOP;
                binding.rerecordButton.setVisibility(View.VISIBLE);
                binding.finishButton.setVisibility(View.VISIBLE);
                binding.recordingAnimation.pauseAnimation();
                binding.recordingAnimation.setVisibility(View.GONE);
                binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_3);
                binding.stateText.setText(R.string.activity_newpublish_audiorecord_3);
            }
        };
        return super.canInitViews(savedInstanceState);
    }

    @Override
    public final void initViews() {
        // Both dialogs are built here so that the finish button and onBackPressed can use them
        // without a null check. The progress bar maximum matches the 60-second timer length.
        confirmDialog = new NewPublishConfirmDialog(this);
        createVoiceDialog = new NewPublishCreateVoiceDialog(this);
        binding.contentLayout.startAnimation(animIn);
        binding.progressView.setMaxProgress(60 * 1000);
        resetUi();

        trackExpose("添加语音弹窗曝光", "5.74.2.1.7072");
    }

    @Override
    public final void initData() {
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // When the closing animation ends, the screen finishes. animOut is set to null so that any
        // later exit() call finishes the screen directly instead of starting the animation again.
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animOut != null) {
                    animOut.cancel();
                    animOut = null;
                }
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.rerecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick("重新录音点击", "5.74.2.1.7045");
                // Playback is stopped first so that the new recording does not overlap the
                // preview.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                }
                //重新录制 清空
                if (IFlyTekAudioManager.INSTANCE.isListening()) {
                    //不置空 交给停止的时候置空
                } else {
                    duration = 0;
                    recordResult = null;
                    binding.progressView.setCurProgress(duration);
                    IFlyTekAudioManager.INSTANCE.startRecord();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick("完成录音点击", "5.74.2.1.7047");
                //点击“开始合成”
                if (hasPics) {
                    confirmDialog.setContent("请确认你所输入的语音",
                            "(点击“确认合成”声音和图片将自动合成声音动态)",
                            "我再想想",
                            "确认合成", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    confirmDialog.dismiss();
                                    //先判断时长是否大于5s 大于的话 进入生成动画
                                    if (duration < 5 * 1000 || recordResult == null) {
                                        ToastUtils.showToast("录制文件异常，请重新录制");
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        return;
                                    }
                                    // The result is set only after the progress dialog closes.
                                    // onBackPressed ignores Back while that dialog is showing.
                                    createVoiceDialog.showWithDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            Intent intent = new Intent();
                                            // A null subtitle list is replaced with an empty one,
                                            // so the caller always receives a list.
                                            if (recordResult.getSubtitles() == null) {
                                                recordResult.setSubtitles(new ArrayList<>());
                                            }
                                            intent.putExtra("data", recordResult);
                                            intent.putExtra("duration", duration);
                                            // Result code 17 carries the SubtitleBean under "data"
                                            // and the length in milliseconds under "duration".
                                            setResult(17, intent);
                                            exit();
                                        }
                                    });
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                } else {
                    // Without pictures, the same checks are made and the take is returned at once.
                    if (duration < 5 * 1000 || recordResult == null) {
                        ToastUtils.showToast("录制文件异常，请重新录制");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Intent intent = new Intent();
                    if (recordResult.getSubtitles() == null) {
                        recordResult.setSubtitles(new ArrayList<>());
                    }
                    intent.putExtra("data", recordResult);
                    intent.putExtra("duration", duration);
                    setResult(17, intent);
                    exit();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's meaning depends on recordState. When idle, it asks for microphone
                // permission and starts recording once permission is granted. While recording, it
                // stops. When stopped, it plays the take. While playing, it pauses.
                if (recordState == RECORD_STATE_INIT) {
                    //开始录音
                    MoPermission.requestNecessaryPermission(NewPublishAudioRecordActivity.this,
                            "需要获取录音权限", "取消", new OnRequestNecessaryPermissionListener() {
                                @Override
                                public void fail(List<String> deniedPermissions) {
                                    ToastUtils.showToast("请获取录音权限后使用~");
                                }

                                @Override
                                public void success(List<String> allowedPermissions) {
                                    trackClick("开始录音点击", "5.74.2.1.7041");
                                    if (player != null) {
                                        if (player.isPlaying()) {
                                            player.stop();
                                        }
                                    }
                                    // If the recorder is somehow already listening, it is left
                                    // alone, and the stop callback resets the state later.
                                    if (IFlyTekAudioManager.INSTANCE.isListening()) {
                                        //正在录音中 不用回回调 清空
                                        //不置空 交给停止的时候置空
                                    } else {
                                        duration = 0;
                                        recordResult = null;
                                        binding.progressView.setCurProgress(duration);
                                        IFlyTekAudioManager.INSTANCE.startRecord();
                                    }
                                }
                            }, Manifest.permission.RECORD_AUDIO);
                } else if (recordState == RECORD_STATE_START) {
                    //停止录音
                    trackClick("暂停录音点击", "5.74.2.1.7042");
                    // Stopping here triggers onStop, which runs the checks on the take.
                    if (IFlyTekAudioManager.INSTANCE.isListening()) {
                        IFlyTekAudioManager.INSTANCE.stopRecord();
                    }
                } else if (recordState == RECORD_STATE_STOP) {
                    trackClick("试听点击", "5.74.2.1.7044");
                    //试听
                    if (recordResult == null) {
                        //录音文件丢失
                        ToastUtils.showToast("录制文件丢失，请重新录制");
                    } else {
                        // An ongoing playback is stopped so that the take always starts again from
                        // the beginning.
                        if (player.isPlaying()) {
                            //正在播放 停止播放
                            player.stop();
                        }
                        //没有播放或者已经停止了 开始播放
                        player.play(recordResult.getFilePath());
                    }
                } else {
                    //正在播放中
                    if (player.isPlaying()) {
                        //正在播放 停止播放
                        player.pause();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 重置所有UI
     */
    final void resetUi() {
        // Only the views and the state are reset here. Callers that throw away a take also reset
        // duration, recordResult and the progress bar themselves.
        recordState = RECORD_STATE_INIT;
        binding.rerecordButton.setVisibility(View.INVISIBLE);
        binding.finishButton.setVisibility(View.INVISIBLE);
        binding.recordingAnimation.pauseAnimation();
        binding.recordingAnimation.setVisibility(View.GONE);
        binding.recordIcon.setImageResource(R.drawable.icon_newpublish_record_1);
        binding.stateText.setText(R.string.activity_newpublish_audiorecord_1);
        binding.timeText.setText(String.format(getResources().getString(R.string.activity_newpublish_audiorecord_time),
                "00:00", formatTime(60 * 1000)));
    }

    /**
     * Rounds up to whole seconds, then splits the result into minutes and seconds. For example,
     * 4,200 ms becomes 5 s, shown as "00:05", and 125,000 ms becomes "02:05". 60,000 ms is shown
     * as "01:00".
     */
    private String formatTime(long time) {
        time = (long) Math.ceil(time * 1.0f / 1000);
        String min = timeFormat.format(time / 60);
        String sec = timeFormat.format(time % 60);
        return min + ":" + sec;
    }

    /**
     * Every way out of the screen goes through here. The first call plays the closing animation,
     * and the animation listener then finishes the screen. Once animOut has been cleared, the
     * screen finishes immediately.
     */
    public final void exit() {
        if (animOut != null) {
            binding.contentLayout.clearAnimation();
            binding.contentLayout.startAnimation(animOut);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog is open, so the result cannot be lost halfway
        // through.
        if (createVoiceDialog != null && createVoiceDialog.isShowing()) {
            //生成语音中不可点击返回
        } else {
            exit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts "action.PLAY_VOICE" with "extra_play_state" set to true while this screen is
        // in front. The value is set to false in onPause.
        sendPlayStateBroadcast(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground. The pause goes through
        // onPaused, which sets the state back to stopped.
        if (player.isPlaying()) {
            //正在播放 停止播放
            player.pause();
        }
        sendPlayStateBroadcast(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder. The player listener is cleared before pausing so that its
        // callbacks no longer update views that are being torn down.
        IFlyTekAudioManager.INSTANCE.destroy();
        player.listener = null;
        if (player.isPlaying()) {
            //正在播放 停止播放
            player.pause();
        }
        binding.contentLayout.clearAnimation();
        binding.recordingAnimation.cancelAnimation();
        cancelTimer();
    }


    /**
     * Safe to call more than once. Setting the field to null is what onStop later checks to decide
     * whether a timed recording was running.
     */
    final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Counts down the recording limit in 80 ms steps and converts the time left into elapsed time
     * for the screen. The activity is held only through a WeakReference, so pending ticks do not
     * keep a closed screen in memory and simply do nothing once it is gone.
     */
    static class RecordCountDownTimer extends CountDownTimer {
        private long durationMs;
        private WeakReference<NewPublishAudioRecordActivity> activityRef;

        public RecordCountDownTimer(long millisInFuture, NewPublishAudioRecordActivity activity) {
            super(millisInFuture, 80);
            durationMs = millisInFuture;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef != null && activityRef.get() != null) {
                NewPublishAudioRecordActivity activity = activityRef.get();
                // Elapsed time is the total minus the time left. For example, with 57,920 ms left
                // out of 60,000 ms, duration becomes 2,080 and the screen shows 00:03.
                activity.duration = durationMs - millisUntilFinished;
                activityRef.get().binding.timeText.setText(String.format(activity.getResources().getString(R.string.activity_newpublish_audiorecord_time),
                        activity.formatTime(durationMs - millisUntilFinished), activity.formatTime(durationMs)));
                activityRef.get().binding.progressView.setCurProgress(durationMs - millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (activityRef != null && activityRef.get() != null) {
                NewPublishAudioRecordActivity activity = activityRef.get();
                // On finish, the full length is stored, because the last tick may arrive up to 80
                // ms short of it.
                activity.duration = durationMs;
                activityRef.get().binding.timeText.setText(String.format(activity.getResources().getString(R.string.activity_newpublish_audiorecord_time),
                        activity.formatTime(durationMs), activity.formatTime(durationMs)));
                activityRef.get().binding.progressView.setCurProgress(durationMs);
                // Reaching the limit stops the recorder. The timer field is still set at this
                // point, so onStop validates the take instead of simply resetting.
                if (IFlyTekAudioManager.INSTANCE.isListening()) {
                    //不置空 交给停止的时候置空
                    IFlyTekAudioManager.INSTANCE.stopRecord();
                }
            }
        }
    }

    /**
     * Sends a plain broadcast with the "action.PLAY_VOICE" action and the boolean
     * extra_play_state. Only onResume and onPause call it.
     */
    private void sendPlayStateBroadcast(boolean isPlaying){
        Intent intent = new Intent();
        intent.putExtra("extra_play_state",isPlaying);
        intent.setAction("action.PLAY_VOICE");
        sendBroadcast(intent);
    }
}
