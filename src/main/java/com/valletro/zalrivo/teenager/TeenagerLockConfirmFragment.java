/*
 * A password-confirmation page. The back button and the finished password input go to listeners
 * built with this fragment, the fragment shares the host's TeenagerViewModel, and the keyboard is
 * raised shortly after data setup.
 */
package com.valletro.zalrivo.teenager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import lib.party.app.databinding.FragmentTeenagerLockConfirmBinding;
import lib.party.app.teenager.LockConfirmClickListener;
import lib.party.app.teenager.LockConfirmInputListener;
import lib.party.app.teenager.model.TeenagerViewModel;
import lib.party.common.base.BaseFragment;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.KeyboardUtils;

public class TeenagerLockConfirmFragment extends BaseFragment<FragmentTeenagerLockConfirmBinding> {
	public static final int DEFAULT_VALUE = 0;
	public TeenagerViewModel viewModel;

	@Override
	public Integer getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_teenager_lock_confirm;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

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
		// Fetches the activity-scoped TeenagerViewModel, the same instance the host and the other
		// teenager fragments obtain.
		viewModel = new ViewModelProvider(hostActivity).get(TeenagerViewModel.class);
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		binding.backButton.setOnClickListener(new LockConfirmClickListener(this));
		binding.pwdInput.setOnInputFinishListener(new LockConfirmInputListener(this));
	}

}
