/*
 * Process-wide singleton that sets up a quick-login SDK screen for two flows, sign-in and account
 * binding, and tracks whether the user has accepted the privacy terms. The caller must assign
 * application, and quickLogin must be non-null before either configure method runs, because both
 * methods end by handing a built UnifyUiConfig to it. Each configure method inflates custom
 * binding views, wires their clicks to EventBus events and analytics tracking, and adds them to
 * the SDK's UI builder. The privacy flag lives in loginState: the SDK's checkbox click callback
 * writes it, and the WeChat and QQ buttons read it to decide whether to proceed or show a
 * throttled toast.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ExternalLiveData;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.auth.EventOtherBindClick;
import com.valletro.zalrivo.account.auth.EventOtherLoginClick;
import com.valletro.zalrivo.account.utils.SingleClick;
import com.valletro.zalrivo.common.data.MmkvUtils;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginManager {
  /**
   * Created once by getInstance; the outer null check skips the lock after the first call, and the
   * inner one stops two racing threads from both constructing.
   */
  private static QuickLoginManager instance;
  /**
   * Assigned from outside; both configure methods call setUnifyUiConfig on it, so it must be set
   * before them.
   */
  public QuickLogin quickLogin = null;
  /**
   * Holds the privacy-accepted flag; it stays null until first set, and isPrivacyChecked reads
   * null as false.
   */
  public ExternalLiveData<Boolean> loginState = new ExternalLiveData<>();
  /**
   * Assigned by the caller; it supplies the context for inflation, toasts, resources and
   * preferences.
   */
  public Application application;
  /**
   * Elapsed-realtime milliseconds of the last privacy toast. The WeChat, QQ and disagree-privacy
   * paths all share it, so they throttle together: a toast shows only if 1500 ms have passed since
   * any of them.
   */
  long lastToastTime = 0;

  public static QuickLoginManager getInstance() {
    if (instance == null) {
      synchronized (QuickLoginManager.class) {
        if (instance == null) {
          instance = new QuickLoginManager();
        }
      }
    }
    return instance;
  }

  /**
   * Private, so getInstance is the only way to obtain the manager.
   */
  private QuickLoginManager() {
  }

  /**
   * Compares the current thread with the main looper's thread. On the main thread, setValue
   * updates at once, so an immediate isPrivacyChecked sees the new value. On other threads,
   * postValue queues the change to the main thread, because LiveData rejects setValue off it.
   */
  public final void setPrivacyChecked(boolean state) {
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      loginState.setValue(state);
    }else {
      loginState.postValue(state);
    }
  }

  /**
   * Unboxes the stored Boolean; the null check avoids a NullPointerException before any value has
   * been set.
   */
  public final boolean isPrivacyChecked() {
    if (loginState.getValue() ==  null) return false;

    return loginState.getValue();
  }

  /**
   * Builds the sign-in screen. It inflates the row of other-login, WeChat and QQ buttons, wires
   * their clicks, pins the row to the bottom, then builds the SDK config with that row as a custom
   * view and installs it on quickLogin.
   */
  public final void configureOneKeyLogin() {
    // Copied into a final local so the anonymous listeners below can capture it.
    final Application application = this.application;
    SignInCnOtherBinding otherLoginBinding = (SignInCnOtherBinding) DataBindingUtil
        .inflate(LayoutInflater.from(application), R.layout.layout_sign_in_cn_other, null, false);
    // Posts a plain EventOtherLoginClick with no login type, without checking the privacy flag.
    SingleClick.setDebouncedClickListener(otherLoginBinding.otherLoginButton, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new EventOtherLoginClick());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    SingleClick.setDebouncedClickListener(otherLoginBinding.wxLoginButton, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // WeChat login is blocked until privacy is accepted, and a throttled toast shows instead.
        // With lastToastTime at 10000, a click at 11000 shows nothing (1000 < 1500), while a click
        // at 11500 shows the toast and moves lastToastTime to 11500.
        if (!isPrivacyChecked()) {
          long time = SystemClock.elapsedRealtime();
          if (time - lastToastTime >= 1500) {
            lastToastTime = time;
            // An image view serves as the whole toast content, placed from the top-left corner by
            // two dimension offsets.
            Toast toast = new Toast(application);
            toast.setDuration(Toast.LENGTH_SHORT);
            ImageView imageView = new ImageView(application);
            imageView.setImageResource(R.drawable.bg_login_privacy);
            toast.setView(imageView);
            toast.setGravity(Gravity.TOP | Gravity.LEFT,
                application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_46),
                application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_880));
            toast.show();
          }

          // The click is still tracked for analytics even when login is blocked.
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        EventBus.getDefault().post(new EventOtherLoginClick(EventOtherLoginClick.OtherLoginType.WX));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    SingleClick.setDebouncedClickListener(otherLoginBinding.qqLoginButton, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same privacy gate and throttled toast as the WeChat button, sharing lastToastTime with
        // it.
        if (!isPrivacyChecked()) {
          long time = SystemClock.elapsedRealtime();
          if (time - lastToastTime >= 1500) {
            lastToastTime = time;
            Toast toast = new Toast(application);
            toast.setDuration(Toast.LENGTH_SHORT);
            ImageView imageView = new ImageView(application);
            imageView.setImageResource(R.drawable.bg_login_privacy);
            toast.setView(imageView);
            toast.setGravity(Gravity.TOP | Gravity.LEFT,
                application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_46),
                application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_880));
            toast.show();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        EventBus.getDefault().post(new EventOtherLoginClick(EventOtherLoginClick.OtherLoginType.QQ));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Full width, own height, pinned to the bottom.
    android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The bottom margin comes from a dimension resource in pixels and is applied as is, with no dp
    // conversion.
    layoutParams.bottomMargin = application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_140);
    otherLoginBinding.getRoot().setLayoutParams(layoutParams);

    // Each size and offset is read as pixels from a dimension resource and passed through pxToDp,
    // while font sizes are literal numbers. The privacy checkbox is shown but uses a transparent
    // image for both states.
    UnifyUiConfig unifyUiConfig = new UnifyUiConfig.Builder()
        .setStatusBarColor(0xffffffff)
        .setStatusBarDarkColor(true)
        .setHideNavigation(true)
        .setNavigationHeight(1)
        .setLogoIconName("ic_onekey_login")
        .setLogoWidth(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_225)))
        .setLogoHeight(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_225)))
        .setLogoTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_276)))
        .setHideLogo(false)
        .setMaskNumberColor(0xff000000)
        .setMaskNumberSize(20)
        .setMaskNumberTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_614)))
        .setSloganSize(13)
        .setSloganColor(application.getResources().getColor(R.color.color_black_p50))
        .setSloganTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_709)))
        .setLoginBtnText("本机号码一键登录")
        .setLoginBtnTextColor(12)
        .setLoginBtnBackgroundRes("bg_onekey_login")
        .setLoginBtnWidth(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_960)))
        .setLoginBtnHeight(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_135)))
        .setLoginBtnTextSize(16)
        .setLoginBtnTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_826)))
        .setPrivacyTextStart("同意")
        .setProtocolText("《用户协议》")
        .setProtocolLink(MmkvUtils.getUserAgreementUrl())
        .setProtocol2Text("《隐私政策》")
        .setProtocol2Link(MmkvUtils.getPrivacyAgreementUrl())
        .setPrivacyTextEnd("")
        .setPrivacyTextColor(application.getResources().getColor(R.color.color_818181))
        .setPrivacyProtocolColor(application.getResources().getColor(R.color.color_4A90E2))
        .setHidePrivacyCheckBox(false)
        .setClickEventListener(new ClickEventListener() {
          // Mirrors the privacy checkbox state reported by the SDK
          @Override
          public void onClick(int viewType, int code) {
            // Events with any other view type are ignored; for type 2, only code 1 counts as
            // checked and any other code clears the flag.
            if (viewType == 2) {
              if (code == 1) {
                setPrivacyChecked(true);
              } else {
                setPrivacyChecked(false);
              }
            }
          }
        })
        .setCheckBoxGravity(Gravity.TOP)
        .setPrivacyXOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_96)))
        .setPrivacyMarginRight(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_96)))
        .setPrivacyState(isPrivacyChecked())
        .setLoginListener(new LoginListener() {
          @Override
          public boolean onDisagreePrivacy() {
            long time = SystemClock.elapsedRealtime();
            if (time - lastToastTime >= 1500) {
              lastToastTime = time;
              Toast toast = new Toast(application);
              toast.setDuration(Toast.LENGTH_SHORT);
              ImageView imageView = new ImageView(application);
              imageView.setImageResource(R.drawable.bg_login_privacy);
              toast.setView(imageView);
              toast.setGravity(Gravity.TOP | Gravity.LEFT,
                  application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_46),
                  application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_880));
              toast.show();
            }
            return true;
          }
        })
        .setPrivacySize(12)
        .setPrivacyTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_900)))
        .setPrivacyTextGravityCenter(false)
        .setCheckedImageName("icon_transparent")
        .setUnCheckedImageName("icon_transparent")
        .addCustomView(otherLoginBinding.getRoot(), "other_login", 0, null)
        .build(application);
    // setPrivacyState read the flag while the config was built, so the installed config starts
    // from the privacy state at the time of this call.
    quickLogin.setUnifyUiConfig(unifyUiConfig);
  }

  /**
   * Builds the account-binding screen with two custom views: a bottom-pinned layout that posts
   * EventOtherBindClick() and a top-pinned button that posts EventOtherBindClick(true). The
   * privacy checkbox is hidden and the privacy state is fixed at true, so no toast gating applies
   * here.
   */
  public final void configureBindView() {
    final Application application = this.application;
    BindCnOtherBinding otherBindBinding = (BindCnOtherBinding) DataBindingUtil
        .inflate(LayoutInflater.from(application), R.layout.layout_bind_cn_other, null, false);
    SingleClick.setDebouncedClickListener(otherBindBinding.otherBindLayout, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new EventOtherBindClick());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.bottomMargin = application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_150);
    otherBindBinding.getRoot().setLayoutParams(layoutParams);

    BindCnOther2Binding agreeBindBinding = (BindCnOther2Binding) DataBindingUtil
        .inflate(LayoutInflater.from(application), R.layout.layout_bind_cn_other2, null, false);
    // Unlike the other buttons, this one gets a plain listener instead of SingleClick's debounced
    // one, so rapid taps each post an event.
    agreeBindBinding.agreeBindButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new EventOtherBindClick(true));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    // The top margin is taken in pixels straight from the resource.
    layoutParams2.topMargin = application.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30);
    agreeBindBinding.getRoot().setLayoutParams(layoutParams2);
    // Uses a background image, a transparent status bar with light icons, no logo, and the same
    // dp-converted offsets as the sign-in screen.
    UnifyUiConfig unifyUiConfig = new UnifyUiConfig.Builder()
        .setBackgroundImage("bg_onekey_bind2")
        .setStatusBarColor(0x00000000)
        .setStatusBarDarkColor(false)
        .setHideNavigation(true)
        .setNavigationHeight(1)
        .setHideLogo(true)
        .setMaskNumberColor(0xff000000)
        .setMaskNumberSize(20)
        .setMaskNumberTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_615)))
        .setSloganSize(13)
        .setSloganColor(application.getResources().getColor(R.color.color_black_p50))
        .setSloganTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_708)))
        .setLoginBtnText("本机号码一键登录")
        .setLoginBtnTextColor(12)
        .setLoginBtnBackgroundRes("bg_onekey_bind")
        .setLoginBtnWidth(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_960)))
        .setLoginBtnHeight(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_135)))
        .setLoginBtnTextSize(16)
        .setLoginBtnTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_826)))
        .setPrivacyTextStart("绑定即同意")
        .setProtocolText("《用户协议》")
        .setProtocolLink(MmkvUtils.getUserAgreementUrl())
        .setProtocol2Text("《隐私政策》")
        .setProtocol2Link(MmkvUtils.getPrivacyAgreementUrl())
        .setPrivacyTextEnd("")
        .setPrivacyTextColor(application.getResources().getColor(R.color.color_818181))
        .setPrivacyProtocolColor(application.getResources().getColor(R.color.color_4A90E2))
        .setHidePrivacyCheckBox(true)
        .setPrivacyXOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_96)))
        .setPrivacyMarginRight(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_96)))
        .setPrivacyState(true)
        .setPrivacyTopYOffset(pxToDp(application, getDimenPx(application, R.dimen.view_dimen_900)))
        .setPrivacySize(12)
        .setPrivacyTextGravityCenter(false)
        .addCustomView(otherBindBinding.getRoot(), "other_bind", 0, null)
        .addCustomView(agreeBindBinding.getRoot(), "other_bind2", 0, null)
        .build(application);
    // Installs the bind config on the same quickLogin object that configureOneKeyLogin also
    // configures.
    quickLogin.setUnifyUiConfig(unifyUiConfig);
  }


  // The quick-login UI config takes sizes in dp, so pixel dimensions are scaled down by density
  private static int pxToDp(Context context, float pxValue) {
    // Density is the dp-to-px factor, for example 2.75 on a 440 dpi screen.
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to nearest for positive values: 300 px at density 2.75
    // gives 109.09 + 0.5 = 109.59, which becomes 109, and 302 px gives 109.82 + 0.5 = 110.32,
    // which becomes 110.
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * getDimensionPixelOffset scales the dimension to pixels and truncates toward zero.
   */
  private static int getDimenPx(Context context, int res) {
    return context.getResources().getDimensionPixelOffset(res);
  }

  /**
   * Reads quick_login_config_open from the quick_login_config preferences, passing true as the
   * default, and returns false before application is assigned, since there is no context to read
   * with.
   */
  public final boolean isQuickLoginOpen() {
    if (application == null) {
      return false;
    }
    return (boolean) SharedPreferenceUtils.get(application, "quick_login_config",
        "quick_login_config_open", true);
  }

}
