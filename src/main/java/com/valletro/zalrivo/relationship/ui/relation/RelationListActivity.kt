/*
 * Shows the relation list screen as a ViewPager of relation pages under a SmartTabLayout tab strip
 * whose tabs are built by TabViewFactory. The status bar is made translucent with light styling,
 * and tapping the back icon finishes the activity through BackClickListener.
 */
package com.valletro.zalrivo.relationship.ui.relation

import android.os.Bundle

import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.relationship.R
import com.xiaomi.gamecenter.sdk.ClickUtils

import kotlinx.android.synthetic.main.activity_ralation_list.*

import qiu.niorgai.StatusBarCompat

class RelationListActivity : BaseMessageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ralation_list)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        tab_indicator.setCustomTabView(TabViewFactory)
        viewPager.adapter = RelationPageAdapter(supportFragmentManager)
        // The custom tab provider and the pager adapter are set before this call because attaching
        // the pager builds the tabs from the adapter's page titles.
        tab_indicator.setViewPager(viewPager)
        ClickUtils.setOnSingleClickListener(ivBack, BackClickListener(this))
    }

}
