/*
 * Tab controller whose content is a ViewPager, keeping the pager and the tab selection in step in
 * both directions. Three observers do the work. One moves the pager to a newly selected index. One
 * installs a FragmentStatePagerAdapter once both the pager and the content adapter are bound. One
 * registers a page listener that writes swipes and scroll progress back into the shared ViewModel.
 * All three depend on LiveData, so nothing happens until bindViewPager supplies a pager.
 */
package com.valletro.zalrivo.ui.widget.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.xiaomi.exlivedata.MultiSourceLiveData2;
import com.xiaomi.exlivedata.MultiSourceLiveData3;

public class EasyTabWithViewPager extends EasyTab<EasyTabWithViewPager> {
    private MutableLiveData<ViewPager> mViewPager = new MutableLiveData<>(null);

    private MultiSourceLiveData2<ViewPager, ContentAdapter> mViewPagerAdapterData =
            new MultiSourceLiveData2<>(mViewPager, mViewModel.mAdapter);

    private MultiSourceLiveData3<Integer, Integer, ViewPager> mViewPagerIndexData =
            new MultiSourceLiveData3<>(mViewModel.selectedIndex, mViewPager);

    private EasyTabWithViewPager(Fragment fragment) {
        // It can only be built from a fragment, so its pages use the manager returned by that
        // fragment's getFragmentManager.
        super(fragment);

        mViewPagerIndexData.observe3(mLifecycleOwner,
                (prev, current, pager) -> {
                    if (pager != null && prev != current) {
                        pager.setCurrentItem(current);
                    }
                });

        mViewPagerAdapterData.observe2(mLifecycleOwner,
                (pager, contentAdapter) -> {
                    if (pager != null && contentAdapter != null) {
                        // The pager adapter delegates each page and the page count to the bound
                        // ContentAdapter.
                        pager.setAdapter(new FragmentStatePagerAdapter(mFragmentManager) {
                            @Override
                            public Fragment getItem(int position) {
                                return contentAdapter.getItem(position);
                            }

                            @Override
                            public int getCount() {
                                return contentAdapter.getCount();
                            }
                        });
                    }
                });

        mViewPager.observe(mLifecycleOwner,
                pager -> {
                    if (pager != null) {
                        // Each pager value delivered gets its own listener, so binding the same
                        // pager twice adds the listener twice.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Scroll position and offset feed scrollInfo, which drives
                                // observerTabScroll.
                                mViewModel.scrollPosition.setValue(position);
                                mViewModel.scrollOffset.setValue(positionOffset);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                mViewModel.selectedIndex.setCurrentValue(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    }
                });
    }

    public static EasyTabWithViewPager from(Fragment fragment) {
        return new EasyTabWithViewPager(fragment);
    }

    public EasyTabWithViewPager bindViewPager(ViewPager pager) {
        mViewPager.setValue(pager);
        return this;

    }
}
