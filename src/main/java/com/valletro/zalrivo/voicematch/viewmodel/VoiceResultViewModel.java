/*
 * View model whose methods each start a network request and return a fresh LiveData for the
 * result. getUserVoice fetches the user's voice. If that voice has no properties, it obtains ten
 * feature values and submits them through fixUserVoice. The features come from the recording when
 * it can be read, and from random numbers when the URL is empty, the download fails or exceeds 30
 * seconds, or extraction fails. The fix response is repackaged as a GetUserVoiceRsp, so callers
 * handle one type either way. getVoiceMatch and getHasVoiceState are single requests. All
 * observers register with disposables.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.util.Md5Util;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.Voice;
import com.valletro.zalrivo.App;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.DownloadManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.log.TLog;
import com.solrovik.voicelibrary.ExtractListener;
import com.solrovik.voicelibrary.SolroVik;
import com.xiaomi.gamecenter.sdk.DownloadCallback;
import com.xiaomi.gamecenter.sdk.TaskScheduler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceResultViewModel extends BaseViewModel {

    /**
     * Each call creates its own LiveData and request, so callers must observe the returned
     * instance.
     */
    public final LiveData<DataResult<Voice.GetUserVoiceRsp>> getUserVoice() {
        MutableLiveData<DataResult<Voice.GetUserVoiceRsp>> data = new MutableLiveData<>();
        Voice.GetUserVoiceReq req = Voice.GetUserVoiceReq.newBuilder()
                                                         .setUid(UserManager.getInstance().getCurrentUserId())
                                                         .setVoiceMatchVersion(100)
                                                         .build();

        TLog.debug(req.toString());
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.voice.getuservoice", Voice.GetUserVoiceRsp.PARSER), new SimpleNetObserver<Voice.GetUserVoiceRsp>(disposables) {
            @Override
            public final int extractCode(Voice.GetUserVoiceRsp p) {
                return p.getRetCode();
            }

            @Override
            public final void onSuccess(Voice.GetUserVoiceRsp p) {
                TLog.info(p.toString());
                if (p != null && p.hasUserVoice()) {
                    // A voice that already has properties passes straight through. Only a voice
                    // without them triggers extraction and the fix request.
                    if (p.getUserVoice().hasVoiceProperty()) {
                        data.setValue(DataResult.success(p));
                    } else {
                        TLog.info("no voice special handler");
                        //无特征值则需要提取
                        User.UserVoice userVoice = p.getUserVoice();
                        // With no URL there is nothing to download, so random features are sent
                        // together with the empty URL.
                        if(TextUtils.isEmpty(userVoice.getVoiceUrl())) {
                            TLog.info("录音文件url为空~，异常处理");
                            //模拟10个特征值发送
                            fixUserVoice(userVoice.getVoiceUrl(), randomFeatures(), data);
                            return;
                        }
                        // An already-cached file skips the download and timeout and goes straight
                        // to extraction.
                        if (!DownloadManager.isUrlCached(userVoice.getVoiceUrl())) {
                            // 超时任务或下载回调先到的一方置为true并提交，另一方不再提交
                            final boolean[] shouldReturn = {false};
                            Runnable timeoutTask = () -> handleDownloadTimeout(shouldReturn, userVoice, data);
                            // The 30000 delay matches the thirty-second limit logged in
                            // handleDownloadTimeout.
                            TaskScheduler.postDelayed(timeoutTask, 30000f);
                            DownloadManager.download(userVoice.getVoiceUrl(), new DownloadCallback() {
                                @Override
                                public void onSuccess(String url) {
                                    synchronized (shouldReturn) {
                                        //如果为true,认为下载失败了，已经调用过接口，提取定义好的随机特征值发送服务器
                                        if (shouldReturn[0]) return;
                                        shouldReturn[0] = true;
                                    }
                                    // After claiming the flag, the pending timeout is cancelled.
                                    // Even if it still runs, the flag makes it return.
                                    TaskScheduler.removeTask(timeoutTask);
                                    String file = DownloadManager.getDownloadFilePath(userVoice.getVoiceUrl());
                                    extractSolroVik(file, userVoice.getVoiceUrl(), data);
                                }

                                @Override
                                public void onFailure() {
                                    synchronized (shouldReturn) {
                                        //如果为true,认为下载超时了，已经调用过接口，提取定义好的随机特征值发送服务器
                                        if (shouldReturn[0]) return;
                                        shouldReturn[0] = true;
                                    }
                                    TaskScheduler.removeTask(timeoutTask);
                                    fixUserVoice(userVoice.getVoiceUrl(), randomFeatures(), data);
                                }
                            });

                        } else {
                            String file = DownloadManager.getDownloadFilePath(userVoice.getVoiceUrl());
                            extractSolroVik(file, userVoice.getVoiceUrl(), data);
                        }
                    }
                } else {
                    data.setValue(DataResult.failureWithCode(-1, "数据错误"));
                }
            }

            @Override
            public final void onFailure(int code, String msg) {
                TLog.printf("code: %d,msg: %s", code, msg);
                data.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onException(Throwable e) {
                TLog.error(e);
                data.setValue(DataResult.failure("网络异常"));
            }
        });
        return data;
    }

    /**
     * Runs from the scheduled task. If a download callback already claimed the flag, it does
     * nothing. Otherwise it sends random features, and a late download callback will then see the
     * flag and return.
     */
    private void handleDownloadTimeout(boolean[] shouldReturn, User.UserVoice userVoice, MutableLiveData<DataResult<Voice.GetUserVoiceRsp>> data) {
        TLog.info("下载声音文件超过三十秒了~，认为下载失败");
        synchronized (shouldReturn) {
            if (shouldReturn[0]) return;
            shouldReturn[0] = true;
        }
        fixUserVoice(userVoice.getVoiceUrl(), randomFeatures(), data);
    }

    private void extractSolroVik(String file, String url, MutableLiveData<DataResult<Voice.GetUserVoiceRsp>> data) {
        // Requests 10 features from the local file. The count is checked on return because
        // fixUserVoice sends whatever list it receives.
        SolroVik.extract(10, file, new ExtractListener() {
            @Override
            public void beginExtract() {
                TLog.info("====> 异常处理，提取特征值");
            }

            @Override
            public void afterExtract(final List<Double> features) {
                TLog.info("====> 异常处理，提取特征值成功");
                // A null list or a wrong count is replaced by random values. For example, 8
                // extracted features lead to 10 random ones being sent.
                if(features == null || features.size() != 10) {
                    //模拟10个特征值发送
                    fixUserVoice(url, randomFeatures(), data);
                    return;
                }
                fixUserVoice(url, features, data);
            }

            @Override
            public void onError(int code, String msg) {
                TLog.info("====> 异常处理，提取特征值失败");
                //模拟10个特征值发送
                fixUserVoice(url, randomFeatures(), data);
            }
        });
    }

    //随机生成10个0~200随机数
    public static List<Double> randomFeatures() {
        // Seeded with the current time, so two calls in the same millisecond produce identical
        // lists. Each value is nextDouble in [0,1) times 200, for example 0.25 gives 50.0.
        Random random = new Random(System.currentTimeMillis());
        List<Double> r = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            r.add(random.nextDouble() * 200);
        }
        return r;
    }

    private void fixUserVoice(String url, List<Double> features, MutableLiveData<DataResult<Voice.GetUserVoiceRsp>> data) {

        List<Double> list = new ArrayList<>();
        for(Double d: features) {
            list.add(d);
        }
        // Without a current user, the emotion type sent is 0.
        int e = UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getVoiceEmotionType() : 0;

        Voice.FixUserVoiceReq req = Voice.FixUserVoiceReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId())
                .setVoiceUrl(url)
                .setVoiceEmotionType(e)
                .addAllVoicePropertyValue(features)
                .setVoiceMatchVersion(100)
                .build();

        RxUtil.subscribe(NetObservable.request(req, "zalrivo.voice.fixuservoice",
                Voice.FixUserVoiceRsp.PARSER), new SimpleNetObserver<Voice.FixUserVoiceRsp>(disposables) {

            @Override
            public final int extractCode(Voice.FixUserVoiceRsp p) {
                return p.getRetCode();
            }

            @Override
            public final void onSuccess(Voice.FixUserVoiceRsp p) {
                // The fix response is rebuilt as a GetUserVoiceRsp with code 0 and an empty
                // message. This lets the getUserVoice observer treat fetched and fixed voices
                // alike.
                Voice.GetUserVoiceRsp rsp = Voice.GetUserVoiceRsp.newBuilder()
                    .setRetCode(0)
                    .setMsg("")
                    .setOppositeSexNum(p.getOppositeSexNum())
                    .setMatchRate(p.getMatchRate())
                    .setUserVoice(p.getUserVoice())
                    .setUserInfo(p.getUserInfo())
                    .build();
                data.setValue(DataResult.success(rsp));
            }

            @Override
            public final String getCustomMessage(int code) {
                return super.getCustomMessage(code);
            }

            @Override
            public final void onFailure(int code, String msg) {
                data.setValue(DataResult.failureWithCode(code, msg));;
            }

            @Override
            public final void onException(Throwable e) {
                data.setValue(DataResult.failure("网络异常"));
            }
        });
    }

    public final LiveData<DataResult<Voice.VoiceMatchRsp>> getVoiceMatch() {
        MutableLiveData<DataResult<Voice.VoiceMatchRsp>> data = new MutableLiveData<>();
        // Only a stored maximum of exactly 35 is changed. For example, 30 is sent as ageTo 30,
        // while 35 is sent as -1.
        int maxAge = PreferencesManager.getInstance().getMatchMaxAge();
        if(maxAge == 35) {
            maxAge = -1;
        }
        Voice.VoiceMatchReq req = Voice.VoiceMatchReq.newBuilder()
            .setUid(UserManager.getInstance().getCurrentUserId())
            .setVoiceMatchVersion(100)
            .setTargetGender(PreferencesManager.getInstance().getMatchHomeGender())
            .setAgeFrom(PreferencesManager.getInstance().getMatchMinAge())
            .setAgeTo(maxAge)
            .setIntraCity(PreferencesManager.getInstance().getIsIntraCity())
            .build();
        LogInfo.log("VoiceMatchReq req:" + req.toString());
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.voice.voicematch", Voice.VoiceMatchRsp.PARSER), new SimpleNetObserver<Voice.VoiceMatchRsp>(disposables) {
            @Override
            public final int extractCode(Voice.VoiceMatchRsp p) {
                return p.getRetCode();
            }

            @Override
            public final void onSuccess(Voice.VoiceMatchRsp p) {
                data.setValue(DataResult.success(p));
            }

            @Override
            public final String getCustomMessage(int code) {
                // The daily-limit code shows a string resource. Every other code uses the base
                // message.
                if (code == Constant.RetCode.USER_VOICE_MATCH_DAILY_TIMES_OVER.getNumber()) {
                    return AppContextProvider.getContext().getString(R.string.app_voice_match_times_limit);
                }
                return super.getCustomMessage(code);
            }

            @Override
            public final void onFailure(int code, String msg) {
                data.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onException(Throwable e) {
                data.setValue(DataResult.failure("网络异常"));
            }
        });
        return data;
    }

    public final LiveData<HasVoiceState> getHasVoiceState() {
        MutableLiveData<HasVoiceState> data = new MutableLiveData<>();
        RxUtil.subscribe(buildHasVoiceRequest(), new SimpleNetObserver<Voice.HasUserVoiceRsp>(disposables) {
            @Override
            public final int extractCode(Voice.HasUserVoiceRsp p) {
                return p.getRetCode();
            }

            @Override
            public final void onSuccess(Voice.HasUserVoiceRsp p) {
                // Both presence and value are required, so an unset field counts as NO_VOICE.
                boolean hasVoice = p.hasHasUserVoice() && p.getHasUserVoice();
                data.setValue(hasVoice ? HasVoiceState.HAS_VOICE : HasVoiceState.NO_VOICE);
            }

            @Override
            public final void onFailure(int code, String msg) {
                // Server failures and exceptions both collapse to REQ_ERROR, and the code and
                // message are dropped.
                data.setValue(HasVoiceState.REQ_ERROR);
            }

            @Override
            public final void onException(Throwable e) {
                data.setValue(HasVoiceState.REQ_ERROR);
            }
        });
        return data;
    }

    /**
     * The uid is read each time the request is built, not cached.
     */
    private static Observable<Voice.HasUserVoiceRsp> buildHasVoiceRequest() {
        long currentUid = UserManager.getInstance().getCurrentUserId();
        return NetObservable.request(Voice.HasUserVoiceReq.newBuilder()
                                                               .setVoiceMatchVersion(100)
                                                               .setUid(currentUid)
                                                               .build(),
                              "zalrivo.voice.hasuservoice", Voice.HasUserVoiceRsp.PARSER);
    }

    /**
     * Only the two flags under this user's preferences file are overwritten; the file name is
     * built from Md5Util.md5Text of the uid.
     */
    public static void resetVoiceMatchState(long uid) {
        String userKey = Md5Util.md5Text(String.valueOf(uid));
        // The "voice_match_" prefix differs from the "voiceData_" names VoiceCacheUtil uses, so
        // this leaves the cached voice data untouched.
        String prefsKey = "voice_match_" + userKey;
        SharedPreferenceUtils.put(App.getInstance(), prefsKey, "hasVoice", Boolean.FALSE);
        // Version -1 differs from the 100 that every request in this class sends.
        SharedPreferenceUtils.put(App.getInstance(), prefsKey, "voiceVersion", Integer.valueOf(-1));
    }
}
