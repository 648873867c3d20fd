package com.valletro.zalrivo.relationship.ui.relation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.relationship.R

/**
 * The pages of RelationListActivity: the user's fans, then the users they follow; each title is
 * its tab's label (TabViewFactory).
 */
class RelationPageAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) FanListFragment.newInstance() else WatchListFragment.newInstance()

    override fun getPageTitle(position: Int): CharSequence =
        AppContextProvider.getContext().getString(
            if (position == 0) R.string.relation_tab_fans else R.string.relation_tab_following)
}
