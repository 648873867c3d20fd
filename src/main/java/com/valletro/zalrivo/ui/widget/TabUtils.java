/*
 * Connects a BottomNavigationView to a set of fragments that share one container, showing the
 * fragment for the selected menu item and hiding the previous one. Fragments are found by the tag
 * "tag_fag_" plus their index, so ones the FragmentManager restored are reused rather than created
 * again. The adapter supplies the fragment count, the fragments themselves and the mapping from
 * menu id to index.
 */
package com.valletro.zalrivo.ui.widget;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TabUtils {

    public interface FragmentAdapter {
        Fragment get(int index);

        int count();

        int mapMenuIdToIndex(int menuId);
    }

    public static void setupTabViewWithFragment(BottomNavigationView container, final FragmentAdapter fragmentAdapter, final FragmentManager fragmentManager, final int fragContainId) {

        // 先hide 所有界面
        for (int i = 0; i < fragmentAdapter.count(); i++) {
            // Setup hides every fragment already registered under these tags, with one commit
            // each, so nothing is visible until a tab is selected.
            Fragment fragment = fragmentManager.findFragmentByTag("tag_fag_" + i);
            if (fragment != null) {
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }

        container.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Index this listener is currently showing; -1 means none yet, so the first selection
            // hides nothing.
            private int lastIndex = -1;

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                int menuId = item.getItemId();

                int index = fragmentAdapter.mapMenuIdToIndex(menuId);
                // Returning false leaves the menu item unselected, both for ids with no index and
                // for a repeat tap on the current tab.
                if (index < 0) {
                    SensorsDataAutoTrackHelper.trackMenuItem(item);
                    return false;
                }

                if (index == lastIndex) {
                    SensorsDataAutoTrackHelper.trackMenuItem(item);
                    return false;
                }

                Fragment fragment = fragmentManager.findFragmentByTag(getTag(index));


                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Example: moving from index 0 to 2 shows or adds "tag_fag_2" and hides
                // "tag_fag_0" in one transaction, which is committed even after state was saved.
                if (fragment == null) {
                    fragment = fragmentAdapter.get(index);
                    transaction.add(fragContainId, fragment, getTag(index));

                } else {
                    transaction.show(fragment);
                }

                // 隐藏当前的查看的
                if (lastIndex >= 0) {
                    Fragment shouldBeHidden = findFragment(lastIndex);
                    if (shouldBeHidden != null) {
                        transaction.hide(shouldBeHidden);
                    }
                }

                transaction.commitAllowingStateLoss();


                lastIndex = index;
                SensorsDataAutoTrackHelper.trackMenuItem(item);
                return true;
            }

            private Fragment findFragment(int index) {
                return fragmentManager.findFragmentByTag(getTag(index));
            }


            private String getTag(int index) {
                return "tag_fag_" + index;
            }
        });
    }
}
