/*
 * Lets the signed-in user edit a nickname of up to 10 characters, keeping a counter label and the
 * submit button's state in step with the text. initView reads the user id from the intent, closing
 * the screen when it is negative, and creates the UserInfoViewModel. initListener prefills the
 * field from the cached user and installs two input filters. On submit, NicknameValidator checks
 * the text and hands it to exactly one of four actions: empty, leading space, too short, or
 * NicknameAvailableAction carrying the nickname.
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

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.module.me.ui.viewmodel.UserInfoViewModel;
import app.module.me.ui.callback.NicknameAvailableAction;
import app.module.me.databinding.ActivityEditNickNameBinding;
import app.module.common.user.UserManager;
import app.module.common.util.NicknameInputFilter;

import com.valletro.common.base.BaseActivity;
import com.valletro.zalrivo.common.data.model.User;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l.a0.g;

import unnamed.NicknameRuleAction;

import app.network.base.api.client.helper.ApiHelper;

/**
 * @Desc 编辑昵称
 */
public final class EditNickNameActivity extends BaseActivity<ActivityEditNickNameBinding> {
    public static final int ZERO_VALUE = 0;
    public long userId = -1L;
    public User user;
    public UserInfoViewModel viewModel;
    /**
     * Serves both as the LengthFilter cap and as the counter's denominator, e.g. "4/10".
     */
    public final int maxLength = 10;

    public EditNickNameActivity() {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492901;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The validator runs on each tap of the next button.
        ApiHelper.onClick(getMBinding().btnNext, new NicknameValidator());
        getMBinding().pgJoinPartyTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                EditNickNameActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // -1 stands for "no id passed"; on that path user and viewModel are left unset.
        userId = getIntent().getLongExtra("user_id", -1L);
        if (userId < 0L) {
            this.finish();
        } else {
            UserManager userManager = UserManager.Holder.instance;
            this.user = userManager.getUser();
            ViewModel model = (new ViewModelProvider(this)).get(UserInfoViewModel.class);
            this.viewModel = (UserInfoViewModel) model;
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        TextView contentView = getMBinding().etContent;
        // Registered before the prefill below, so the setText there also updates the counter
        // through this watcher.
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s != null ? s.toString() : null;
                updateCount((text != null ? text.length() : 0));
            }
        });
        String it;
        // The nickname is read once and reused in the body, which runs only when both the user and
        // the nickname exist.
        if (this.user != null && (it = this.user.getNickname()) != null) {
            getMBinding().etContent.setText((g.D(it)).toString());
            Editable text = getMBinding().etContent.getText();
            getMBinding().etContent.setSelection((text != null ? text.length() : 0));
            this.updateCount((g.D(it)).toString().length());
        } else {
            // Without a saved nickname the counter starts at "0/10" and the button starts
            // disabled.
            this.updateCount(0);
        }
        // Filters run in array order, so the 10-character cap is counted on what
        // NicknameInputFilter lets through; its pattern matches carriage returns, line feeds and
        // any whitespace character.
        getMBinding().etContent.setFilters(
                new InputFilter[]{
                        (InputFilter) new NicknameInputFilter("\r|\n|\\s"), (InputFilter) (new InputFilter.LengthFilter(maxLength))
        });
    }

    @SuppressLint({"SetTextI18n"})
    public final void updateCount(int count) {
        getMBinding().btnNext.setEnabled(count > 0);
        if(count > 0){
            getMBinding().btnNext.setTextColor(getResources().getColor(2131099798));
            getMBinding().btnNext.setBackgroundResource(2131230932);
        }else {
            getMBinding().btnNext.setTextColor(getResources().getColor(2131099800));
            getMBinding().btnNext.setBackgroundResource(2131230933);
        }
        getMBinding().tvEnterCount.setText(count + "/" + maxLength);
    }

    /**
     * Checks run in this order: empty, leading space, shorter than 2, otherwise available. " ab"
     * reaches onBlankPrefix, "a" reaches onLengthShort and "ab" reaches onAvailable.
     */
    private final class NicknameValidator extends Lambda implements Function1<View, Unit> {
        NicknameValidator() {
            super(1);
        }

        @Override
        public Unit invoke(View it) {
            EditText contentView = getMBinding().etContent;
            Editable text = contentView.getText();
            String nickname = String.valueOf(text != null ? g.D(text) : null);
            // All four actions are built on every tap but only one is invoked; the int passed in
            // tells the three rule cases apart.
            NicknameRuleAction onEmptyOrNull = new NicknameRuleAction(0, this);
            NicknameRuleAction onBlankPrefix = new NicknameRuleAction(1, this);
            NicknameRuleAction onLengthShort = new NicknameRuleAction(2, this);
            NicknameAvailableAction onAvailable = new NicknameAvailableAction(this, nickname);
            if (nickname.length() == 0) {
                onEmptyOrNull.invoke();
            } else {
                // Guard of the first-character lookup; the empty case is handled above
                if (nickname.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                if (nickname.charAt(0) == ' ') {
                    onBlankPrefix.invoke();
                } else if (nickname.length() < 2) {
                    onLengthShort.invoke();
                } else {
                    onAvailable.invoke();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
