/*
 * Shows a forced logout notice. initView reads a title, content, a service flag and ban data from
 * the launching intent, and initListener builds a LoginDialogFragment from those fields and shows
 * it. Closing the dialog dismisses it and passes this activity to LogoutHandler. Back presses do
 * nothing, so the dialog is the way forward.
 */
package com.valletro.zalrivo.login.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valletro.zalrivo.R;
import com.valletro.common.base.BaseActivity;
import com.valletro.common.model.BanData;

import sdk.core.app.databinding.LogoutConfirmBinding;
import sdk.core.app.login.dialog.LoginDialogFragment;
import sdk.core.app.login.dialog.LoginDialogFragment.LoginDialogListener;
import sdk.core.app.login.handler.LogoutHandler;

@Route(path = "/app/logoutconfirm")
public final class LogoutConfirmActivity extends BaseActivity<LogoutConfirmBinding> implements LoginDialogListener {

  /**
   * Ban details from the "ban_data" extra. This stays null when the intent carries none and is
   * passed to the dialog unchanged.
   */
  @Nullable
  public BanData banData;
  /**
   * Title and content start as empty strings, and initView turns a missing extra back into "", so
   * the dialog never receives null for either.
   */
  @NonNull
  public String logoutTitle = "";
  @NonNull
  public String logoutContent = "";
  /**
   * Read from "logout_need_service" and false when that extra is absent.
   */
  public boolean needService;

  /**
   * The dialog is dismissed before LogoutHandler receives this activity.
   */
  @Override public void onDialogClosed(@NonNull LoginDialogFragment df) {
    df.dismissDialog();
    LogoutHandler.onLogoutConfirmed(this);
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_logout_confirm;
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    logoutTitle = getIntent().getStringExtra("logout_title");
    if (logoutTitle == null) {
      logoutTitle = "";
    }
    logoutContent = getIntent().getStringExtra("logout_content");
    if (logoutContent == null) {
      logoutContent = "";
    }
    needService = getIntent().getBooleanExtra("logout_need_service", false);
    banData = getIntent().getParcelableExtra("ban_data");
  }

  /**
   * The dialog is built from the fields initView fills from the intent, so it must be shown after
   * those reads.
   */
  @Override public void initListener(@Nullable Bundle savedInstanceState) {
    LoginDialogFragment.Companion.newInstance(logoutTitle, logoutContent, needService, banData)
        .showDialog(getSupportFragmentManager());
  }

  @Override public void onBackPressed() {
    // 强制登出窗口，不允许点击返回键关闭
  }
}
