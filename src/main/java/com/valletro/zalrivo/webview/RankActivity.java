/*
 * Shows two web pages in a swipeable pager with a tab bar. Index 0 loads
 * AppConfig.RANK_CONTRIBUTION_URL and index 1 loads AppConfig.RANK_CHARM_URL, each with a roomId
 * query parameter when the intent carries a non-empty roomId. RankPageAdapter turns each URL into
 * a CommonWebViewFragment, and the tab bar is bound to the pager after the adapter is set. The
 * rank_type extra picks the starting page. The starting page and each later selected page send a
 * rank_show analytics event with the page as rankType 1 or 2 and the caller's from code. One
 * button opens a tip overlay and another closes it.
 */
package com.valletro.zalrivo.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.common.widget.ViewPagerScrollTabBar;
import com.valletro.zalrivo.webview.base.CommonWebViewFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 榜单页面，通过两个网页标签展示贡献榜和魅力榜
 */
public class RankActivity extends BaseCompatActivity {
    private ImageView backButton;
    private ImageView tipButton;
    private ImageView tipBackButton;
    private RelativeLayout tipLayout;
    private RelativeLayout toolbar;
    private ViewPager viewPager;
    private ViewPagerScrollTabBar scrollTabBar;
    private RankPageAdapter pageAdapter;
    private String roomId;

    /**
     * Order is relied on: index 0 is the contribution page and index 1 the charm page, matching
     * getPageTitle and the rankType mapping in trackRankShow.
     */
    private List<String> urls = new ArrayList<>();

    private boolean enabled = true;

    /**
     * Source code supplied by the caller, defaulting to 1, and attached to every rank_show event.
     */
    private int from;

    /**
     * Defaults from to 1, the same default onCreate uses when the extra is missing.
     */
    public static void start(Context context, int rankType) {
        start(context, rankType, 1);
    }

    /**
     * rankType 0 opens the first page and any other value opens the second. No roomId extra is put
     * here, so pages started this way load the bare URLs.
     */
    public static void start(Context context, int rankType, int from) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("rank_type", rankType);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        viewPager = (ViewPager) findViewById(R.id.vpContent);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.ivBack);
        tipButton = findViewById(R.id.ivTip);
        tipBackButton = findViewById(R.id.ivTipBack);
        tipLayout = findViewById(R.id.rlTip);

        StatusBarCompat.a(this);
        StatusBarCompat.b(this);
        int statusBarHeight = SystemUtil.getStatusBarHeight(this);
        // Falls back to 24dp when the status bar height comes back as 0, so the toolbar's top
        // padding is never zero.
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtil.dpToPx(24.0F);
        }
        toolbar.setPadding(0, statusBarHeight, 0, 0);

        scrollTabBar = (ViewPagerScrollTabBar) findViewById(R.id.scrollbar);
        scrollTabBar.setCustomTabView(R.layout.item_tab_rank, R.id.tv_content);
        scrollTabBar.setLineColor(getResources().getColor(R.color.color_8520F4));
        scrollTabBar.setTabStripWidth(getResources().getDimensionPixelOffset(R.dimen.view_dimen_36));
        scrollTabBar.setTabStripHeight(getResources().getDimensionPixelOffset(R.dimen.view_dimen_18));
        scrollTabBar.setTitleSize(getResources().getDimensionPixelOffset(R.dimen.text_font_size_50));
        scrollTabBar.setmLineBottom(getResources().getDimensionPixelOffset(R.dimen.view_dimen_21));

        from = getIntent().getIntExtra("from", 1);
        roomId = getIntent().getStringExtra("roomId");

        // With roomId 42, the first URL becomes RANK_CONTRIBUTION_URL followed by ?roomId=42.
        if (!TextUtils.isEmpty(roomId)) {
            urls.add(AppConfig.RANK_CONTRIBUTION_URL + "?roomId=" + roomId);
            urls.add(AppConfig.RANK_CHARM_URL + "?roomId=" + roomId);
        } else {
            urls.add(AppConfig.RANK_CONTRIBUTION_URL);
            urls.add(AppConfig.RANK_CHARM_URL);
        }

        pageAdapter = new RankPageAdapter(getSupportFragmentManager(), urls);

        // With only two pages, a limit of 1 keeps both fragments created whichever page is
        // current.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pageAdapter);

        scrollTabBar.setViewPager(viewPager, true);

        // The first event is tracked here because the page change listener is added afterwards, so
        // setCurrentItem at this point does not reach onPageSelected.
        if (getIntent().getIntExtra("rank_type"
                , 0) == 0) {
            viewPager.setCurrentItem(0);
            trackRankShow(0);
        } else {
            viewPager.setCurrentItem(1);
            trackRankShow(1);
        }


        backButton.setOnClickListener(this::onBackClick);

        tipBackButton.setOnClickListener(this::onTipClick);

        tipButton.setOnClickListener(v -> {
            tipLayout.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                trackRankShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTipClick(View v) {
        tipLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps the pager position to the rankType property: 0 becomes 1, and any other position, such
     * as 1, becomes 2.
     */
    private void trackRankShow(int position) {
        SensorsEvent.eventBuilder("rank_show")
                .putProperty("rankType", position == 0 ? 1 : 2)
                .putProperty("from", from)
                .track();
    }

    /**
     * The count follows the URL list, so there are two pages. The state adapter creates fragments
     * through getItem on demand and may destroy and recreate them as the user swipes.
     */
    class RankPageAdapter extends FragmentStatePagerAdapter {
        private List<String> urls;

        public RankPageAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int i) {
            String url = urls.get(i);
            return CommonWebViewFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        /**
         * Position 0 is titled contribution rank and any other position charm rank.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "贡献榜";
                default:
                    return "魅力榜";
            }
        }
    }
}
