/*
 * Pager adapter for a user page with four tabs, built eagerly in the constructor for the given
 * user id in the order audio tracks, info, comments, gift wall. titles and fragments are parallel
 * lists indexed by position. titles start empty and getCount reads titles, so the pager shows no
 * pages until refreshTitles fills them.
 */
package com.valletro.zalrivo.ui.user;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PersonalPageAdapter extends FragmentPagerAdapter {


    private List<String> titles = (List) new ArrayList();
    private List<Fragment> fragments = (List) new ArrayList();
    private long userId;

    public PersonalPageAdapter(FragmentManager fm, long userId) {
        super(fm);
        this.userId = userId;
        PersonalAudioTrackFragment.Companion companion = PersonalAudioTrackFragment.companion;
        this.fragments.add(PersonalAudioTrackFragment.Companion.newInstance(this.userId));
        PersonalInfoFragment.Companion companion2 = PersonalInfoFragment.companion;
        this.fragments.add(PersonalInfoFragment.Companion.newInstance(this.userId));
        PersonalCommentFragment.Companion companion3 = PersonalCommentFragment.companion;
        this.fragments.add(PersonalCommentFragment.Companion.newInstance(this.userId));
        PersonalGiftwallFragment.Companion companion4 = PersonalGiftwallFragment.companion;
        this.fragments.add(PersonalGiftwallFragment.Companion.newInstance(this.userId));
    }

    /**
     * Must add exactly one title per fragment, in the same order, since getItem indexes fragments
     * by the positions titles allow; notifyDataSetChanged makes the pager pick up the new count.
     */
    public final void refreshTitles() {
        this.titles.clear();
        this.titles.add("音轨");
        this.titles.add("资料");
        this.titles.add("技能");
        this.titles.add("礼物墙");
        notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the instance built in the constructor each time rather than a new fragment.
        return this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public final int getCount() {
        return this.titles.size();
    }

    @Override
    public final long getItemId(int position) {
        // The ID is the tab position, so it stays stable for each tab, also when the adapter is
        // recreated.
        return (long) position;
    }
}
