/*
 * Supplies home tab pages to a ViewPager, one HomeTabFragment per skill template, with titles
 * taken from the tab at the same index. The list constructor copies tabs and templates and builds
 * every fragment up front; the other constructor leaves the public lists empty for the caller to
 * fill. Page count, titles and items all read these lists by position.
 */
package com.valletro.zalrivo.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrivo.model.pb.Feed;
import com.valletro.zalrivo.ui.home.pages.HomeTabFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomePageAdapter extends FragmentPagerAdapter {
    public final List<Feed.SkillUserListTemplate> templates = new ArrayList<>();
    public final List<HomeTabFragment> fragments = new ArrayList<>();
    public List<Feed.Tab> tabs = new ArrayList<>();
    /**
     * Passed to each fragment as its last argument; the list constructor leaves it false.
     */
    private boolean genderMode = false;

    public HomePageAdapter(FragmentManager fm, boolean genderMode) {
        super(fm);
        this.genderMode = genderMode;
    }

    public HomePageAdapter(FragmentManager fm, List<Feed.Tab> tabs, List<Feed.SkillUserListTemplate> templates) {
        super(fm);
        this.tabs.addAll(tabs);
        this.templates.addAll(templates);
        // Each fragment's index in the list becomes its position argument.
        for (int i = 0; i < this.templates.size(); i++) {
            fragments.add(createFragment(templates.get(i), i));
        }
        this.notifyDataSetChanged();
    }

    public HomeTabFragment createFragment(Feed.SkillUserListTemplate template, int position) {
        Timber.d("HomeTab ...createFragment....");
        return HomeTabFragment.newInstance(template.getProjectId(), template.getOffset(),
                template.getSize(), position, template.getGenderMode(), genderMode);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle().toUpperCase();
    }

    @Override
    public int getCount() {
        // The shorter list sets the page count, so getPageTitle stays in range when the lengths
        // differ; for example, 3 tabs and 2 templates give 2 pages.
        return Math.min(tabs.size(), templates.size());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof HomeTabFragment) {
            // A fragment still in the list keeps its index; one that has been removed yields -1,
            // which ViewPager reads as POSITION_UNCHANGED.
            return fragments.indexOf(object);
        }
        return super.getItemPosition(object);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance, so a new fragment at an old position gets a new id
        // and FragmentManager does not reuse the fragment stored under the old tag.
        return fragments.get(position).hashCode();
    }
}
