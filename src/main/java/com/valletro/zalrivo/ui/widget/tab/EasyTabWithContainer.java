/*
 * Tab controller that shows one fragment per tab inside a single container view, adding each
 * fragment on its first selection and afterwards only hiding and showing it. A combined LiveData
 * of the selected index and the container id runs a transaction whenever the index changes while a
 * positive container id is bound. Fragments are cached by index and tagged "frag_" plus the index,
 * which lets restore and getFragment pick up instances the FragmentManager recreated.
 */
package com.valletro.zalrivo.ui.widget.tab;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.exlivedata.MultiSourceLiveData3;

public class EasyTabWithContainer extends EasyTab<EasyTabWithContainer> {
    private SparseArray<Fragment> fragments = new SparseArray();
    /**
     * Stays -1 until bindContainerId is called, which keeps the observer from touching fragments
     * before a container exists.
     */
    private MutableLiveData<Integer> mContainerId = new MutableLiveData<>(-1);

    /**
     * Field initializers run after the super constructor, so mViewModel is already set here.
     */
    private MultiSourceLiveData3<Integer, Integer, Integer> mContainerSelectedData =
            new MultiSourceLiveData3<>(mViewModel.selectedIndex, mContainerId);

    private EasyTabWithContainer(AppCompatActivity activity) {
        super(activity);
        init();
    }

    private EasyTabWithContainer(Fragment fragment) {
        super(fragment);
        init();
    }

    public static EasyTabWithContainer from(Fragment fragment) {
        return new EasyTabWithContainer(fragment);
    }

    public static EasyTabWithContainer from(AppCompatActivity activity) {
        return new EasyTabWithContainer(activity);
    }

    private void init() {
        mContainerSelectedData.observe3(mLifecycleOwner,
                (prev, current, containerId) -> {
                    if (containerId > 0 && !prev.equals(current)) {
                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        if (getFragment(current) != null) {
                            transaction.show(getFragment(current));
                        } else {
                            // createFragment reads the adapter from the ViewModel, so
                            // bindContentAdapter must have run before a new index is first
                            // selected.
                            transaction.add(containerId, createFragment(current), "frag_" + current);
                        }

                        if (getFragment(prev) != null) {
                            transaction.hide(getFragment(prev));
                        }
                        transaction.commit();
                    }
                });
        restore();
    }

    /**
     * 恢复重建后已存在的 Fragment
     */
    private void restore() {
        // Only the tags "frag_0" to "frag_2" are checked; each fragment found is cached and
        // hidden, so none shows before the observer selects one.
        for (int i = 0; i < 3; ++i) {
            Fragment fragment = mFragmentManager.findFragmentByTag("frag_" + i);
            if (fragment != null) {
                fragments.put(i, fragment);
                if (!fragment.isHidden()) {
                    /**
                     * 重建时先隐藏所有已恢复的 Fragment
                     */
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commit();
                }
            }
        }
    }

    public EasyTabWithContainer bindContainerId(int containerId) {
        mContainerId.setValue(containerId);
        return this;
    }


    /**
     * Looks in the cache first, then asks the FragmentManager by tag and caches any fragment it
     * finds.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = mFragmentManager.findFragmentByTag("frag_" + position);
            if (fragment != null) {
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = mViewModel.mAdapter.getValue().getItem(position);
        fragments.put(position, fragment);
        return fragment;
    }
}
