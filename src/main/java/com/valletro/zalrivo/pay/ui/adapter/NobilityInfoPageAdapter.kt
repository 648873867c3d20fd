package com.valletro.zalrivo.pay.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalrivo.model.pb.Nobility

/**
 * Pages of the nobility screen. No page for a nobility product is built in the tree, so the
 * pager stays empty.
 */
class NobilityInfoPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    fun setNobilityInfoList(
        products: List<Nobility.NobilityProduct>?,
        roomNobilities: List<Nobility.NobilityProduct>?,
        isCurrentUserNobility: Boolean
    ) {
        notifyDataSetChanged()
    }

    fun getNobilityProduct(position: Int): Nobility.NobilityProduct? = null

    override fun getCount(): Int = 0

    override fun getItem(position: Int): Fragment = throw IndexOutOfBoundsException("No page $position")
}
