/*
 * An activity that only shows a loading indicator after initialization and hides it on destroy; it
 * supplies no layout, views or data.
 */
package com.valletro.zalrivo.account.auth;

import android.os.Bundle;

import com.valletro.zalrivo.common.base.BaseViewDataActivity;

public class SignInCenterActivity extends BaseViewDataActivity {
    @Override
    public final void onPostInit(Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        showLoading();
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the back key leaves this screen open.
        return;
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
