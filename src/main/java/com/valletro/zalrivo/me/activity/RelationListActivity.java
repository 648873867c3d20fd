/*
 * Shows two swipeable list pages, following first and fans second, behind a fixed tab bar. The
 * screen is reachable through the ARouter path declared on the class. The "relation_type" extra
 * picks the starting tab: 0 or 1 opens that tab, and any other value falls back to the first. A
 * page-change listener and a tab-selected listener keep the pager and the tabs pointing at the
 * same position.
 */
package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.module.me.ui.fragment.FansListFragment;
import app.module.me.ui.fragment.FollowListFragment;
import app.module.me.databinding.ActivityRelationListBinding;
import com.valletro.zalrivo.common.base.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import u.m.a.r;

import app.network.base.api.client.helper.ApiHelper;

@Route(path = "/app/relationlist/")
public class RelationListActivity extends BaseActivity<ActivityRelationListBinding> {
    public static final int ZERO_VALUE = 0;

    /**
     * Defaults to 0, the following tab, when the extra is absent.
     */
    public int relationType;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492919;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        relationType = getIntent().getIntExtra("relation_type", 0);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // A limit of 2 covers both pages, so neither fragment is torn down while the user swipes.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ToastUtils.getString(2131886799)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ToastUtils.getString(2131886373)));
        // Position 0 is the follow list and position 1 the fans list; page titles, tab order and
        // the relation_type values all follow this order.
        binding.viewPager.setAdapter(new r(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // A new fragment is created each time the adapter asks for a page.
                return position == 0 ? new FollowListFragment() : new FansListFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? ToastUtils.getString(2131886799) : ToastUtils.getString(2131886373);
            }
        });
        // setupWithViewPager rebuilds the tabs from getPageTitle, so those titles must match the
        // getItem order.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Only 0 and 1 are valid tab indexes; any other value would make getTabAt return null, so
        // it falls back to 0.
        if (relationType == 0 || relationType == 1) {
            binding.tabLayout.getTabAt(relationType).select();
        } else {
            binding.tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ApiHelper.setClickListener(binding.btnBack, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RelationListActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A swipe in the pager selects the matching tab, and tapping a tab sets the pager to that
        // position below.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
