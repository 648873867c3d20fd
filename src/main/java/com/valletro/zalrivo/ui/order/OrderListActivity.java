/*
 * Builds a two-page pager of order lists for the signed-in user, with tabs bound to it. The
 * adapter creates one OrderListFragment per page, choosing the OrderListType by the page's
 * position. The tab strip takes its titles from getPageTitle.
 */
package com.valletro.zalrivo.ui.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;

/**
 * The order records (routes /app/orderList and /account/orderList): the signed-in user's orders in
 * two pages, one per OrderListType.
 */
public class OrderListActivity extends BaseCompatActivity {

    /**
     * Titles are listed by position, and their order must match OrderListType's constants, because
     * page i gets values()[i] and title TITLES[i]. getCount uses this array's length, so
     * OrderListType needs at least two constants.
     */
    private static final int[] TITLES = {R.string.order_list_serve, R.string.order_list_paid};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The user id is read once and captured by the adapter, so every page is created for
        // whoever was signed in when the screen was built.
        long uid = UserManager.getInstance().getCurrentUserId();
        ViewPager pager = findViewById(R.id.vpOrders);
        // Only the visible page is resumed; the other page stays in the started state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return OrderListFragment.newInstance(OrderListType.values()[position], uid);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        SmartTabLayout tabs = findViewById(R.id.tabOrders);
        // The adapter is set before this call, because the tab strip builds its tabs from the
        // pager's adapter when it is bound.
        tabs.setViewPager(pager);
    }
}
