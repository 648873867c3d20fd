/*
 * Pages one NobilityInfoFragment per product; setNobilityInfoList replaces the products and
 * refreshes the pager.
 */
package com.valletro.zalrivo.pay.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.pay.ui.NobilityInfoFragment

/** Pages of the nobility screen: one NobilityInfoFragment for each nobility product on sale. */
class NobilityInfoPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var products: List<Nobility.NobilityProduct> = emptyList()

    fun setNobilityInfoList(
        products: List<Nobility.NobilityProduct>?,
        roomNobilities: List<Nobility.NobilityProduct>?,
        isCurrentUserNobility: Boolean
    ) {
        // A null list shows no pages.
        this.products = products ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position gives null instead of throwing.
     */
    fun getNobilityProduct(position: Int): Nobility.NobilityProduct? = products.getOrNull(position)

    override fun getCount(): Int = products.size

    /**
     * Each call makes a new fragment for the product at that position, which must be below
     * getCount.
     */
    override fun getItem(position: Int): Fragment = NobilityInfoFragment.newInstance(products[position])
}
