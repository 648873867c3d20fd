/*
 * Shows the current user's id and a tip text with a highlighted contact address for resetting the
 * teenager-mode password, rebuilt each time the fragment becomes visible.
 */
package com.valletro.zalrivo.teenager;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import lib.party.app.databinding.FragmentTeenagerForgetBinding;
import lib.party.app.teenager.ForgetClickListener;
import com.valletro.zalrivo.common.data.manager.UserManager;
import lib.party.common.base.BaseFragment;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.ui.widget.NoOutOfMemorySpan;
import com.valletro.zalrivo.common.base.ToastUtils;

import com.valletro.zalrivo.common.data.model.User;

public class TeenagerForgetFragment extends BaseFragment<FragmentTeenagerForgetBinding> {

	@Override
	public Integer getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_teenager_forget;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		User user = UserManager.getInstance().getCurrentUser();
		// With no current user, a toast is shown and both text views keep whatever they held
		// before.
		if (user == null) {
			ToastUtils.showToastText("登录信息失效");
			return;
		}

		binding.userIdTv.setText(user.getId() + "");
		SpannableStringBuilder style = new SpannableStringBuilder("若您需要重置密码以关闭青少年模式，请您发邮件到：help@support.example");
		// The span covers characters 24 to 44: the text before the address is 24 characters and
		// the address is 20, so changing either one means recomputing both indices. The cast
		// requires the host to be a BaseCompatActivity.
		style.setSpan(new NoOutOfMemorySpan((BaseCompatActivity) hostActivity, "", "help@support.example",
				R.color.color_8C75FF, false, false), 24, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		binding.tipTv.setText(style);

	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		binding.backButton.setOnClickListener(new ForgetClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}
}
