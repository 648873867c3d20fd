/*
 * Decides where the app goes at start. initView sends a getconfig request that
 * SplashConfigCallback handles for the view model. In parallel it works out a login state in a
 * LiveData: a missing account or a user id of -1 goes to background tasks, a missing cached user
 * triggers a fetch, and a cached user's profile is checked on the spot. The observer routes 0 to
 * home after IM login, 2 to profile editing and any other value to login, then finishes. Init only
 * runs when this instance is the task root.
 */
package com.valletro.zalrivo.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import sdk.core.app.login.splash.SplashConfigCallback;
import sdk.core.app.login.splash.SplashInvalidUserTask;
import sdk.core.app.login.splash.SplashNoAccountTask;
import sdk.core.app.login.splash.SplashUserCallback;
import sdk.core.app.login.splash.SplashUserLoader;
import sdk.core.app.login.splash.SplashViewModel;

import sdk.core.common.user.AccountManager;
import sdk.core.common.user.UserManager;
import sdk.core.common.util.TaskExecutor;
import sdk.net.base.rpc.client.ext.ApiHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valletro.zalrivo.R;
import com.valletro.chat.api.IMClient;
import com.valletro.common.base.BaseActivity;
import com.valletro.common.model.AccountInfo;
import com.valletro.zalrivo.common.data.model.User;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONObject;

import x.a.d;

@Route(path = "/app/splash")
public final class SplashActivity extends BaseActivity<ViewDataBinding> implements CancelAdapt {

  /**
   * Created lazily from this activity's ViewModelStore and default factory; the first getValue in
   * initView creates or reuses the instance.
   */
  public final Lazy<SplashViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SplashViewModel.class),
      new ViewModelStoreProvider(this),
      new DefaultFactoryProvider(this));

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return View.NO_ID;
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    // This one instance is shared by the config callback, the user loader and the user callback.
    SplashViewModel splashViewModel = viewModel.getValue();
    // The config request is sent with uid 0, and its reply is handled apart from the routing
    // below.
    ApiHelper.subscribe(ApiHelper.request(com.zalrivo.model.pb.System.GetConfigReq.newBuilder().setUid(0L).build(),
        "zalrivo.system.getconfig", com.zalrivo.model.pb.System.GetConfigRsp.PARSER),
        new SplashConfigCallback(splashViewModel));
    // 0: profile complete, 2: profile needs completing, anything else: not logged in
    MutableLiveData liveData = new MutableLiveData<>();
    AccountInfo info = AccountManager.Holder.INSTANCE.getAccountInfo();
    if (info == null) {
      TaskExecutor.execute(new SplashNoAccountTask(liveData));
    } else {
      long userId = info.getUserId();
      // A stored account whose user id is -1 is not used to load a user; a background task
      // supplies the state instead.
      if (userId == -1L) {
        TaskExecutor.execute(new SplashInvalidUserTask(liveData));
      } else {
        User user = UserManager.Holder.INSTANCE.getUser();
        if (user == null) {
          // When no user is cached, it is loaded by id, and SplashUserCallback writes the
          // resulting state into liveData.
          ApiHelper.subscribe(d.e(userId).d(new SplashUserLoader(splashViewModel, userId)),
              new SplashUserCallback(splashViewModel, liveData));
        } else if (user.getId() > 0L && !TextUtils.isEmpty(user.getAvatar())
            && !TextUtils.isEmpty(user.getNickname()) && user.getBirthday() != null) {
          // A complete profile needs a positive id, a non-empty avatar and nickname, and a
          // birthday. For example, id 42 with an avatar but an empty nickname yields 2.
          liveData.setValue(0);
        } else {
          liveData.setValue(2);
        }
      }
    }
    // The observer is added after a value may already be set; LiveData delivers the latest value
    // to a new observer once the activity is started, so that value is not lost.
    liveData.observe(this, new Observer<Integer>() {
      @Override public void onChanged(Integer s) {
        // A null value or anything other than 0 or 2 falls through to the login route.
        if (s != null && s == 0) {
          UserManager userManager = UserManager.Holder.INSTANCE;
          // IM login runs with the id held by UserManager before navigating home.
          IMClient.login(userManager.getUserId());
          ARouter.getInstance().build("/home/main")
            .withTransition(R.anim.translate_right_in, R.anim.translate_left_out).navigation(SplashActivity.this);
        } else if (s != null && s == 2) {
          ARouter.getInstance().build("/app/logineditinfo")
            .withTransition(R.anim.translate_right_in, R.anim.translate_left_out).navigation(SplashActivity.this);
        } else {
          ARouter.getInstance().build("/app/login")
            .withTransition(R.anim.translate_right_in, R.anim.translate_left_out).navigation(SplashActivity.this);
        }
        // Each route finishes the splash, so pressing back on the next screen does not return
        // here.
        finish();
      }
    });
  }

  @Override public void initListener(@Nullable Bundle savedInstanceState) {

  }
  @Override public boolean isInitAllowed(Bundle savedInstanceState) {
    // Init steps run only for a task-root instance; onCreate finishes any other instance.
    return isTaskRoot();
  }

  @Override public boolean useDataBinding() {
    return false;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A splash launched into an existing task closes itself.
    if (!isTaskRoot()) {
      finish();
    }
    // Tracks "start_show" with empty properties. Any exception from tracking or logging is
    // swallowed so that startup continues.
    JSONObject mProperties = new JSONObject();
    String tips = "start_show";
    if (!TextUtils.isEmpty(tips)) {
      try {
        SensorsDataAPI.sharedInstance().track(tips, mProperties);
        c0.a.a.d.a("神策打点：tips:%s,properties:%s", tips, mProperties);
      } catch (Exception ignore) {
      }
    }
  }

  @Override public void onBackPressed() {
    // 启动页不允许点击返回键
  }
}
