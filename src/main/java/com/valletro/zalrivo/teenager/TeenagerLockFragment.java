/*
 * A password-entry page that shares the host's TeenagerViewModel. Data setup focuses the input and
 * raises the keyboard 100 ms later, and the finished input goes to a listener built with this
 * fragment.
 */
package com.valletro.zalrivo.teenager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import lib.party.app.databinding.FragmentTeenagerLockBinding;
import lib.party.app.teenager.LockClickListener;
import lib.party.app.teenager.LockInputListener;
import lib.party.app.teenager.model.TeenagerViewModel;
import lib.party.common.base.BaseFragment;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.KeyboardUtils;

public class TeenagerLockFragment extends BaseFragment<FragmentTeenagerLockBinding> {
	public static final int DEFAULT_VALUE = 0;
	public TeenagerViewModel viewModel;

	@Override
	public Integer getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_teenager_lock;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// Both focusable flags are set before requestFocus, which would otherwise be refused in
		// touch mode, so the input already holds focus when the keyboard opens 100 ms later.
		binding.pwdInput.setFocusable(true);
		binding.pwdInput.setFocusableInTouchMode(true);
		binding.pwdInput.requestFocus();

		// Show the keyboard for the password input after a short delay
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboardDelayed(hostActivity, binding.pwdInput);
			}
		}, 100);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		viewModel = new ViewModelProvider(hostActivity).get(TeenagerViewModel.class);
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		// Unlike the other teenager pages, back uses a single shared listener instance that is not
		// given this fragment.
		binding.backButton.setOnClickListener(LockClickListener.INSTANCE);
		binding.pwdInput.setOnInputFinishListener(new LockInputListener(this));
	}

}
