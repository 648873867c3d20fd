/*
 * Fluent tab controller base that keeps the selected tab index in a ViewModel tied to an activity
 * or fragment, and turns clicks on tab views into index changes. Tab views are bound as a list
 * whose positions are the indices. A click writes its index to selectedIndex, and observers
 * registered with observeTab or observerTabScroll receive each change under the owner's lifecycle.
 * Subclasses, typed through T so chained calls return them, decide how the selected index drives
 * content. The index observers ignore indices outside the bound list.
 */
package com.valletro.zalrivo.ui.widget.tab;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.exlivedata.PreviousValueLiveData;
import com.xiaomi.exlivedata.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyTab<T extends EasyTab> {
    public interface ContentAdapter {

        Fragment getItem(int position);

        int getCount();
    }

    List<View> mTabViews = new ArrayList<>();

    LifecycleOwner mLifecycleOwner;

    EasyTabViewModel mViewModel;

    FragmentManager mFragmentManager;

    EasyTab(AppCompatActivity activity) {
        mLifecycleOwner = activity;
        // ViewModelProviders returns the same EasyTabViewModel for the same owner, so every
        // EasyTab on one owner shares its selection, adapter and scroll state, and that state
        // survives configuration changes.
        mViewModel = ViewModelProviders.of(activity).get(EasyTabViewModel.class);
        mFragmentManager = activity.getSupportFragmentManager();
    }

    EasyTab(Fragment fragment) {
        mLifecycleOwner = fragment;
        mViewModel = ViewModelProviders.of(fragment).get(EasyTabViewModel.class);
        mFragmentManager = fragment.getFragmentManager();

    }

    public T bindContentAdapter(ContentAdapter adapter) {
        mViewModel.mAdapter.setValue(adapter);
        return (T) this;
    }

    public T bindTabViews(List<View> views) {
        mTabViews = views;

        for (View view : mTabViews) {
            view.setOnClickListener(v -> {
                // The index is looked up at click time, so after the list is replaced an old view
                // gets -1 and is ignored.
                int index = mTabViews.indexOf(view);
                if (checkIndex(index)) {
                    setSelectedIndex(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        return (T) this;
    }

    public T setSelectedIndex(int index) {
        mViewModel.selectedIndex.setCurrentValue(index);
        return (T) this;
    }

    public interface SingleTabItemObserver {
        void onChanged(View tabView, Integer index, Boolean isSelected);
    }

    public T observeTab(SingleTabItemObserver observer) {
        mViewModel.selectedIndex.observePrevCurr(mLifecycleOwner,
                (prev, current) -> {
                    if (checkIndex(current)) {
                        // The newly selected tab is reported as selected first; the previous one,
                        // if valid, is then reported as deselected.
                        observer.onChanged(mTabViews.get(current), current, true);
                    }
                    if (checkIndex(prev) && prev != current) {
                        observer.onChanged(mTabViews.get(prev), prev, false);
                    }
                });
        return (T) this;
    }

    public interface TabItemChangedObserver {
        void onChanged(View prevTabView, View currentTabView, Integer prev, Integer current);
    }

    public T observeTab(TabItemChangedObserver observer) {
        mViewModel.selectedIndex.observePrevCurr(mLifecycleOwner,
                new PreviousValueLiveData.PreviousValueObserver<Integer>() {
                    @Override
                    public void onChanged(Integer prev, Integer current) {
                        // Nothing is reported while either index is outside the list, including
                        // the initial -1.
                        if (checkIndex(prev) && checkIndex(current)) {
                            observer.onChanged(mTabViews.get(prev), mTabViews.get(current), prev, current);
                        }
                    }
                });
        return (T) this;
    }

    public interface SingleTabScrollObserver {
        void onChanged(View tabView, Integer position, Float offset);
    }

    public interface TabScrollPositionObserver extends Observer2<Integer, Float> {
        @Override
        void onChanged(Integer position, Float offset);
    }

    public T observerTabScroll(SingleTabScrollObserver observer) {
        mViewModel.scrollInfo.observe2(mLifecycleOwner, new TabScrollPositionObserver() {
            @Override
            public void onChanged(Integer position, Float offset) {
                for (int i = 0; i < mTabViews.size(); ++i) {
                    // dx is each tab's distance from the scroll point: with position 1 and offset
                    // 0.5, tabs 0, 1 and 2 get 1.5, 0.5 and -0.5.
                    float dx = offset - (i - position);
                    observer.onChanged(mTabViews.get(i), i, dx);
                }
            }
        });
        return (T) this;
    }

    protected boolean checkIndex(int index) {
        return index >= 0 && index < mTabViews.size();
    }


}
