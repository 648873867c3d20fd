/*
 * An unlock page for teenager mode. The back button, the action button and the finished password
 * input go to listeners built with this fragment, and an observer tracks the shared enabled flag.
 * Data setup focuses the input and raises the keyboard after 300 ms.
 */
package com.valletro.zalrivo.teenager;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import lib.party.app.databinding.FragmentTeenagerUnlockBinding;
import lib.party.app.teenager.UnlockActionClickListener;
import lib.party.app.teenager.UnlockBackClickListener;
import lib.party.app.teenager.UnlockEnabledObserver;
import lib.party.app.teenager.UnlockInputListener;
import lib.party.app.teenager.model.TeenagerViewModel;
import lib.party.common.base.BaseFragment;
import com.valletro.zalrivo.R;

import java.util.Timer;
import java.util.TimerTask;

public class TeenagerUnLockFragment extends BaseFragment<FragmentTeenagerUnlockBinding> {

	public static final int DEFAULT_VALUE = 0;

	public TeenagerViewModel viewModel;

	@Override
	public Integer getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_teenager_unlock;
	}


	@Override
	public void initView(Bundle savedInstanceState) {
		viewModel = new ViewModelProvider(hostActivity).get(TeenagerViewModel.class);
	}

	@Override
	public void initListener(final Bundle savedInstanceState) {
		binding.backButton.setOnClickListener(new UnlockBackClickListener(this));
		binding.pwdInput.setOnInputFinishListener(new UnlockInputListener(this));
		// Uses viewModel from initView, so initView has to run before initListener.
		viewModel.enabled.observe(this, new UnlockEnabledObserver(this));
		binding.actionButton.setOnClickListener(new UnlockActionClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		binding.pwdInput.setFocusable(true);
		binding.pwdInput.setFocusableInTouchMode(true);
		binding.pwdInput.requestFocus();

		// 主动弹出键盘
		final Timer timer = new Timer();
		// The TimerTask runs on the Timer's own background thread rather than through getHandler()
		// as the lock pages do. Cancelling inside run ends that thread once this single task
		// finishes.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) binding.pwdInput.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(binding.pwdInput, 0);
			}
		}, 300);
	}

}
