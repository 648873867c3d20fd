/*
 * ViewModel that turns three tag requests into LiveData results: fetching suggested tags by page,
 * saving the user's tags, and fetching the user's tags. Each method builds a protobuf request and
 * wraps it with NetObservable under a method name and response parser. It then subscribes a
 * SimpleNetObserver built with the inherited disposables and returns a LiveData for that call
 * alone. A response counts as success only when its retCode is 0. Any other code, a failure
 * callback or an exception becomes a failure DataResult.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 用于加载标签的 viewModel
 */
public class CharacterLabelModel extends BaseViewModel {

    /**
     * Log tag built from the fully qualified class name.
     */
    private final String TAG = CharacterLabelModel.class.getName();

    /**
     * 获取标签
     *
     * @param uid  用户的 uid
     * @param page 页码
     * @return 标签数据
     */
    public final LiveData<DataResult<Account.GetTagsResp>> getTags(long uid, int page) {
        // 向服务器发起请求，获取标签信息
        Account.GetTagsReq request = Account.GetTagsReq.newBuilder().setUid(uid).setPage(page).build();
        // The caller picks the page; the dialog passes its stored page plus one.
        Observable observable = NetObservable.create(request, "zalrivo.user.gettags", Account.GetTagsResp.PARSER);

        // 设置回调
        MutableLiveData<DataResult<Account.GetTagsResp>> liveData = new MutableLiveData<>();
        // A fresh LiveData per call means each caller observes only its own request's outcome.
        RxUtil.subscribe(observable, new SimpleNetObserver<Object>(disposables) {
            @Override
            public final int extractCode(final Object obj) {
                // Hands the response's retCode to the observer; the cast assumes the parser given
                // above produced the object.
                return ((Account.GetTagsResp) obj).getRetCode();
            }

            @Override
            public final void onSuccess(final Object obj) {

                Account.GetTagsResp resp = (Account.GetTagsResp) obj;

                // 返回的数据是否有问题，决策回调的结果
                if (resp != null && resp.getRetCode() == 0) {
                    // postValue may be called from any thread and delivers the value on the main
                    // thread.
                    liveData.postValue(DataResult.success(resp));
                } else {
                    // A non-zero retCode becomes a failure with a localized message; the raw code
                    // only goes to the log.
                    liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.account_character_label_get_tags_failure)));
                    LogInfo.logTagged(TAG, "获取标签失败： " + resp.getRetCode());
                }
            }

            @Override
            public final void onFailure(final int what, final String message) {
                // setValue must run on the main thread, unlike postValue in onSuccess, so this
                // callback has to be invoked there; the failure keeps the given code and message.
                liveData.setValue(DataResult.failureWithCode(what, message));
            }

            @Override
            public final void onException(final Throwable e) {
                // An exception becomes a failure carrying only the exception's message, which may
                // be null.
                liveData.setValue(DataResult.failure(e.getMessage()));
            }

            public final boolean shouldRetry(final int times) {
                // Answers true whatever the attempt count times is.
                return true;
            }
        });

        return liveData;
    }


    /**
     * 保存用户的已选中的标签
     *
     * @param uid      用户的 uid
     * @param selected 已选中的标签
     * @return 请求的结果，成功或失败
     */
    public final LiveData<DataResult<Account.SaveUserTagsResp>> saveUserTags(long uid, List<String> selected, int fromPage) {
        // 向服务器发起请求，保存用户的标签
        Account.SaveUserTagsReq request = Account.SaveUserTagsReq.newBuilder().setUid(uid).addAllTagName(selected).setFromPage(fromPage).build();
        // The selected names are sent as the repeated tag-name field, together with the
        // caller-given fromPage value.
        Observable observable = NetObservable.create(request, "zalrivo.user.saveusertags", Account.SaveUserTagsResp.PARSER);

        // 设置回调
        MutableLiveData<DataResult<Account.SaveUserTagsResp>> liveData = new MutableLiveData<>();
        RxUtil.subscribe(observable, new SimpleNetObserver<Object>(disposables) {
            @Override
            public final int extractCode(final Object obj) {
                return ((Account.SaveUserTagsResp) obj).getRetCode();
            }

            @Override
            public final void onSuccess(final Object obj) {
                Account.SaveUserTagsResp resp = (Account.SaveUserTagsResp) obj;

                // 返回的数据是否有问题，决策回调的结果
                if (resp != null && resp.getRetCode() == 0) {
                    // Same outcome mapping as getTags: only retCode 0 is a success.
                    liveData.postValue(DataResult.success(resp));
                } else {
                    liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.account_character_label_save_tags_failure)));
                    LogInfo.logTagged(TAG, "保存标签失败： " + resp.getRetCode());
                }
            }

            @Override
            public final void onFailure(final int what, final String message) {
                // Uses setValue, so this too must be called on the main thread.
                liveData.setValue(DataResult.failureWithCode(what, message));
            }

            @Override
            public final void onException(final Throwable e) {
                liveData.setValue(DataResult.failure(e.getMessage()));
            }

            public final boolean shouldRetry(final int times) {
                return true;
            }
        });

        return liveData;
    }


    /**
     * 获取当前用户的标签
     *
     * @param uid 用户id
     */
    public final LiveData<DataResult<Account.GetUserTagResp>> getUserTags(long uid) {
        // 向服务器发起请求，获取当前用户的标签，不进行分页
        Account.GetUserTagReq request = Account.GetUserTagReq.newBuilder().setUid(uid).build();
        // The request carries only the uid; the user's own tags are not paged.
        Observable observable = NetObservable.create(request, "zalrivo.user.getusertag", Account.GetUserTagResp.PARSER);

        // 设置回调
        MutableLiveData<DataResult<Account.GetUserTagResp>> liveData = new MutableLiveData<>();
        RxUtil.subscribe(observable, new SimpleNetObserver<Object>(disposables) {
            @Override
            public final int extractCode(final Object obj) {
                return ((Account.GetUserTagResp) obj).getRetCode();
            }

            @Override
            public final void onSuccess(final Object obj) {
                Account.GetUserTagResp resp = (Account.GetUserTagResp) obj;

                // 返回的数据是否有问题，决策回调的结果
                if (resp != null && resp.getRetCode() == 0) {
                    // On success the LiveData carries the whole response; callers read its tag
                    // name list.
                    liveData.postValue(DataResult.success(resp));
                } else {
                    liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.account_character_label_save_tags_failure)));
                    LogInfo.logTagged(TAG, "保存标签失败： " + resp.getRetCode());
                }
            }

            @Override
            public final void onFailure(final int what, final String message) {
                // Error code and message pass through unchanged to the observer.
                liveData.setValue(DataResult.failureWithCode(what, message));
            }

            @Override
            public final void onException(final Throwable e) {
                liveData.setValue(DataResult.failure(e.getMessage()));
            }

            public final boolean shouldRetry(final int times) {
                return true;
            }
        });

        return liveData;
    }
}
