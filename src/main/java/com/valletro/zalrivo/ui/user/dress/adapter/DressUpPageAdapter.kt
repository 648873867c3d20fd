package com.valletro.zalrivo.ui.user.dress.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpAvatarFragment
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpBubbleFragment
import com.zalrivo.model.pb.Dressup

/**
 * The pages of "my dress-up": one page a tab the server lists, titled with the tab's name, showing
 * the given user's items of that type. Types without a page of their own show the avatar frames,
 * as the store's pager does.
 */
class DressUpPageAdapter(fm: FragmentManager, private val userId: Long) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs = ArrayList<Dressup.DressupItem>()

    fun setList(list: List<Dressup.DressupItem>) {
        tabs.clear()
        tabs.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].name

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        return if (tab.type == Dressup.DressupItemType.DIT_CHAT_BUBBLE) {
            DressUpBubbleFragment.Companion.newInstance(userId, tab)
        } else {
            DressUpAvatarFragment.Companion.newInstance(userId, tab)
        }
    }
}
