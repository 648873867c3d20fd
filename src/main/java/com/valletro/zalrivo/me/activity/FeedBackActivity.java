/*
 * Collects a feedback message, checks it on submit, and sends it to the server as a FeedbackReq
 * under the method name "zalrivo.feedback.feedback". A text watcher keeps the counter label and
 * the submit button in step with the length of the text. Submission rejects empty text, text that
 * starts with a space and text shorter than 10 characters, each with its own toast. After that
 * check it hides the keyboard and calls doSend. Each send creates its own LiveData, which
 * FeedbackCallback fills and FeedbackObserver watches for this activity.
 */
package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.module.me.ui.viewmodel.FeedbackCallback;
import app.module.me.ui.viewmodel.FeedBackViewModel;
import app.module.me.ui.callback.FeedbackObserver;
import app.module.me.databinding.ActivityFeedBackBinding;
import app.module.common.user.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import app.ui.kit.core.util.KeyboardUtils;

import com.zalrivo.model.pb.FeedBack;
import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.tree.core.LogUtils;

import app.network.base.api.client.helper.ApiHelper;

public class FeedBackActivity extends BaseActivity<ActivityFeedBackBinding> {
    public static final int ZERO_VALUE = 0;

    /**
     * Only shown as the counter's denominator, as in "42/100"; no input filter is set from it
     * here.
     */
    public int maxLength = 100;
    public FeedBackViewModel viewModel;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492904;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Supplies the requestState that each FeedbackCallback receives.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ApiHelper.setClickListener(binding.llNavigatedBack, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FeedBackActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        EditText editText = binding.etContent;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets the message and counter text to the same colour resource.
                binding.etContent.setTextColor(ToastUtils.getColor(2131100054));
                binding.tvEnterCount.setTextColor(ToastUtils.getColor(2131100054));
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(s.length());
            }
        });


        ApiHelper.setClickListener(binding.btnSubmit, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // For "  hello" the leading-space check fires before the length check, so a short
                // text that starts with a space gets the leading-space toast.
                int length = binding.etContent.getText().length();
                String content = binding.etContent.getText().toString();
                if (content.isEmpty()) {
                    ToastUtils.showToast(ToastUtils.getString(2131886343));
                } else if (content.charAt(0) == ' ') {
                    ToastUtils.showToast(ToastUtils.getString(2131886342));
                } else if (length < 10) {
                    ToastUtils.showToast(ToastUtils.getString(2131886378));
                } else {

                    KeyboardUtils.hideSoftInput(FeedBackActivity.this, v);
                    showLoading(true);
                    doSend(content);
                }
                // The click is reported to analytics whether or not validation passed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sets the initial "0/100" label and disabled styling before anything is typed.
        updateCount(0);
    }

    /**
     * When offline, the method shows a toast and closes the loading state at once. Otherwise it
     * sends the request with the current user's uid. The result lands in a new MutableLiveData per
     * call, so each send has its own observer on its own data.
     */
    private void doSend(String content) {
        LogUtils.d("feedback text is：%s", content);
        showLoading(false);
        if (!ToastUtils.isNetworkConnected()) {
            ToastUtils.showToastRes(2131886107);
            dismissLoading();
        } else {
            FeedBackViewModel model = viewModel;
            long uid = UserManager.Holder.instance.getUid();
            MutableLiveData data = new MutableLiveData<>();
            ApiHelper.subscribe(ApiHelper.createRequest(FeedBack.FeedbackReq.newBuilder().setUid(uid).setContent(content)
                            .build(), "zalrivo.feedback.feedback", FeedBack.FeedbackRsp.PARSER),
                    new FeedbackCallback(model, data, model.requestState));
            data.observe(this, new FeedbackObserver(this));
        }
    }

    /**
     * Styling is chosen by reading back the enabled state set just above, so a count of 0 gets the
     * disabled drawable and colour.
     */
    public final void updateCount(int count) {
        binding.tvEnterCount.setText(count + "/" + maxLength);
        binding.btnSubmit.setEnabled(count > 0);
        if (!binding.btnSubmit.isEnabled()) {
            binding.btnSubmit.setBackground(ToastUtils.getDrawable(2131230986));
            binding.btnSubmit.setTextColor(getResources().getColor(2131099802));
        } else {
            binding.btnSubmit.setBackground(ToastUtils.getDrawable(2131230987));
            binding.btnSubmit.setTextColor(getResources().getColor(2131100054));
        }
    }

}
