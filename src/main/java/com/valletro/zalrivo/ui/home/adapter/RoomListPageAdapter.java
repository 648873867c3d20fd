/*
 * Supplies room list pages to a ViewPager from two public lists that callers fill. pageTitles
 * pairs each tab title with its room type template, and fragments holds the page at the same
 * index. The page count comes from pageTitles alone, so fragments needs at least as many entries.
 */
package com.valletro.zalrivo.ui.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrivo.model.pb.Feed;
import com.valletro.zalrivo.ui.home.pages.HomeTabFragment;
import com.valletro.zalrivo.ui.room.ui.RoomTabFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class RoomListPageAdapter extends FragmentPagerAdapter {
    public List<Pair<String, Feed.RoomTypeListTemplate>> pageTitles = new ArrayList<>();
    public List<RoomTabFragment> fragments = new ArrayList<>();

    public RoomListPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, a null title or an empty title all show as an empty string.
        if (pageTitles == null) {
            return "";
        }
        CharSequence title = pageTitles.get(position).getFirst();
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof HomeTabFragment) {
            return fragments.indexOf(object);
        }
        return super.getItemPosition(object);
    }

    @Override
    public long getItemId(int position) {
        // Page ids follow the fragment instance, so a new fragment at an index is not matched to
        // the old fragment's tag.
        return fragments.get(position).hashCode();
    }
}
