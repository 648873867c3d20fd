/*
 * Hosts the teenager-mode pages in a navigation host and shares one TeenagerViewModel with them.
 * start opens it with an enable flag, and initViews ORs that flag with the stored mode and posts
 * the result to the model's enabled LiveData. While that value is true, back presses are swallowed
 * whenever a TeenagerFragment is among the host's child fragments.
 */
package com.valletro.zalrivo.teenager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import lib.party.app.databinding.ActivityTeenagerBinding;
import lib.party.app.teenager.model.TeenagerViewModel;
import timber.log.Timber;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;

@Route(path = "/app/teenager")
public class TeenagerActivity extends BaseViewDataActivity<ActivityTeenagerBinding> {

	public static final int DEFAULT_VALUE = 0;
	public TeenagerViewModel viewModel;

	public boolean enabled;

	/**
	 * overridePendingTransition has to follow startActivity to apply to this transition, and the
	 * custom animations are used only when enabling.
	 */
	public static void start(Activity activity, boolean enable) {
		Intent i = new Intent(activity, TeenagerActivity.class);
		i.putExtra("enable", enable);
		activity.startActivity(i);
		if (enable) {
			activity.overridePendingTransition(2130771980, 2130771981);
		}
	}


	@Override
	public void initData() {

	}

	@Override
	public void initViews() {
		viewModel = new ViewModelProvider(this).get(TeenagerViewModel.class);
		// The mode kept on counts as on whatever the caller passed.
		enabled = getIntent().getBooleanExtra("enable", false) || TeenagerViewModel.isOn();
		// postValue delivers the value on the main thread later, so observers of enabled see it
		// only after this method returns.
		viewModel.enabled.postValue(enabled);
		Timber.w("TeenagerActivity isEnable = " + enabled);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_teenager;
	}

	public void initListener(Bundle savedInstanceState) {

	}

	@Override
	public boolean onSupportNavigateUp() {
		NavController nav = NavHostFragment.findNavController(getSupportFragmentManager().findFragmentById(R.id.navigation_host));
		// Returns false when the navigation back stack has nothing to pop, which leaves
		// up-navigation unhandled.
		return nav.navigateUp();
	}


	@Override
	public void onBackPressed() {
		Boolean value = viewModel.enabled.getValue();
		if (value) {
			Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_host);
			// Back is blocked while the teenager page is showing.
			for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
				// isAssignableFrom also matches subclasses of TeenagerFragment; only the
				// fragment's type is checked, not its state.
				if (TeenagerFragment.class.isAssignableFrom(fragment.getClass())) {
					return;
				}
			}
		}
		super.onBackPressed();
	}
}
