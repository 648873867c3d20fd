/*
 * Main teenager-mode page. Its action and back buttons get listeners built with this fragment, and
 * an observer tracks the enabled flag of the TeenagerViewModel it shares through the host
 * activity.
 */
package com.valletro.zalrivo.teenager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import lib.party.app.databinding.FragmentTeenagerBinding;
import lib.party.app.teenager.TeenagerActionClickListener;
import lib.party.app.teenager.TeenagerBackClickListener;
import lib.party.app.teenager.TeenagerEnabledObserver;
import lib.party.app.teenager.model.TeenagerViewModel;
import lib.party.common.base.BaseFragment;
import com.valletro.zalrivo.R;

public class TeenagerFragment extends BaseFragment<FragmentTeenagerBinding> {
	public TeenagerViewModel viewModel;

	@Override
	public Integer getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_teenager;
	}


	@Override
	public void initView(Bundle savedInstanceState) {
		// Activity scope gives this page the same model the host and its sibling fragments use.
		// initListener needs this to have run first, because viewModel is null until then.
		viewModel = new ViewModelProvider(hostActivity).get(TeenagerViewModel.class);
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		binding.actionButton.setOnClickListener(new TeenagerActionClickListener(this));
		binding.backButton.setOnClickListener(new TeenagerBackClickListener(this));
		viewModel.enabled.observe(this, new TeenagerEnabledObserver(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

}
