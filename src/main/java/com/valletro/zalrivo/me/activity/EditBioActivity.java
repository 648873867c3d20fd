/*
 * Lets the signed-in user edit a bio of up to 60 characters and send it to the server as the
 * signature field of a UserInfo protobuf. initView reads the user id from the intent and closes
 * the screen at once when it is missing or negative. Otherwise it prefills the field from the
 * cached user and keeps a counter label in step with every edit. initData wires the save button,
 * whose action reads the userId and viewModel set in initView and observes the ViewModel's update
 * result through BioSaveObserver.
 */
package com.valletro.zalrivo.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.module.me.ui.viewmodel.UserInfoViewModel;
import app.module.me.ui.callback.BioSaveObserver;
import app.module.me.databinding.ActivityEditBioBinding;
import app.module.common.user.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;

import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.common.base.BaseActivity;
import com.valletro.zalrivo.common.data.model.User;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l.a0.g;

import app.network.base.api.client.helper.ApiHelper;

public final class EditBioActivity extends BaseActivity<ActivityEditBioBinding> {
    public static final int ZERO_VALUE = 0;
    public UserInfoViewModel viewModel;
    /**
     * -1 marks "no id passed"; initView closes the screen for any negative value.
     */
    public long userId = -1L;
    public User user;
    /**
     * Used both as the input length cap and as the counter's denominator, so 12 typed characters
     * show as "12/60".
     */
    public int maxLength = 60;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492900;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("user_id", -1L);
        // The return skips the rest of setup, so user and viewModel stay unset on this path.
        if (userId < 0) {
            finish();
            return;
        }
        user = UserManager.Holder.instance.getUser();
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        TextView editText = getMBinding().etContent;
        // Registered before the prefill below, so the setText there also runs this watcher.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = String.valueOf(
                        s != null ? g.D(s) : null).length();
                updateCount(length);
            }
        });
        if (user != null) {
            String signature = user.getSignature();
            if (signature != null) {
                // Moving the cursor to the end of the prefilled text lets the user append to the
                // existing bio.
                getMBinding().etContent.setText(g.D(signature).toString());
                EditText inputText = getMBinding().etContent;
                inputText.setSelection(inputText.getText() != null ? inputText.getText().length() : 0);
                updateCount(g.D(signature).toString().length());
            }
        }
        // Installed after the prefill, so the 60-character cap governs later edits; the text set
        // above went through no length filter.
        getMBinding().etContent.setFilters(
                new InputFilter.LengthFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
    }

    @SuppressLint("SetTextI18n")
    public final void updateCount(int count) {
        getMBinding().btnNext.setEnabled(count >= ZERO_VALUE);
        if (count >= ZERO_VALUE) {
            getMBinding().btnNext.setTextColor(getResources().getColor(2131099798));
            getMBinding().btnNext.setBackgroundResource(2131230932);
        } else {
            getMBinding().btnNext.setTextColor(getResources().getColor(2131099800));
            getMBinding().btnNext.setBackgroundResource(2131230933);
        }
        getMBinding().tvEnterCount.setText(count + "/" + maxLength);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Wrapped as a Kotlin Function1 so ApiHelper.onClick can call it with the clicked view.
        final class SaveBioAction extends Lambda implements Function1<View, Unit> {
            SaveBioAction() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                // Each tab, carriage return and line feed becomes one space, so "a\nb" is saved as
                // "a b"; ordinary spaces are kept.
                String clearSpace = "[\t\r\n]";
                Pattern pattern = Pattern.compile(clearSpace);
                Editable text = getMBinding().etContent.getText();
                String bio =
                        pattern.matcher(String.valueOf(text != null ? g.D(text) : null))
                                .replaceAll(" ");
                showLoading(false);
                // When offline, a toast is shown and the loading state opened just above is closed
                // right away; no request is sent.
                if (!ToastUtils.isNetworkConnected()) {
                    ToastUtils
                            .showToastRes(2131886107);
                    dismissLoading();
                } else {
                    // Only uid and signature are set on the request.
                    com.zalrivo.model.pb.account.UserInfoOuterClass.UserInfo.Builder builder =
                            com.zalrivo.model.pb.account.UserInfoOuterClass.UserInfo.newBuilder();
                    builder.setUid(userId);
                    builder.setSignature(bio);
                    viewModel.updateUserInfo(builder.build())
                            .observe(EditBioActivity.this, new BioSaveObserver<>(this, bio));
                }
                return Unit.INSTANCE;
            }
        }
        ApiHelper.onClick(getMBinding().btnNext, new SaveBioAction());
        // Back finishes the screen and reports the click to analytics.
        getMBinding().llNavigatedBack.setOnClickListener(button -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });
    }
}
