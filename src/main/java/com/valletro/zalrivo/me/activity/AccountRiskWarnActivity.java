/*
 * Warning screen before account cancellation. The confirm and back views get
 * AccountRiskWarnClickAction types 0 and 1. initView creates the cancellation view model.
 * onActivityResult closes the screen without animation when a child returns request 21 with result
 * 22.
 */
package com.valletro.zalrivo.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import sdk.core.app.account.cancel.AccountCancelViewModel;
import sdk.core.app.databinding.AccountRiskWarnBinding;
import sdk.net.base.rpc.client.ext.ApiHelper;

import com.valletro.zalrivo.R;
import com.valletro.common.base.BaseActivity;

public final class AccountRiskWarnActivity extends BaseActivity<AccountRiskWarnBinding> {

  /**
   * Obtained through ViewModelProvider, so it is scoped to this activity and is set only once
   * initView has run.
   */
  public AccountCancelViewModel cancelViewModel;

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    TextView tvSure = getMBinding().tvSure;
    ApiHelper.setOnViewClick(tvSure, new AccountRiskWarnClickAction(0, this));
    ImageView ivReturn = getMBinding().ivReturn;
    ApiHelper.setOnViewClick(ivReturn, new AccountRiskWarnClickAction(1, this));
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    cancelViewModel = new ViewModelProvider(this).get(AccountCancelViewModel.class);
  }

  @Override public void initListener(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only the exact pair 21 and 22 closes this screen; every result is still passed to super.
    if (requestCode == 21 && resultCode == 22) {
      finish();
      // Zero resources turn off the exit animation.
      overridePendingTransition(0, 0);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.layout_account_risk_warn;
  }
}
