/*
 * Builds each SmartTabLayout tab as a RelationTabView for one pager page. Each tab is titled from
 * the adapter's page title for that position, sized to its text in width and to the strip in
 * height, centered, and created unselected.
 */
package com.valletro.zalrivo.relationship.ui.relation

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.valletro.zalrivo.relationship.R

/**
 * Builds the tab views for the relation list tabs.
 */
object TabViewFactory : SmartTabLayout.TabProvider {
    override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
        val context = container.context
        return RelationTabView(context).apply {
            setText(adapter.getPageTitle(position))
            // This is a color resource ID from R.color, not a resolved color value.
            selectedTextColor = R.color.color_660173
            // Width wraps the title so tabs can differ in width, while height fills the tab strip.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            dispatchSetSelected(false)
        }
    }
}
